/*
 * Shows a scaled photo behind a fixed circle image on a SurfaceView. Callers set sizes with
 * setSizeAcneWipe, supply both bitmaps, feed touch points, a drag offset and a scale, and call
 * drawFrame to repaint. Each frame scales the photo about its centre and then shifts it by the
 * touch point and drag offset. The circle image is drawn centred on (circleRadius, circleRadius).
 * surfaceCreated paints once, on the first creation only, from whatever state is set by then.
 */
package apps.android.pape.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * ふきふきの円画像表示ビュー
 *
 */
public class WipeSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	/** 表示画像 */
	private Bitmap bmp = null;
	/** 変換用マトリクス */
	private Matrix matrix = new Matrix();
	/** 画像切り出し位置 */
	private Rect srcRect = null;
	/** 画像描画位置 */
	private Rect dstRect = null;
	/** にきびつぶし用の円画像 */
	private Bitmap acneBitmap = null;
	
	// 画像の移動量
	private float   pointX;
	private float   pointY;
	// 画像の移動に関わる
	private float   translateX;
	/**
	 * Drag offset added on top of the point when drawing; setAcneGesturePointDefault resets it to
	 * 0.
	 */
	private float   translateY;
	// 画像の縮小に関わる
	private float   scale;
	// 画像の縮小率のデフォルト値
	private float   aspectRatio;
	// にきび円画像のviewWidth
	private int     acneWidth   = 0;
	// にきび円画像のviewHeight
	private int     acneHeight  = 0;
	// surfaceCreated時の描画を一回だけにする
	private boolean initialized = false;
	// にきび円画像の半径
	private float   circleRadius = 0;
	
	/**
	 * コンストラクタ
	 * @param context ActivityContext
	 * @param attrs AttributeSet
	 */
	public WipeSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registering this view as its own holder callback is what makes surfaceCreated run and
		// paint the first frame.
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
	}
	
	/**
	 * サイズ設定
	 */
	public void setSizeAcneWipe(int srcWidth, int srcHeight, int dstWidth, int dstHeight, float maxSideAcne) {
		// srcRect and dstRect stay null until this call, and the gesture-point setters read
		// dstRect, so this must run before them.
		srcRect = new Rect(0, 0, srcWidth, srcHeight);
		dstRect = new Rect(0, 0, dstWidth, dstHeight);
		
		// For example, maxSideAcne 100 gives a radius of 50, which is both the x and the y of the
		// circle centre in view pixels.
		circleRadius = (float)maxSideAcne / 2;
		// The default scale fits the source height into the destination height; for example,
		// dstHeight 300 and srcHeight 1200 give 0.25.
		aspectRatio  = (float)dstHeight / srcHeight;
	}
	
	/**
	 * bmpの取得
	 * @return bmp
	 */
	public Bitmap getBmp() {
		return bmp;
	}

	/**
	 * bmpの設定
	 * @param bmp 設定したいbmp
	 */
	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}
	
	/**
	 * にきびつぶし用円画像を設定
	 * @param acneBitmap にきびつぶし用円画像
	 */
	public void setBmpAcneCircle(Bitmap acneBitmap) {
		this.acneBitmap = acneBitmap;
		// Caches the circle bitmap's size so each frame can centre it on the circle centre; a null
		// argument fails here.
		acneWidth = this.acneBitmap.getWidth();
		acneHeight = this.acneBitmap.getHeight();
	}
	
	public void setAcneGesturePointStart(float x, float y) {
		// Stores the touch point relative to the middle of the destination area. dstRect.width() /
		// 2 is integer division, so a width of 201 subtracts 100; a touch at x 300 with width 200
		// gives pointX 200.
		pointX = x - (dstRect.width() / 2);
		pointY = y - (dstRect.height() / 2);
	}
	
	/**
	 * 
	 * @param x ユーザーがにきびつぶしを選択したときの横座標
	 * @param y ユーザーがにきびつぶしをドラッグしたときの縦座標
	 */
	public void setAcneGesturePointTranslate(float x, float y) {
		translateX = x;
		translateY = y;
	}
	
	/**
	 * 画像をスライドする
	 * @param x 横座標
	 * @param y 縦座標
	 */
	public void setAcneGesturePointMove(float x, float y) {
		// Same computation as setAcneGesturePointStart, repeated as the finger slides.
		pointX = x - (dstRect.width() / 2);
		pointY = y - (dstRect.height() / 2);
	}
	
	/**
	 * フレーム描画
	 */
	public void drawFrame() {
		// lockCanvas returns null when the surface is not ready; then nothing is drawn and there
		// is nothing to unlock.
		Canvas canvas = getHolder().lockCanvas();
		if (canvas != null) {
			// If either bitmap is missing or recycled, the locked canvas is posted without
			// drawing.
			if (bmp != null && !bmp.isRecycled() && acneBitmap != null && !acneBitmap.isRecycled()) {
				// マトリクス変換
				matrix.reset();
				// Scale first, then move the scaled photo centre to the origin, then shift by
				// circleRadius - pointX + translateX. For example, with scale 0.25 and a photo
				// 1200 wide, the first shift is -150; with pointX 200, circleRadius 50 and
				// translateX 0, the second shift is also -150.
				matrix.postScale(scale, scale);
				// 画像を中心に縮小
				matrix.postTranslate(
						-(bmp.getWidth() / 2f) * scale,
						-(bmp.getHeight() / 2f) * scale);
				// position状態に移動
				matrix.postTranslate(
						-pointX + circleRadius + translateX,
						-pointY + circleRadius + translateY);
				
				// The black fill clears the previous frame, so areas the photo no longer covers do
				// not keep old pixels.
				canvas.drawColor(Color.BLACK);
				
				// 画像を描画
				canvas.drawBitmap(bmp, matrix, null);
				// にきび円画像を描画
				canvas.drawBitmap(acneBitmap, circleRadius - (float)acneWidth / 2, circleRadius - (float)acneHeight / 2, null);
			}
			getHolder().unlockCanvasAndPost(canvas);
		}
	}
	
	/**
	 * 画像の縮小率をデフォルト値に設定
	 */
	public void setAcneGestureScaleDefault() {
		// scale is 0 until this method or setAcneGestureScale runs, so before then the photo is
		// drawn at zero size.
		this.scale = aspectRatio;
	}
	
	/**
	 * ピンチしているときの画像の縮小率を設定
	 * @param scale 縮小率
	 */
	public void setAcneGestureScale(float scale) {
		this.scale = scale;
	}
	
	/**
	 * 画像の移動量をリセットする
	 */
	public void setAcneGesturePointDefault() {
		// Clears only the drag offset; pointX and pointY keep their values.
		translateX = 0;
		translateY = 0;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// initialized limits this paint to the first surface creation; later creations rely on
		// drawFrame calls.
		if (!initialized) {
			initialized = true;
			// Surface生成時に描画
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				if (bmp != null && !bmp.isRecycled()) {
					// マトリクス変換
					matrix.reset();
					// Builds the same matrix as drawFrame, so the two must be changed together.
					matrix.postScale(scale, scale);
					matrix.postTranslate(
							-(bmp.getWidth() / 2f) * scale,
							-(bmp.getHeight() / 2f) * scale);
					matrix.postTranslate(
							-pointX + circleRadius + translateX,
							-pointY + circleRadius + translateY);
					
					canvas.drawColor(Color.BLACK);
					
					// 描画
					canvas.drawBitmap(bmp, matrix, null);
					// にきび円画像を描画
					canvas.drawBitmap(acneBitmap, circleRadius - (float)acneWidth / 2, circleRadius - (float)acneHeight / 2, null);
				}
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	
}
