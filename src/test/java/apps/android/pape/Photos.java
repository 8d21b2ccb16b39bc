/*
 * Writes a fixed checkerboard PNG into the cache directory and returns its file Uri, giving the
 * tests a photo with known colours at known pixels.
 */
package apps.android.pape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

/** A test photo: 240x180, red and blue squares of 6 px, which a blur turns purple. */
final class Photos {
	static final int RED = Color.rgb(200, 60, 40);
	static final int BLUE = Color.rgb(40, 80, 200);

	private Photos() {
	}

	static Uri checkerboard(Context context) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 180; y++) {
			for (int x = 0; x < 240; x++) {
				// Squares alternate by the parity of x/6 + y/6: (3, 3) gives 0, red; (6, 3) gives
				// 1, blue; (120, 90) gives 20 + 15 = 35, blue.
				bitmap.setPixel(x, y, (x / 6 + y / 6) % 2 == 0 ? RED : BLUE);
			}
		}
		// Every call uses the same name, so the file is overwritten each time.
		File file = new File(context.getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// A file Uri, so getPath() gives back the file's path.
		return Uri.fromFile(file);
	}
}
