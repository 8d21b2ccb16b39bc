/*
 * Follows the app's own chain of screens. Each activity is drawn to a bitmap and saved. The main
 * looper then runs in short slices until that activity starts another, which is built, set up and
 * handled the same way. The chain stops after nine screens, or when an activity starts nothing
 * within the wait.
 */
package apps.android.pape;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import apps.android.pape.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * Starts the app from the launcher intent in the Robolectric host, as a phone would, follows the
 * screens it opens by itself and saves a PNG of each under target/screens. Run: mvn test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

	@Test
	public void run() throws Exception {
		System.out.println("stand-in server: " + StandInServer.start());
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("apps.android.pape", SplashActivity.class.getName());
		Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		// n numbers the screens from 1, and n < 10 caps the run at nine screenshots.
		for (int n = 1; activity != null && n < 10; n++) {
			save(activity, n);
			Intent next = null;
			// Up to 50 rounds, each 100 ms of looper time plus a 20 ms sleep, so work on
			// background threads can post its results.
			for (int wait = 0; next == null && wait < 50; wait++) {
				ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
				Thread.sleep(20);
				next = Shadows.shadowOf(activity).getNextStartedActivity();
			}
			// The next activity is built from the class named in the started intent's component,
			// and it receives that same intent.
			activity = next == null ? null
					: Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
	}

	private static void save(Activity activity, int n) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The number leads the file name, e.g. "2-MainActivity.png", so the files sort in the
		// order the screens appeared.
		File file = new File("target/screens", n + "-" + activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + file.getAbsolutePath());
	}
}
