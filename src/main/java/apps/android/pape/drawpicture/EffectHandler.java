package apps.android.pape.drawpicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import com.cf.common.android.util.AppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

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

	// The effects below were native code (libinterfaceplus2.so), which the project does not hold;
	// they compute each effect from the pixels in Java. Each reads before and writes after.

	/**
	 * ふんわり効果
	 * Blends the photo with its blur (radius ratio), lightens it and lifts it towards white.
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
	public void callFluff(Bitmap before, Bitmap after, int white,
			int ratio, int brightness) {
		int[] px = pixels(before);
		int[] soft = boxBlur(px, before.getWidth(), before.getHeight(), Math.max(1, ratio));
		float toWhite = white / 1000f;
		for (int i = 0; i < px.length; i++) {
			int c = mix(px[i], soft[i], 0.5f);
			px[i] = mix(Color.argb(Color.alpha(c), clamp(Color.red(c) + brightness), clamp(Color.green(c) + brightness), clamp(Color.blue(c) + brightness)), Color.WHITE, toWhite);
		}
		setPixels(after, px);
	}

	/**
	 * 暖める効果
	 * Grey from the luminance, tinted warm by warm / 100 (100 is neutral).
	 * 
	 * @param before
	 *            読み込み元イメージ
	 * @param after
	 *            読み出し先イメージ
	 * @param warm
	 *            暖める量
	 */
	public void callRoughMono(Bitmap before, Bitmap after, int warm) {
		int[] px = pixels(before);
		for (int i = 0; i < px.length; i++) {
			int grey = luminance(px[i]);
			px[i] = Color.argb(Color.alpha(px[i]), clamp(grey * warm / 100), grey, clamp(grey * 100 / warm));
		}
		setPixels(after, px);
	}

	/**
	 * Lomo効果
	 * Contrast by rumbleSeat / 100 around mid-grey and a dark vignette towards the corners.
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
	public void callLomo(Bitmap before, Bitmap after, int rumbleSeat,
			int frame) {
		int w = before.getWidth();
		int h = before.getHeight();
		int[] px = pixels(before);
		float k = rumbleSeat / 100f;
		double maxDist = Math.hypot(w / 2.0, h / 2.0);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int c = px[y * w + x];
				float shade = 1f - 0.6f * (float) Math.pow(Math.hypot(x - w / 2.0, y - h / 2.0) / maxDist, 2);
				px[y * w + x] = Color.argb(Color.alpha(c), clamp(((Color.red(c) - 128) * k + 128) * shade), clamp(((Color.green(c) - 128) * k + 128) * shade),
						clamp(((Color.blue(c) - 128) * k + 128) * shade));
			}
		}
		setPixels(after, px);
	}

	/**
	 * 美白レベル補正
	 * Stretches the luminance range to 0..255, then applies contrast percent / 100 and brightness b.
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
	public void callAutoAdjust(Bitmap before, Bitmap after,
			int percent, int b) {
		int[] px = pixels(before);
		int lo = 255, hi = 0;
		for (int c : px) {
			int l = luminance(c);
			lo = Math.min(lo, l);
			hi = Math.max(hi, l);
		}
		float stretch = hi > lo ? 255f / (hi - lo) : 1f;
		float k = percent / 100f;
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			px[i] = Color.argb(Color.alpha(c), clamp(((Color.red(c) - lo) * stretch - 128) * k + 128 + b), clamp(((Color.green(c) - lo) * stretch - 128) * k + 128 + b),
					clamp(((Color.blue(c) - lo) * stretch - 128) * k + 128 + b));
		}
		setPixels(after, px);
	}

	/**
	 * 保存されたレイヤーを適用
	 * The filter is the folder directory + filterName holding matrix.txt, a colour matrix of 20 numbers
	 * (the form of android.graphics.ColorMatrix). standardFilter (filter_layer.xml) may name, for the filter, a
	 * layer image in that folder that is laid over the photo: &lt;layer filter="name" square="a.png" full="b.png"/&gt;;
	 * mode 1 takes the square one, others the full one.
	 */
	public void callFilter(Bitmap before, Bitmap after, String filterName, String directory, String standardFilter, int rumbleSeat) {
		File folder = new File(directory, filterName);
		try {
			String[] numbers = new String(AppInfo.readAll(new FileInputStream(new File(folder, "matrix.txt"))), "UTF-8").trim().split("[\\s,]+");
			float[] m = new float[20];
			for (int i = 0; i < 20; i++) {
				m[i] = Float.parseFloat(numbers[i]);
			}
			Canvas canvas = new Canvas(after);
			Paint paint = new Paint();
			paint.setColorFilter(new ColorMatrixColorFilter(m));
			canvas.drawBitmap(before, 0, 0, paint);
			String layer = layerFile(new File(standardFilter), filterName, rumbleSeat == modeOne ? "square" : "full");
			if (layer != null) {
				Bitmap overlay = BitmapFactory.decodeFile(new File(folder, layer).getPath());
				if (overlay != null) {
					canvas.drawBitmap(overlay, null, new Rect(0, 0, after.getWidth(), after.getHeight()), null);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("filter " + filterName + ": " + e.getMessage());
		}
	}

	private static String layerFile(File layers, String filterName, String attribute) throws IOException {
		if (!layers.isFile()) {
			return null;
		}
		Matcher m = Pattern.compile("<layer\\s[^>]*filter=\"" + Pattern.quote(filterName) + "\"[^>]*>").matcher(new String(AppInfo.readAll(new FileInputStream(layers)), "UTF-8"));
		if (!m.find()) {
			return null;
		}
		Matcher value = Pattern.compile(attribute + "=\"([^\"]+)\"").matcher(m.group());
		return value.find() ? value.group(1) : null;
	}

	/**
	 * ぼかすエンジン
	 * Blurs the photo (radius alpha, or 1/50 of its long side when 0) outside a sharp area, with a soft edge.
	 * Mode 'd': a circle at (r, g) of radius points[0], the blur reaching full strength at points[4].
	 * Mode 's': the band between the lines y = points[7] and y = points[1], the blur reaching full strength
	 * half the band's height away.
	 * 
	 * @param points
	 *            範囲指定する頂点リスト
	 */
	public void callCustomBlur(Bitmap before, Bitmap after, int alpha,
			int r, int g, char b, int blurIter, int[] points) {
		int w = before.getWidth();
		int h = before.getHeight();
		int[] px = pixels(before);
		int[] blurred = boxBlur(px, w, h, alpha > 0 ? alpha : Math.max(2, Math.max(w, h) / 50));
		float inner = points[0];
		float outer = Math.max(points[4], inner + 1);
		float top = Math.min(points[1], points[7]);
		float bottom = Math.max(points[1], points[7]);
		float soft = Math.max(1, (bottom - top) / 2);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				float t;
				if (b == 's') {
					t = y < top ? (top - y) / soft : y > bottom ? (y - bottom) / soft : 0;
				} else {
					t = ((float) Math.hypot(x - r, y - g) - inner) / (outer - inner);
				}
				int i = y * w + x;
				px[i] = mix(px[i], blurred[i], Math.max(0, Math.min(1, t)));
			}
		}
		setPixels(after, px);
	}

	/**
	 * にきびつぶし
	 * Fills the circle at (centerX, centerY) of radius pRad from the pixels around it.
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
	public void callInpainting(Bitmap before, Bitmap after,
			int centerX, int centerY, double pRad, double Mn, int order) {
		int w = before.getWidth();
		int h = before.getHeight();
		int[] src = pixels(before);
		int[] px = src.clone();
		int rad = (int) Math.ceil(pRad);
		for (int y = Math.max(0, centerY - rad); y <= Math.min(h - 1, centerY + rad); y++) {
			for (int x = Math.max(0, centerX - rad); x <= Math.min(w - 1, centerX + rad); x++) {
				double dx = x - centerX, dy = y - centerY;
				if (dx * dx + dy * dy > pRad * pRad) {
					continue;
				}
				// the four points where the row and the column leave the circle, weighted by nearness
				int half = (int) Math.ceil(Math.sqrt(pRad * pRad - dy * dy)) + 1;
				int halfV = (int) Math.ceil(Math.sqrt(pRad * pRad - dx * dx)) + 1;
				int[][] edge = { { centerX - half, y }, { centerX + half, y }, { x, centerY - halfV }, { x, centerY + halfV } };
				float a = 0, rr = 0, gg = 0, bb = 0, sum = 0;
				for (int[] e : edge) {
					int ex = Math.max(0, Math.min(w - 1, e[0])), ey = Math.max(0, Math.min(h - 1, e[1]));
					float weight = 1f / (1 + Math.abs(ex - x) + Math.abs(ey - y));
					int c = src[ey * w + ex];
					a += Color.alpha(c) * weight;
					rr += Color.red(c) * weight;
					gg += Color.green(c) * weight;
					bb += Color.blue(c) * weight;
					sum += weight;
				}
				px[y * w + x] = Color.argb(clamp(a / sum), clamp(rr / sum), clamp(gg / sum), clamp(bb / sum));
			}
		}
		setPixels(after, px);
	}

	private static int[] pixels(Bitmap bitmap) {
		int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return px;
	}

	private static void setPixels(Bitmap bitmap, int[] px) {
		bitmap.setPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	private static int luminance(int c) {
		return (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
	}

	private static int clamp(float v) {
		return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
	}

	private static int mix(int from, int to, float t) {
		return Color.argb(clamp(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t), clamp(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
				clamp(Color.green(from) + (Color.green(to) - Color.green(from)) * t), clamp(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
	}

	/** Two passes of a separable box blur of the given radius. */
	private static int[] boxBlur(int[] src, int w, int h, int radius) {
		int[] a = src.clone();
		int[] tmp = new int[a.length];
		for (int pass = 0; pass < 2; pass++) {
			boxPass(a, tmp, w, h, radius, true);
			boxPass(tmp, a, w, h, radius, false);
		}
		return a;
	}

	private static void boxPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
		int lines = horizontal ? h : w;
		int len = horizontal ? w : h;
		for (int line = 0; line < lines; line++) {
			int sa = 0, sr = 0, sg = 0, sb = 0;
			for (int k = -radius; k <= radius; k++) {
				int c = in[index(line, Math.max(0, Math.min(len - 1, k)), w, horizontal)];
				sa += Color.alpha(c);
				sr += Color.red(c);
				sg += Color.green(c);
				sb += Color.blue(c);
			}
			int n = 2 * radius + 1;
			for (int i = 0; i < len; i++) {
				out[index(line, i, w, horizontal)] = Color.argb(sa / n, sr / n, sg / n, sb / n);
				int add = in[index(line, Math.min(len - 1, i + radius + 1), w, horizontal)];
				int drop = in[index(line, Math.max(0, i - radius), w, horizontal)];
				sa += Color.alpha(add) - Color.alpha(drop);
				sr += Color.red(add) - Color.red(drop);
				sg += Color.green(add) - Color.green(drop);
				sb += Color.blue(add) - Color.blue(drop);
			}
		}
	}

	private static int index(int line, int i, int w, boolean horizontal) {
		return horizontal ? line * w + i : i * w + line;
	}

}
