/*
 * Draws a photo on a SurfaceView in two modes that share the photo, an overlay bitmap and the
 * paint. In normal mode drawImage paints the photo through the paint's color filter, while pinch
 * input (scaleListener) and drag calls (setStartPoint, moveBokashi) move a window over the
 * overlay: computeBokashiRect or moveBokashi rebuild bokashiRect, and drawBokashi stretches that
 * window over the photo. In acne mode the photo is drawn through a matrix built from acneScale and
 * the translate point, with the circle bitmap at a touch point when drawAcneCircle is used.
 * setSize must run first, since the scale fields and rectangles stay zero or null until then.
 */
package apps.android.pape.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * SurfaceViewを継承して色々さわれるようにしたクラス
 */
public class BokashiSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback {
    /* 再表示で使いまわすためメンバ変数化 */
    private Bitmap bmp = null;
    /**
     * Part of bmp drawn into dstRect, set by setSize from the view size it receives;
     * getDrawAcneRate reads its bottom.
     */
    private Rect srcRect = null;
    private Rect dstRect = null;
    /**
     * Holds the color filter from setCmx and is used only for the photo in drawImage and
     * drawBokashi.
     */
    private Paint paint = null;

    /**
     * Both setBmpBokashiCircle and setBmpAcneCircle replace this bitmap, so the two modes share
     * whichever was set last.
     */
    private Bitmap bokashiBmp = null;
    private int bokashiWidth = 0;
    private int bokashiHeight = 0;
    private Rect bokashiRect = null;
    /**
     * dstHeight / viewHeight from setSize; the pinch in acne mode keeps acneScale between this and
     * maxAcneScale, which is twice this value.
     */
    float defaultAcneScale;

    float maxAcneScale;
    
    /**
     * View-pixel point where the photo's center is placed in acne mode.
     */
    private float _translateX;
    private float _translateY;
    /**
     * Finger midpoint from the previous gesture event, so each move adds only the change since
     * then.
     */
    private float _gestureMidX;
    private float _gestureMidY;

    /** 画像のスケールを求める際に割る */
    float minScale = 0;
    /** 拡大率 現在拡大率は無い */
    float scale = minScale;
    /** 画像の縮小可能な倍率 現在拡大率は無い */
    float maxScale = minScale * 3;

    /** 移動で必要な前画面状態の画面座標 */
    private float startX = 0;
    private float startY = 0;

    /** オフセット画像の左上座標 */
    private float offsetX = 0;
    private float offsetY = 0;

    /** 現在描画画像の中心座標 */
    private float centerX = 0;
    private float centerY = 0;

    /**
     * Only stored and returned through setEnable and getEnable; no drawing or gesture code in this
     * class reads it.
     */
    private boolean enabled = false;

    boolean acneMode=false;
    
    private Matrix matrix = new Matrix();

    public BokashiSurfaceView(Context context, AttributeSet attrs) {

        super(context, attrs);

        // Registering the callback makes surfaceCreated repaint whenever the surface is created.
        getHolder().addCallback(this);
        paint = new Paint();
    }

    /**
     * Viewと画像サイズを設定する.
     * @param viewWidth なぜか引数でもらう
     * @param viewHeight なぜか引数でもらう
     * @param dstWidth 描画範囲の幅
     * @param dstHeight 描画範囲の高さ
     * @param debSony
     */
    public void setSize(int viewWidth, int viewHeight,
            int dstWidth, int dstHeight,float debSony) {

        /* 最小倍率設定 縦横3倍縮小 */
        minScale = dstWidth / 3f / debSony;
        // Example: dstWidth 1080 and debSony 1 give minScale 360 and maxScale 1080, so getScale
        // ranges from 1 to 3.
        scale = minScale;
        maxScale = minScale * 3;

        /* 画像描画矩形セット */
        srcRect = new Rect(0, 0, viewWidth, viewHeight);
        dstRect = new Rect(0, 0, dstWidth, dstHeight);
        centerX = (float) dstRect.width() / 2f;
        centerY = (float) dstRect.height() / 2f;
        
        // Example: dstHeight 1920 and viewHeight 960 give defaultAcneScale 2 and maxAcneScale 4.
        defaultAcneScale = (float)dstHeight/viewHeight;
        maxAcneScale = defaultAcneScale * 2;
    }

    public PointF getCenterScale(){
        return new PointF((float)centerX*scale/(float)dstRect.width()
                ,(float)centerY*scale/(float)dstRect.height());
    }

    public float getScale(){
        return (float)scale/(float)minScale;
    }
    /**
     * アクネモードを切り替える
     */
    public void setAcneState(boolean b) {
        acneMode = b;
    }

    /**
     * タッチイベントをフックする
     */
    public void setEnable(boolean b) {
        enabled = b;
    }

    public boolean getEnable() {
        return enabled;
    }

    /** Bitmapの取得 */
    public Bitmap getBmp() {
        return this.bmp;
    }

    /** Paintの取得 */
    public Paint getPaint() {
        return this.paint;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }

    /**
     * lockCanvas returns null while the surface is unavailable, in which case nothing is drawn or
     * posted.
     */
    public void drawImage() {
        
        // SurfaceViewオブジェクトにセットされたSurfaceHolderを処理する
        Canvas canvas = getHolder().lockCanvas();
        if (canvas != null) {
            // 画像がnullでリサイクルされていないなら
            if (bmp != null && ! bmp.isRecycled()) {

                //対応する物が存在しないので画図処理
                canvas.drawBitmap(bmp, srcRect, dstRect, paint);   

            }
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    /**
     * setSize must run first, because computeBokashiRect reads dstRect and divides by scale.
     */
    public void setBmpBokashiCircle(Bitmap bmp) {
        bokashiBmp = bmp;
        bokashiWidth = bokashiBmp.getWidth();
        bokashiHeight = bokashiBmp.getHeight();
        this.computeBokashiRect();
    }

    /** タッチ開始点を設定 */
    public void setStartPoint(float x, float y) {
        /*
         * 画面座標をBitmap座標に変換 X,Y座標に対して拡大率と前の移動分を適用
         */
        this.startX = x / this.scale + this.offsetX;
        // Example: scale 360 and offsetY 0 turn a touch at y = 720 into startY 2; moveBokashi
        // later measures the drag against this value.
        this.startY = y / this.scale + this.offsetY;
    }

    /**
     * ぼかし処理を行う前に矩形領域を生成.
     */
    final void computeBokashiRect() {

        /*
         * 表示範囲をBitmapサイズに投影して 移動分に応じて、オフセットXを変化させる
         */
        float afterX = 0;
        float afterY = 0;

        /* 画面座標から画像座標へ変換 */
        afterX = (float) dstRect.width() / this.scale;
        afterY = (float) dstRect.height() / this.scale;

        // Centers a window of dstRect size divided by scale on bokashiBmp, then shifts it by the
        // offsets; a 1000-wide bitmap, width 1080, scale 360 and offsetX 0 give a window 3 wide
        // starting at 498.5.
        afterX = (bokashiWidth / 2f - afterX / 2)
                + this.offsetX;
        afterY = (bokashiHeight / 2f - afterY / 2)
                + this.offsetY;

        /* 描画するサイズは変わらないので最後に入っていたWidth、Heightを常に適用 */
        int rectLeft = (int) (afterX + 0.5f);
        int rectTop = (int) (afterY + 0.5f);
        int rectRight = (int) (afterX
                + (float) dstRect.width() / this.scale + 0.5f);
        int rectBottom = (int) (afterY
                + (float) dstRect.height() / this.scale + 0.5f);

        this.bokashiRect = new Rect(rectLeft, rectTop, rectRight, rectBottom);
    }

    /**
     * Converts the current touch to bitmap units, derives new offsets from the drag since
     * setStartPoint, clamps them and rebuilds bokashiRect; it does not draw, so drawBokashi must
     * follow.
     */
    public void moveBokashi(float x, float y) {

        /*
         * 表示範囲をBitmapサイズに投影して 移動分に応じて、オフセットXを変化させる
         */
        float afterX = 0;
        float afterY = 0;

        /* 画面座標から画像座標へ変換 */
        afterX = x / this.scale;
        afterY = y / this.scale;
        
        int mW = (int) ((float) dstRect.width() / this.scale + 0.5f);
        int mH = (int) ((float) dstRect.height() / this.scale + 0.5f);

        /* スタート時のFocus - 今のFocus (例 スタート時は1番目に触れて現在は2番目に触れている) */
        /*
         * dstWidth(canvasの横幅)/2 - (startX - afterX) で中央が横にどれくらい飛んでいったか分かる
         * 上の値がdstWidth/2以上っていうことは画像が左に寄っているってこと
         */
        if ((float)mW / 2f - ((float) this.startX - afterX) >= 0f
                && (float)mW / 2f - ((float) this.startX - afterX) <= (float)mW) {
            // The tests keep each offset within half the window: with mW 3 the candidate startX -
            // afterX is used when it lies in [-1.5, 1.5], otherwise it is pinned to 1.5 or -1.5.
            this.offsetX = this.startX - afterX;
        }
        /* 画像が左に飛んでいった場合 */
        else if ((float)mW / 2f - ((float) this.startX - afterX) < 0f) {
            this.offsetX = (float)mW / 2f;
        }
        /* 画像が右に飛んでいった場合 */
        else {
            this.offsetX = (float)mW / 2f * -1;
        }

        if ((float)mH / 2f - ((float) this.startY - afterY) >= 0f
                && (float)mH / 2f - ((float) this.startY - afterY) <= (float)mH) {
            this.offsetY = this.startY - afterY;
        } else if ((float)mH / 2f - ((float) this.startY - afterY) < 0f) {
            // mH / 2 is integer division here, so with mH 5 the pinned values are 2 and -2 while
            // the range test allows up to 2.5.
            this.offsetY = mH / 2;
        } else {
            this.offsetY = mH / 2 * -1;
        }

        /* ぼかし範囲の四角形の座標更新 */
        this.centerX = (float)mW / 2f - this.offsetX;
        this.centerY = (float)mH / 2f - this.offsetY;

        // Both halves use integer division before the float conversion, so newX and newY are whole
        // numbers; width 1001 and mW 3 give 500 - 1 = 499.
        float newX = (float) (bokashiWidth / 2) - mW / 2;
        float newY = (float) (bokashiHeight / 2) - mH / 2;

        int rectLeft = (int) (newX + this.offsetX + 0.5f);
        int rectTop = (int) (newY + this.offsetY + 0.5f);
        int rectRight = (int) (newX + (float)mW + this.offsetX + 0.5f);
        int rectBottom = (int) (newY + (float)mH + this.offsetY + 0.5f);

        this.bokashiRect = new Rect(rectLeft, rectTop, rectRight, rectBottom);
    }

    /**
     * Draws nothing unless both bitmaps are present and not recycled; the overlay window goes on
     * top of the filtered photo.
     */
    public void drawBokashi() {

        Canvas canvas = getHolder().lockCanvas();
        if (canvas != null) {

            // 画像がnullでリサイクルされていないなら
            if (bmp != null && !bmp.isRecycled()) {
                if (bokashiBmp != null && !bokashiBmp.isRecycled()) {
                    /* 背景描画 */
                    canvas.drawBitmap(bmp, srcRect, dstRect, paint);
                    // The overlay is drawn with no paint, so the color filter from setCmx affects
                    // only the photo beneath it.
                    canvas.drawBitmap(bokashiBmp, this.bokashiRect, dstRect, null);
                }
            }
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    /**
     * reset clears earlier settings before anti-aliasing, a color and the new filter are applied;
     * the next draw uses them.
     */
    public void setCmx(ColorMatrixColorFilter cmx) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(200, 0, 0));
        paint.setColorFilter( cmx );
    }
    
    //表示から内部座標系に変換する割合（生成ボケ座標をこの割合で内部座標系に変換する）
    public float getDrawAcneRate(){
        // Equals viewHeight / dstHeight from setSize, the inverse of defaultAcneScale; with 960
        // and 1920 it is 0.5.
        return (float)srcRect.bottom / (float)dstRect.bottom;
    }

    /** アクネ用の円画像を設定 */
    public void setBmpAcneCircle(Bitmap b) {
        // Unlike setBmpBokashiCircle, this does not rebuild bokashiRect, since acne drawing places
        // the circle by point.
        bokashiBmp = b;
        bokashiWidth = bokashiBmp.getWidth();
        bokashiHeight = bokashiBmp.getHeight();
    }

    public void drawAcneCircle(float x, float y) {
        Canvas canvas = getHolder().lockCanvas();
        if (canvas != null) {
            // 画像がnullでリサイクルされていないなら
            if (bmp != null && ! bmp.isRecycled()) {
                if (bokashiBmp != null && ! bokashiBmp.isRecycled()) {

                    // Scale the photo, move its scaled center to the origin, then move it to the
                    // translate point; an 800-wide photo at scale 2 is shifted by -800 before the
                    // final translate.
                    matrix.reset();
                    matrix.postScale(acneScale, acneScale);
                    matrix.postTranslate(-bmp.getWidth()/2f*acneScale ,-bmp.getHeight()/2f*acneScale);
                    matrix.postTranslate(_translateX, _translateY);
                    
                    canvas.drawColor( 0xFF000000 );
                    canvas.drawBitmap(bmp, matrix, null);

                    // The circle is drawn unscaled with its center at (x, y) in view pixels.
                    canvas.drawBitmap(bokashiBmp, x-bokashiWidth/2f, y-bokashiHeight/2f, null);
                }
            }
            getHolder().unlockCanvasAndPost(canvas);
        }
    }
    
    
    public void setAcneGestureScaleDefault() {
        acneScale = defaultAcneScale;
    }
    
    public void setAcneGestureScale(float scale) {
        acneScale = scale;
    }
    
    public float getAcneGestureScale(){
        return acneScale;
    }
    
    public float getAcneGestureScaleDefault(){
        return defaultAcneScale;
    }
    
    public void setAcneGesturePointDefault(){
        _translateX = this.getWidth()/2f;
        _translateY = this.getHeight()/2f;
    }
    
    public void setAcneGestureTrasnlateCorner(){
        
        float scaleRate = getAcneGestureScale() / getAcneGestureScaleDefault();
        float offset = (this.getWidth() * scaleRate)/2f;

        //左端をはみ出たか 
        float left = _translateX - offset;  //左端     
        float right = _translateX + offset;
        // Pulls the photo back so no gap shows at an edge, taking its span as width * scaleRate.
        // Example: width 1000 and scaleRate 2 give offset 1000; _translateX 1200 (left 200) moves
        // to 1000, and _translateX -100 (right 900) moves to 0.
        if( 0f < left){
            _translateX -= left;
        }else if( left < 0f && right < this.getWidth()){
            _translateX += this.getWidth() - right;
        }
        

        offset = (this.getHeight() * scaleRate)/2f;

        float top = _translateY - offset;
        float bottom= _translateY + offset;
        if(0f < top){
            _translateY -= top;
        }else if(
                top < 0f
                && bottom < this.getHeight()
                ){
            _translateY += this.getHeight() - bottom;
        }
        drawAcneMatrix();
    }
    
    public PointF getAcneGesturePoint(){
        PointF p;
        // Reports the translate relative to the view center, so the default point reads as (0, 0).
        p = new PointF( _translateX - this.getWidth()/2f, _translateY-this.getHeight()/2f);
        return p;
    }
  
    public PointF getAcneGestureTranslate(){
        PointF p;
        p = new PointF( _translateX , _translateY);
        return p;
    }
    
    public void  setAcneGesturePointStart (float x1,float y1,float x2,float y2){
        _gestureMidX = (x1+x2)/2f;
        _gestureMidY = (y1+y2)/2f;
    }
    
    public void setAcneGesturePointMove( float x1,float y1,float x2,float y2){
        float mX = (x1+x2)/2f;
        float mY = (y1+y2)/2f;
        // Example: a midpoint moving from (100, 100) to (110, 95) moves the photo by (10, -5).
        float offsetX = mX-_gestureMidX;
        float offsetY = mY-_gestureMidY;
        
        _translateX += offsetX;
        _translateY += offsetY;
        
        _gestureMidX = mX;
        _gestureMidY = mY;
    }
    
    /**
     * Starts at 0 until a setter runs; drawing with 0 collapses the photo to a point, so
     * setAcneGestureScaleDefault or setAcneGestureScale must come first.
     */
    float acneScale;
    public void drawAcneMatrix() {

        Canvas canvas = getHolder().lockCanvas();
        if (canvas != null) {
            // 画像がnullでリサイクルされていないなら
            if (bmp != null && ! bmp.isRecycled()) {

                matrix.reset();
                matrix.postScale(acneScale, acneScale);
                matrix.postTranslate(-bmp.getWidth()/2f*acneScale ,-bmp.getHeight()/2f*acneScale);
                matrix.postTranslate(_translateX, _translateY);

                canvas.drawColor( 0xFF000000 );
                canvas.drawBitmap(bmp, matrix, null);
            }
            getHolder().unlockCanvasAndPost(canvas);
        }
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        // Repaints with the draw method of the current mode as soon as the surface exists.
        if(acneMode==false){
            this.drawImage();
        }else{
            this.drawAcneMatrix();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        //何もしない
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        //何もしない
    }

    /* ピンチインアウト */
    public ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = 
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {

        /***********************************************************************
         * @fn onScaleBegin
         * @brief リスナ処理開始
         * @return boolean 処理結果ステータス
         * @param detector [in] ジェスチャーの検出
         **********************************************************************/
        @Override
        public boolean onScaleBegin(final ScaleGestureDetector detector) {

            invalidate();

            return super.onScaleBegin(detector);
        }

        /***********************************************************************
         * @fn onScaleEnd
         * @brief リスナ処理終了
         * @return void
         * @param detector [in] ジェスチャーの検出
         **********************************************************************/
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            
            // Normal mode multiplies scale by the detector's current factor only if the product
            // stays within [minScale, maxScale]; acne mode changes nothing here.
            if(acneMode == false){
                /* Bitmap座標の最大最小倍率にはまっていれば更新する */
                if (scale * detector.getScaleFactor() >= minScale
                        && scale * detector.getScaleFactor() <= maxScale) {
                    scale = scale * detector.getScaleFactor();                     
                }
            }
            invalidate();
            super.onScaleEnd(detector);
        }

        /***********************************************************************
         * @fn onScale
         * @brief ピンチイン・アウトが起きてる時_scaleに拡大率をセット
         * @return boolean 処理結果ステータス
         * @param detector [in] ジェスチャーの検出
         **********************************************************************/
        @Override
        public boolean onScale(ScaleGestureDetector detector) 
        {
            // In normal mode a factor that would leave [minScale, maxScale] is ignored rather than
            // clamped: scale 1000, maxScale 1080 and factor 1.1 leave scale at 1000; the window is
            // then rebuilt and drawn.
            if(acneMode == false){
                
                /* Bitmap座標の最大最小倍率にはまっていれば更新する */
                if (scale * detector.getScaleFactor() >= minScale
                        && scale * detector.getScaleFactor() <= maxScale)
                {
                    scale = scale * detector.getScaleFactor();   
                }

                computeBokashiRect();
                drawBokashi();
            }else{
                // Acne mode clamps instead: acneScale 3.8 with factor 1.1 gives 4.18, which
                // becomes maxAcneScale when that is 4.
                if (acneScale * detector.getScaleFactor() >= defaultAcneScale
                        && acneScale * detector.getScaleFactor() <= maxAcneScale)
                {
                    acneScale = acneScale * detector.getScaleFactor();  
                    drawAcneMatrix();
                } else if (acneScale * detector.getScaleFactor() < defaultAcneScale){
                    acneScale = defaultAcneScale;
                    drawAcneMatrix();
                } else if (acneScale * detector.getScaleFactor() > maxAcneScale){
                    acneScale = maxAcneScale;
                    drawAcneMatrix();  
                }
            }
            invalidate();
            
            // Returning true marks the event handled, so the detector reports the next factor
            // relative to this event.
            return true;
        }
    };
}
