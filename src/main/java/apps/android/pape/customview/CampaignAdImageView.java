/*
 * Shows a banner at the full width its parent offers and derives the height from the bitmap's
 * aspect ratio, so the FIT_XY stretch keeps the picture's proportions.
 */
package apps.android.pape.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * キャンペーンバナ表示
 *
 */
public class CampaignAdImageView extends ImageView {
    /**
     * Both stay -1 until setImageBitmap runs; onMeasure then computes -1 * width / -1, which gives
     * a square view.
     */
    int bitmap_width = -1;
    int bitmap_height = -1;
    
    public CampaignAdImageView(Context context) {

        super(context);
        init();
    }

    public CampaignAdImageView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    public CampaignAdImageView(Context context, AttributeSet attrs, 
            int defStyle) {
        
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        /* 画像は表示領域一杯に"伸ばす"。アスペクト比は維持されないが問題なし。 */
        this.setScaleType(ImageView.ScaleType.FIT_XY);
    }
    
    
    
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        
        // Only this setter records the size; other image setters leave the old values for
        // onMeasure.
        bitmap_width = bm.getWidth();
        bitmap_height = bm.getHeight();
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
        // Example: a 640 x 100 bitmap with a 1080-pixel width spec gives 100 * 1080 / 640 =
        // 168.75, cast down to 168.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        /* このViewの幅を取得。幅は、FILL_PARENTなどなっているはずだ */
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        /* 縦横比を維持したまま、横幅を最大にした場合の縦幅を算出 */
        float  heightF = (float)bitmap_height * width / bitmap_width;
        /* 計算結果が小数点なので丸める */
        int height = (int) heightF;
        /* 幅と高さをセットする */
        setMeasuredDimension(width, height);
    }


}
