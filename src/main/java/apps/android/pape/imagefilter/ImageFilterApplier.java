/*
 * Applies ISPBihada, and then ISPBihaku when bihaku is not 0, to a mutable ARGB_8888 copy of a
 * bitmap, and returns the copy or null.
 */
package apps.android.pape.imagefilter;

import android.graphics.Bitmap;

import jp.co.isp.ISPImaging.ISPBihada;
import jp.co.isp.ISPImaging.ISPBihaku;

/**
 * 画像加工エンジン
 * 美肌モードや美肌＋美白モードを画像に適用する
 *
 */
public class ImageFilterApplier {

	/**
	 * 美肌の画像加工をするエンジン
	 * @param bmp 加工対象bmp
	 * @param bihada 美肌の強さ
	 * @param bihaku 美白の強さ
	 * @return result 加工された画像、失敗した場合はnull
	 */
	public Bitmap applyIspFilter(Bitmap bmp, int bihada, int bihaku) {
		Bitmap result = null;
		try {
			// The effects work on a copy so the caller's bitmap is left as it is; each failure
			// path recycles that copy.
			result = bmp.copy(Bitmap.Config.ARGB_8888, true);
			int status;
			status = ISPBihada.ISPBihadaFilter(result, bihada);
			if (status != 0) {
				recycleBitmap(result);
				result = null;
			} else {
				if (bihaku != 0) {
					// A negative bihaku is passed as 0; a nonzero status from either call counts
					// as failure.
					status = ISPBihaku.ISPBihakuEffect(result, (bihaku < 0) ? 0 : bihaku);
					if (status != 0) {
						recycleBitmap(result);
						result = null;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			recycleBitmap(result);
			result = null;
		} catch (OutOfMemoryError e) {
			// OutOfMemoryError is caught separately because it is not an Exception.
			recycleBitmap(result);
			result = null;
		}
		return result;
	}
	
	private void recycleBitmap(Bitmap bmp) {
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
		}

		// System.gc runs even when there was nothing to recycle.
		System.gc();
	}
}
