/*
 * Robolectric tests of app start. One test follows a launcher intent through SplashActivity to
 * MainActivity's home screen. Another shows that a failed filter copy gives a toast and still
 * moves on, leaving set bits in FilterListPrefs. A third shows that NoSupportedDialogFragment's
 * window has a transparent background.
 */
package apps.android.pape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import apps.android.pape.activity.MainActivity;
import apps.android.pape.activity.SplashActivity;
import apps.android.pape.dialogfragment.NoSupportedDialogFragment;
import apps.android.pape.prefs.FilterListPrefs;
import apps.android.pape.settings.FilterPaths;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	@Test
	public void launcherReachesHomeScreen() {
		// The intent matches a launcher start: ACTION_MAIN with CATEGORY_LAUNCHER, addressed to
		// SplashActivity by class name.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("apps.android.pape", SplashActivity.class.getName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// Idling the main looper for 2 seconds runs the work the splash schedules in that time,
		// including its start of the next screen.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The home screen is built from the intent the splash sent, as a real start would use it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertTrue(main.findViewById(R.id.main_photo).getVisibility() == View.VISIBLE);
		assertTrue(main.findViewById(R.id.main_setting).getVisibility() == View.VISIBLE);
	}

	@Test
	public void failedFilterCopyShowsToastAndStillOpensHome() throws Exception {
		// a plain file where the filter folders go makes the copy fail
		File ft = new File(FilterPaths.filterDirectory).getParentFile();
		// The parent folders are created, then a plain file replaces the folder where the filter
		// folders should go.
		ft.getParentFile().mkdirs();
		ft.delete();
		ft.createNewFile();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// peekNextStartedActivity waits without consuming the intent, so the splash has moved on
		// despite the failure.
		Await.until(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(splash.getString(R.string.load_filter_list_failed_message), ShadowToast.getTextOfLatestToast());
		FilterListPrefs prefs = new FilterListPrefs(splash);
		// Only two bits of the extension value are checked: the bit of value 1 must be clear and
		// the bit of value 4 must be set.
		assertEquals(0, prefs.getExtension() & 1);
		assertEquals(4, prefs.getExtension() & 4);
	}

	@Test
	public void unsupportedDeviceDialogHasAClearBackground() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		NoSupportedDialogFragment dialog = NoSupportedDialogFragment.newInstance();
		dialog.show(main.getSupportFragmentManager(), "nosuppo");
		// executePendingTransactions makes show take effect at once, so getDialog is not null
		// below.
		main.getSupportFragmentManager().executePendingTransactions();
		// The background must be a ColorDrawable with a transparent color; any other drawable
		// fails the cast.
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) Shadows.shadowOf(dialog.getDialog().getWindow()).getBackgroundDrawable()).getColor());
	}
}
