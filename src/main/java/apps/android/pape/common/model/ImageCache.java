package apps.android.pape.common.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cf.common.android.util.AppInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * キャンペーン画像のダウンロードとキャッシュ（アプリ内部の campaign フォルダ）.
 */
public class ImageCache {

	private final File dir;

	public ImageCache(Context context) {
		dir = new File(context.getApplicationContext().getFilesDir(), "campaign");
	}

	public boolean isCached(String name) {
		return new File(dir, name).isFile();
	}

	/** Downloads the image at url into the cache under name; false when the download fails. */
	public boolean downloadAndSave(String url, String name, Context context) {
		dir.mkdirs();
		File file = new File(dir, name);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try {
					AppInfo.copy(in, out);
				} finally {
					out.close();
					in.close();
				}
			} finally {
				conn.disconnect();
			}
			return true;
		} catch (IOException e) {
			file.delete();
			return false;
		}
	}

	/** The image at url; null when it cannot be had. */
	public Bitmap downloadBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				return BitmapFactory.decodeStream(conn.getInputStream());
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** Downloads url into dir/name; false when it fails. */
	public boolean saveToFile(String url, String dir, String name) {
		Bitmap bitmap = downloadBitmap(url);
		if (bitmap == null) {
			return false;
		}
		new File(dir).mkdirs();
		try {
			OutputStream out = new FileOutputStream(new File(dir, name));
			try {
				return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return false;
		}
	}

	/** The image dir/name scaled to size pixels on its long side; null when absent. */
	public Bitmap loadBitmap(Context context, String dir, String name, int size) {
		Bitmap bitmap = BitmapFactory.decodeFile(new File(dir, name).getPath());
		if (bitmap == null) {
			return null;
		}
		float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	/** PNG bytes of the bitmap, recycling it when recycle is true. */
	public static byte[] toBytes(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (recycle) {
			bitmap.recycle();
		}
		return out.toByteArray();
	}

	public Bitmap loadImage(String name) {
		return BitmapFactory.decodeFile(new File(dir, name).getPath());
	}
}
