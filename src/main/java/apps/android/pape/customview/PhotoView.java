/*
 * Draws one bitmap through a matrix that scales it and puts its center on a translate point, in
 * place of ImageView's own drawing. setSize fixes the default center and factor, the setters
 * change or restore them, and onDraw rebuilds the matrix from those fields on every pass. The
 * steps match BokashiSurfaceView's acne drawing, so values read there give the same placement here
 * on an equally sized view.
 */
package apps.android.pape.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 生成ボケ用のImageView
 * viewサイズに対して画像の描画スケールを指定する機能がある。
 */
public class PhotoView extends ImageView {
    
    /**
     * Bitmap
     */
    private Bitmap mBmp = null;

    /** Matrix マトリクス */
    private Matrix mMatrix = new Matrix();
    
    /**
     * 表示座標の初期値を保持.
     */
    private float mDefaultX;
    private float mDefaultY;
    
    /** 
     * ソース画像をターゲットバッファに合わせる縮小率の初期値 
     */
    private float _acneScaleDefault;
    
    /**
     * 倍率保持
     */
    private float _acneScaleFactor;
    
    /**
     * Matrix平行移動量保持.
     */
    private float mTranslateX;
    private float mTranslateY;

    /**
     * コンストラクタ.
     * @param context 我呼び出し元のアクティビティ
     * @param attrs 属性情報
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Viewと画像サイズを設定する.
     * @param srcWidth ソース画像の幅
     * @param srcHeight ソース画像の高さ
     * @param dstWidth 描画先の幅
     * @param dstHeight 描画先の高さ
     */
    public void setSize(int srcWidth, int srcHeight,
            int dstWidth, int dstHeight) {

        /* ビューの中心をデフォルト座標に設定 */
        mDefaultX = dstWidth/2f;
        // Example: a 1080 x 1920 destination puts the default center at (540, 960).
        mDefaultY = dstHeight/2f;
        mTranslateX = mDefaultX;
        mTranslateY = mDefaultY;
        
        /* デフォルトの縮小率設定。結果はsrcとdstの縦サイズが等しい */
        _acneScaleDefault = dstHeight / (float)srcHeight;
        // Example: a source 960 high drawn into 1920 gives 2.0.
        _acneScaleFactor = _acneScaleDefault;
    }
    
    /**
     * Bitmapの設定
     * @param b ソース画像
     */
    public void setBmp(Bitmap b) {
        // Must be set before the first draw, since onDraw reads this bitmap's size.
        mBmp = b;
    } 
    
    /**
     * 拡大率をデフォルトに戻す
     */
    public void setAcneGestureScaleDefault() {

        _acneScaleFactor = _acneScaleDefault;
    }
    
    /**
     * 拡大率を設定する.
     * @param scale ピンチイン・アウトの倍率.
     */
    public void setAcneGestureScale(float scale) {

        // None of these setters invalidate the view; changes appear on the next draw.
        _acneScaleFactor = scale;
    }
    
    /**
     * 表示座標をデフォルトに戻す
     */
    public void setAcneGesturePointDefault() {

        mTranslateX = mDefaultX;
        mTranslateY = mDefaultY;
    }    
    
    /**
     * Matrixの平行移動量を設定する.
     * @param pnt 移動座標
     */
    public void setAcneGestureTranslate(PointF pnt) {

        // Takes an absolute view-pixel center, not an offset from mDefaultX and mDefaultY.
        mTranslateX = pnt.x;
        mTranslateY = pnt.y;
    }

    

    /**
     * {@inheritDoc}
     * {@link android.widget.ImageView#onDraw(android.graphics.Canvas)}
     */
    @Override
    protected void onDraw(Canvas canvas) {

        /* Matrixの設定を押しやる */
        mMatrix.reset();
        
        /* Matrixの操作を設定 */
        mMatrix.postScale(_acneScaleFactor, _acneScaleFactor);
        // Example: a 1000 x 800 bitmap at factor 2 becomes 2000 x 1600 and is shifted by (-1000,
        // -800), centering it on the origin before the final move.
        mMatrix.postTranslate(-mBmp.getWidth()/2f*_acneScaleFactor ,
                -mBmp.getHeight()/2f*_acneScaleFactor);
        mMatrix.postTranslate(mTranslateX, mTranslateY);
        /* 設定したMatrixの操作を実行 */
        canvas.drawBitmap(mBmp, mMatrix, null);
    
    }
}
