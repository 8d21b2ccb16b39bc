/*
 * Stand-in for the vendor's whitening library (jp.co.isp.ISPImaging.ISPBihaku, native
 * libISPImaging.so), which no registry serves. It lightens every pixel of the bitmap in place
 * towards white, by level / 20 (level 0 to 10, so at most half way).
 */
package jp.co.isp.ISPImaging;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class ISPBihaku {
	private ISPBihaku() {
	}

	/** @return 0 on success, -1 when the bitmap cannot be changed */
	public static int ISPBihakuEffect(Bitmap bitmap, int level) {
		if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()) {
			return -1;
		}
		float amount = Math.max(0, Math.min(10, level)) / 20f;
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] px = new int[w * h];
		bitmap.getPixels(px, 0, w, 0, 0, w, h);
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			px[i] = Color.argb(Color.alpha(c), ISPBihada.mix(Color.red(c), 255, amount), ISPBihada.mix(Color.green(c), 255, amount), ISPBihada.mix(Color.blue(c), 255, amount));
		}
		bitmap.setPixels(px, 0, w, 0, 0, w, h);
		return 0;
	}
}
