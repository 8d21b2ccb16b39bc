package apps.android.pape.drawpicture;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * 加工エンジンを呼び出すファサード
 *
 */
public class EffectHandler {

	// フィルター適用モード
	public final int modeOne = 1;
	/**
	 * These values are passed as the last argument of callFilter. DrawPictureRenderer uses modeOne
	 * for typeFilter and square images, and modeTwo otherwise.
	 */
	public final int modeTwo = 2;
	public final int modeThree = 3;
	public final int modeFour = 4;

	private Context context;

	public EffectHandler(Context context) {
		this.context = context;
	}

	/**
	 * ふんわり効果
	 * 
	 * @param source
	 *            読み込み元イメージ
	 * @param dest
	 *            適応先イメージ
	 * @param whiteCorrection
	 *            白補正レベル
	 * @param blurMargin
	 *            ぼかし量
	 * @param brightorCorrectin
	 *            輝度補正
	 * @return 加工された画像、失敗した場合はnull
	 */
	public Bitmap applyFluff(Bitmap source, Bitmap dest, int whiteCorrection,
			int blurMargin, int brightorCorrectin) {
		// Every apply method follows one pattern. The native call writes into dest, and dest is
		// returned, or null if an Exception was thrown. Errors such as OutOfMemoryError are not
		// caught and reach the caller.
		try {
			callFluff(source, dest, whiteCorrection, blurMargin,
					brightorCorrectin);
		} catch (Exception e) {
			dest = null;
		}
		return dest;
	}

	/**
	 * 暖める効果
	 * 
	 * @param source
	 *            読み込み元イメージ
	 * @param dest
	 *            適応先イメージ
	 * @param warmLevel
	 *            暖める量
	 * @return 加工された画像、失敗した場合はnull
	 */
	public Bitmap applyRoughMono(Bitmap source, Bitmap dest, int warmLevel) {
		try {
			callRoughMono(source, dest, warmLevel);

		} catch (Exception e) {
			dest = null;
		}
		return dest;
	}

	/**
	 * Lomo効果
	 * 
	 * @param source
	 *            読み込み元イメージ
	 * @param dest
	 *            適応先イメージ
	 * @param rumbleSeat
	 *            フレームの大きさ
	 * @param frame
	 *            フレーム
	 * @return 加工された画像、失敗した場合はnull
	 */
	public Bitmap applyLomo(Bitmap source, Bitmap dest, int rumbleSeat,
			int frame) {
		try {
			callLomo(source, dest, rumbleSeat, frame);

		} catch (Exception e) {
			dest = null;
		}
		return dest;
	}

	/**
	 * 美白レベル補正
	 * 
	 * @param source
	 *            読み込み元イメージ
	 * @param dest
	 *            適応先イメージ
	 * @param lighting
	 *            美白レベル補正
	 * @param brightness
	 *            輝度補正
	 * @return 加工された画像、失敗した場合はnull
	 */
	public Bitmap applyAutoAdjust(Bitmap source, Bitmap dest, int lighting,
			int brightness) {
		try {

			callAutoAdjust(source, dest, lighting, brightness);

		} catch (Exception e) {
			dest = null;
		}
		return dest;
	}

	/**
	 * フィルターファイル適用
	 * 
	 * @param source
	 *            読み込み元イメージ
	 * @param dest
	 *            適応先イメージ
	 * @param filterName
	 *            フィルタ名
	 * @param filterDir
	 *            フィルタが保存されているのディレクトリ
	 * @param layerPath
	 *            レイヤーファイル
	 * @param layerName
	 *            加工するレイヤー
	 * @return 加工された画像、失敗した場合はnull
	 */
	public Bitmap applyFilter(Bitmap source, Bitmap dest, String filterName,
			String filterDir, String layerPath, int layerName) {
		try {
			callFilter(source, dest, filterName, filterDir, layerPath,
					layerName);

		} catch (Exception e) {
			dest = null;
		}
		return dest;
	}

	/**
	 * 範囲指定したブラー
	 * 
	 * @param source
	 *            読み込み元イメージ
	 * @param dest
	 *            適応先イメージ
	 * @param colorA
	 *            ぼかしの強さ
	 * @param colorR
	 *            起点のX座標
	 * @param colorG
	 *            起点のY座標
	 * @param colorB
	 *            モード
	 * @param radius
	 *            馴染み具合
	 * @param points
	 *            範囲指定する頂点リスト
	 * @return 加工された画像、失敗した場合はnull
	 */
	public Bitmap applyCustomBlur(Bitmap source, Bitmap dest, int colorA,
			int colorR, int colorG, char colorB, int radius, int[] points) {
		// points holds flat x,y pairs. DrawPictureRenderer always passes eight ints, which is four
		// vertices.
		try {
			callCustomBlur(source, dest, colorA, colorR, colorG, colorB,
					radius, points);

		} catch (Exception e) {
			dest = null;
		}
		return dest;
	}

	/**
	 * にきびつぶし
	 * 
	 * @param source
	 *            読み込み元イメージ
	 * @param dest
	 *            適応先イメージ
	 * @param x
	 *            X座標
	 * @param y
	 *            Y座標
	 * @param ratio
	 *            半径
	 * @return 加工された画像、失敗した場合はnull
	 */
	public Bitmap applyInpainting(Bitmap source, Bitmap dest, int x, int y,
			double ratio) {
		try {
			// Mn is fixed at 3.0 and order at 1. ratio is passed as the circle radius.
			callInpainting(source, dest, x, y, ratio, 3.0, 1);

		} catch (Exception e) {
			dest = null;
		}
		return dest;
	}

	/**
	 * トーンカーブを適用する
	 * 
	 * @return 加工された画像、トーンカーブを読み込めなかった場合はnull
	 */
	public Bitmap applyToneCurve(Bitmap bitmap, String filterName,
			Context context) {
		GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
		InputStream is = null;
		boolean loaded = false;

		// The curve is read from assets/ToneCurve/<filterName>.acv. If the file is missing or
		// unreadable, loaded stays false and the method returns null.
		try {
			is = context.getAssets().open("ToneCurve/" + filterName + ".acv");

			filter.setFromCurveFileInputStream(is);
			loaded = true;
		} catch (IOException e) {
		} finally {
			// The stream is closed in finally, so it is released whether or not parsing succeeded.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}

		Bitmap drawingBitmap = null;
		// The result is the bitmap that GPUImage returns, not the one passed in.
		if (loaded) {
			GPUImage gpuImage = new GPUImage(context);
			gpuImage.setImage(bitmap);
			gpuImage.setFilter(filter);
			// On OutOfMemoryError the filter is retried once after System.gc(). A second failure
			// leaves the result null.
			try {
				drawingBitmap = gpuImage.getBitmapWithFilterApplied();
			} catch (OutOfMemoryError e) {
                System.gc();
                try {
                    drawingBitmap = gpuImage.getBitmapWithFilterApplied();
                }
                catch (OutOfMemoryError e1) {
                	
                    System.gc();
                }
            }

		}

		return drawingBitmap;
	}

	/**
	 * ふんわり効果
	 * 
	 * @param before
	 *            読み込み元イメージ
	 * @param after
	 *            読み込み先イメージ
	 * @param white
	 *            白補正レベル
	 * @param ratio
	 *            ぼかし量
	 * @param brightness
	 *            輝度補正
	 */
	public native void callFluff(Bitmap before, Bitmap after, int white,
			int ratio, int brightness);

	/**
	 * 暖める効果
	 * 
	 * @param before
	 *            読み込み元イメージ
	 * @param after
	 *            読み出し先イメージ
	 * @param warm
	 *            暖める量
	 */
	public native void callRoughMono(Bitmap before, Bitmap after, int warm);

	/**
	 * Lomo効果
	 * 
	 * @param before
	 *            読み込み元イメージ
	 * @param after
	 *            読み込み先イメージ
	 * @param rumbleSeat
	 *            フレームの大きさ
	 * @param frame
	 *            フレーム
	 */
	public native void callLomo(Bitmap before, Bitmap after, int rumbleSeat,
			int frame);

	/**
	 * 美白レベル補正
	 * 
	 * @param before
	 *            読み込み元イメージ
	 * @param after
	 *            読み出し先イメージ
	 * @param percent
	 *            美白レベル
	 * @param b
	 *            輝度補正
	 */
	public native void callAutoAdjust(Bitmap before, Bitmap after,
			int percent, int b);

	/**
	 * 保存されたレイヤーを適用
	 */
	public native void callFilter(Bitmap before, Bitmap after, String filterName, String directory, String standardFilter, int rumbleSeat);
	
	/**
	 * ぼかすエンジン
	 * 
	 * @param points
	 *            範囲指定する頂点リスト
	 */
	public native void callCustomBlur(Bitmap before, Bitmap after, int alpha,
			int r, int g, char b, int blurIter, int[] points);

	/**
	 * にきびつぶし
	 * 
	 * @param before
	 *            読み込み元イメージ
	 * @param after
	 *            読み込み先イメージ
	 * @param centerX
	 *            X座標
	 * @param centerY
	 *            Y座標
	 * @param pRad
	 *            円の半径
	 * @param Mn
	 * @param order
	 */
	public native void callInpainting(Bitmap before, Bitmap after,
			int centerX, int centerY, double pRad, double Mn, int order);
	
}
