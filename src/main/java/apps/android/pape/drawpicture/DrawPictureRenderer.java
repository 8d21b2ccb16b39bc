/*
 * Turns a source bitmap into an edited copy. Callers first set the parameters an effect needs
 * (filter name, mode, blur start and spread, inpainting centre and radius, strength) and then call
 * render with a type code. render creates one EffectHandler on first use, allocates a blank
 * destination matching the source, and dispatches on the type to the matching EffectHandler call.
 * Width, height and scale from the constructor feed the blur geometry and the square-or-not filter
 * choice.
 */
package apps.android.pape.drawpicture;

import android.content.Context;
import android.graphics.Bitmap;

import apps.android.pape.settings.FilterPaths;

/**
 * フィルター加工の画像を表示するためのビューが利用するので描画をするクラス
 *
 */
public class DrawPictureRenderer {

	/** レンダラーが使用するエンジン */
	private EffectHandler effectHandler;

	// フィルター名
	private String filterName;
	// 強さ
	private int strength;
	// デフォルトのモード (ベースモード)
	public char defaultMode = 'd';
	// 代替モード
	public char alternateMode = 's';
	// 現在のモード
	private char currentMode = defaultMode;
	// 処理開始X座標
	private int startX = 0;
	// 処理開始Y座標
	private int startY = 0;
	// ぼかし範囲
	private float spread = 0;
	// にきびつぶしのX座標
	private int endX = 0;
	// にきびつぶしのY座標
	private int endY = 0;
	// にきびつぶしの大きさ
	private float endRadius = 0;

	/**
	 * Type codes accepted by render; any other value matches no case, and render returns the blank
	 * destination bitmap.
	 */
	private final int typeFluff = 3;
	private final int typeRoughMono = 4;
	private final int typeLomo = 16;
	public final int typeBlur = 18;
	private final int typeAutoAdjust = 36;
	private final int typeAutoAdjustAlt = 37;
	public final int typeInpainting = 38;
	public final int typeFilter = 200;
	public final int typeFilterAlt = 201;
	public final int typeToneCurve = 300;

	// エンジンを使用する時渡すコンテキスト
	private Context context;
	// 画像のwidthとheightが一緒かどうかを判別するためのboolean
	private boolean sameSize;
	private int width;
	private int height;
	// プレビュー関連
	private float scale;

	public DrawPictureRenderer(Context context, int width, int height, float scale) {
		this.context = context;

		// typeFilterAlt uses this to choose between modeOne and modeTwo.
		this.sameSize = (width == height);
		this.width = width;
		this.height = height;
		this.scale = scale;

	}

	/**
	 * フィルター名の設定
	 * 
	 * @param filterName
	 */
	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	/**
	 * 現在のモードを設定
	 * 
	 * @param type
	 *            モード名(defaultMode or alternateMode)
	 */
	public void setMode(char type) {
		currentMode = type;
	}

	/**
	 * ぼかしの起点を設定
	 * 
	 * @param _start_x
	 *            x座標
	 * @param _start_y
	 *            y座標
	 * @param spread
	 *            範囲
	 */
	public void setStart(float _start_x, float _start_y, float spread) {
		// Adding 0.5 before the int cast rounds to the nearest pixel, so 10.6 becomes 11; for
		// negative values the cast truncates toward zero, so -0.7 becomes 0.
		startX = (int) (_start_x + 0.5f);
		startY = (int) (_start_y + 0.5f);
		this.spread = spread;
	}

	/**
	 * にきびつぶしの中心を設定
	 * 
	 * @param endX
	 *            x座標
	 * @param endY
	 *            y座標
	 * @param ratio
	 *            範囲
	 */
	public void setEnd(float endX, float endY, float ratio) {
		// Uses the same rounding as setStart; ratio is kept as a float radius for applyInpainting.
		this.endX = (int) (endX + 0.5f);
		this.endY = (int) (endY + 0.5f);
		this.endRadius = ratio;
	}

	/**
	 * フィルター強さ（ブレンド量）
	 * 
	 * @param strength
	 *            1-100
	 */
	public void setStrength(int strength) {
		// Only typeBlur uses this value, passing it to applyCustomBlur as the blur radius.
		this.strength = strength;
	}

	/**
	 * 加工した画像を取得
	 * 
	 * @param type
	 *            種類
	 * @param bmp_src
	 *            元画像
	 * @return 加工された画像のbitmap
	 */
	public Bitmap render(int type, Bitmap bmp_src) {
		// The handler is created on the first render call and reused afterwards.
		if (effectHandler == null) {
			effectHandler = new EffectHandler(context);
        }
		
		Bitmap bmp_dst;

		// target bitmapを作る
		try {
			// On OutOfMemoryError the allocation runs System.gc and retries once, and render
			// returns null if the retry also fails.
			bmp_dst = Bitmap.createBitmap(bmp_src.getWidth(),
					bmp_src.getHeight(), bmp_src.getConfig());
		} catch (OutOfMemoryError e) {
            System.gc();
            try {
            	bmp_dst = Bitmap.createBitmap(bmp_src.getWidth(),
    					bmp_src.getHeight(), bmp_src.getConfig());
            }
            catch (OutOfMemoryError e1) {
                System.gc();
                return null;
            }
			
        }

		switch (type) {

		case typeFluff:
			bmp_dst = effectHandler.applyFluff(bmp_src, bmp_dst, 100, 8, 15);
			break;
		case typeRoughMono:
			bmp_dst = effectHandler.applyRoughMono(bmp_src, bmp_dst, 130);

			break;
		case typeLomo:

			bmp_dst = effectHandler.applyLomo(bmp_src, bmp_dst, 138, 0);

			break;
		// ブラー
		case typeBlur:

			if (currentMode == alternateMode) {
				int[] c = new int[8];
				int space = 90;
				// In alternate mode the band is centred on startY with half-height 90 * scale *
				// spread. For example, startY 400, scale 0.5 and spread 2 give 90, so YUp is 490
				// and YDown is 310.
				int YUp = (int) (startY + space * this.scale * spread + 0.5f);
				int YDown = (int) (startY - space * this.scale * spread + 0.5f);
				// (0,YUp)->(width,YUp)->(width,YDown)->(0,YDown)
				c[0] = 0;
				c[1] = YUp;
				c[2] = width;
				c[3] = YUp;
				c[4] = width;
				c[5] = YDown;
				c[6] = 0;
				c[7] = YDown;

				// The start point is passed as 0, 0, so only the rows in c place the band.
				bmp_dst = effectHandler.applyCustomBlur(bmp_src, bmp_dst,
						this.strength, 0, 0, currentMode, 0, c);
			} else {

				int[] c = new int[8];
				// In default mode, space is a third of the width times spread, rounded; width 900
				// and spread 1 give 300. callCustomBlur reads c[0] (150) as the radius of the
				// sharp circle around startX, startY, and c[4] (300) as the radius where the blur
				// reaches full strength.
				int space = (int) ((width / 3.0f) * spread + 0.5f);
				c[0] = space / 2;
				c[1] = space / 2;

				c[2] = 0;
				c[3] = 0;

				c[4] = space;
				c[5] = space;

				c[6] = 0;
				c[7] = space;

				bmp_dst = effectHandler.applyCustomBlur(bmp_src, bmp_dst,
						this.strength, this.startX, this.startY, currentMode, 0,
						c);
				break;
			}

			break;
		case typeAutoAdjust:

			bmp_dst = effectHandler
					.applyAutoAdjust(bmp_src, bmp_dst, 138, 12);
			break;
		case typeAutoAdjustAlt:
			bmp_dst = effectHandler.applyAutoAdjust(bmp_src, bmp_dst, 130, 10);
			break;
		case typeFilter: {
			// This local shadows the field but refers to the same handler. Both filter cases take
			// the filter folder and filter_layer.xml from FilterPaths.filterDirectory.
			EffectHandler effectHandler = this.effectHandler;
			String mFilterName = this.filterName;
			String mFilterDir = FilterPaths.filterDirectory;
			String mFiterPath = FilterPaths.filterDirectory + "filter_layer.xml";
			int filterType = this.effectHandler.modeOne;
			bmp_dst = effectHandler.applyFilter(bmp_src, bmp_dst, mFilterName,
					mFilterDir, mFiterPath, filterType);
			break;
		}
		case typeFilterAlt: {
			EffectHandler effectHandler = this.effectHandler;
			String mFilterName = this.filterName;
			String mFilterDir = FilterPaths.filterDirectory;
			String mFiterPath = FilterPaths.filterDirectory + "filter_layer.xml";
			// Square images get modeOne and others get modeTwo; callFilter picks the square layer
			// for modeOne and the full layer for any other mode.
			int filterType = 0;
			// 画像の縦横が同じかどうかでモードを切り替える
			if (sameSize) {
				filterType = effectHandler.modeOne;
			} else {
				filterType = effectHandler.modeTwo;
			}
			bmp_dst = effectHandler.applyFilter(bmp_src, bmp_dst, mFilterName,
					mFilterDir, mFiterPath, filterType);
			break;
		}
		case typeInpainting: {

			// Uses the centre and radius stored by setEnd, which are 0 until it is called.
			bmp_dst = effectHandler.applyInpainting(bmp_src, bmp_dst, endX,
					endY, endRadius);
			break;
		}
		case typeToneCurve: {
			// The tone curve ignores bmp_dst and returns a new bitmap, or null when the curve
			// asset cannot be read.
			bmp_dst = effectHandler.applyToneCurve(bmp_src, this.filterName,
					this.context);
			break;
		}
		}

		// Null here means an EffectHandler apply method caught an exception, or the tone curve did
		// not load.
		return bmp_dst;
	}
}
