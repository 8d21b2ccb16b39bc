/*
 * Stand-in for the vendor's skin-smoothing library (jp.co.isp.ISPImaging.ISPBihada, native
 * libISPImaging.so), which no registry serves. It smooths skin-toned pixels of the bitmap in place:
 * each is blended with the average of its 5x5 neighbourhood, by level / 10 (level 0 to 10).
 */
package jp.co.isp.ISPImaging;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class ISPBihada {
	private ISPBihada() {
	}

	/** @return 0 on success, -1 when the bitmap cannot be changed */
	public static int ISPBihadaFilter(Bitmap bitmap, int level) {
		if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()) {
			return -1;
		}
		float amount = Math.max(0, Math.min(10, level)) / 10f;
		if (amount == 0) {
			return 0;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] src = new int[w * h];
		bitmap.getPixels(src, 0, w, 0, 0, w, h);
		int[] out = src.clone();
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int c = src[y * w + x];
				if (!isSkin(Color.red(c), Color.green(c), Color.blue(c))) {
					continue;
				}
				int r = 0, g = 0, b = 0, n = 0;
				for (int dy = -2; dy <= 2; dy++) {
					for (int dx = -2; dx <= 2; dx++) {
						int xx = x + dx, yy = y + dy;
						if (xx >= 0 && yy >= 0 && xx < w && yy < h) {
							int p = src[yy * w + xx];
							r += Color.red(p);
							g += Color.green(p);
							b += Color.blue(p);
							n++;
						}
					}
				}
				out[y * w + x] = Color.argb(Color.alpha(c), mix(Color.red(c), r / n, amount), mix(Color.green(c), g / n, amount), mix(Color.blue(c), b / n, amount));
			}
		}
		bitmap.setPixels(out, 0, w, 0, 0, w, h);
		return 0;
	}

	static int mix(int from, int to, float amount) {
		return Math.round(from + (to - from) * amount);
	}

	/** A common RGB rule for skin tones. */
	static boolean isSkin(int r, int g, int b) {
		return r > 95 && g > 40 && b > 20 && r > g && r > b && r - Math.min(g, b) > 15;
	}
}
