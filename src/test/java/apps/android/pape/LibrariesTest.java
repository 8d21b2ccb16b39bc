/*
 * Exercises two library pieces directly. The first test has CpiAdLoader fetch its config while
 * StandInServer runs, keep it as cpiad_info.xml among the app's files, and show a dialog. That
 * dialog's install button must open a store link for a package not marked installed, carrying the
 * client name as referrer. The second test makes calls on an instance of b before any delegate is
 * supplied. It then hands over a Delegate that records each call it receives and checks which of
 * those calls reached it.
 */
package apps.android.pape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cf.common.android.CpiAdActivityCallback;
import com.cf.common.android.CpiAdLoader;
import com.cf.common.android.CpiViewIds;
import com.google.android.gms.dynamic.a;
import com.google.android.gms.dynamic.b;
import com.google.android.gms.dynamic.l;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {

	@Test
	public void cpiLoaderCachesTheServedXmlAndTheDialogOffersTheNextUninstalledApp() throws Exception {
		StandInServer.start();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.privinex.decopic";
		installed.applicationInfo = new android.content.pm.ApplicationInfo();
		installed.applicationInfo.packageName = installed.packageName;
		// Marking this package installed means the dialog is expected to offer a different one.
		Shadows.shadowOf(host.getPackageManager()).installPackage(installed);

		CpiAdLoader loader = CpiAdLoader.getInstance();
		loader.setClientName("pape");
		// The dialog appears later than this call returns, and by then the fetched XML must
		// already be on disk.
		loader.loadConfig(host, new CpiAdActivityCallback(host, null), true);
		Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(host.getFileStreamPath("cpiad_info.xml").isFile());

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(CpiViewIds.cpiad_install_btn).performClick();
		Intent store = Shadows.shadowOf(host).getNextStartedActivity();
		// utm_source%3Dpape is the URL-encoded form of utm_source=pape, built from the client name
		// set above.
		assertEquals("market://details?id=com.example.kokoro&referrer=utm_source%3Dpape", store.getDataString());
		assertEquals(Activity.RESULT_OK + 4, Shadows.shadowOf(host).getResultCode());
	}

	/** A delegate that notes its lifecycle calls. */
	static class Delegate implements a {
		/**
		 * Names appended by each method in call order, so the test can check both which calls
		 * arrived and their sequence.
		 */
		final List<String> calls = new ArrayList<String>();

		public void a(Activity activity, Bundle options, Bundle savedInstanceState) {
			calls.add("inflate");
		}

		public void a(Bundle savedInstanceState) {
			calls.add("create");
		}

		public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			calls.add("createView");
			return new View(inflater.getContext());
		}

		public void a() {
			calls.add("start");
		}

		public void b() {
			calls.add("resume");
		}

		public void b(Bundle outState) {
			calls.add("save");
		}

		public void c() {
			calls.add("pause");
		}

		public void d() {
			calls.add("stop");
		}

		public void e() {
			calls.add("destroyView");
		}

		public void f() {
			calls.add("destroy");
		}

		public void g() {
			calls.add("lowMemory");
		}
	}

	@Test
	public void lifecycleCallsWaitForTheDelegateAndArePrunedByPause() {
		// Every listener the helper hands over is kept here, so the test decides when the delegate
		// arrives.
		final List<l<Delegate>> creators = new ArrayList<l<Delegate>>();
		b<Delegate> helper = new b<Delegate>() {
			@Override
			protected void a(l<Delegate> listener) {
				creators.add(listener);
			}
		};
		helper.a((Bundle) null);
		helper.b();
		helper.c();
		// paused before the delegate exists: the queued resume is dropped
		helper.d();
		Delegate delegate = new Delegate();
		// Handing the delegate to the first listener is when queued calls reach it; only "create"
		// and "start" are expected, in that order.
		creators.get(0).a(delegate);
		assertEquals(java.util.Arrays.asList("create", "start"), delegate.calls);
		helper.d();
		// With the delegate present, this call is expected to be delivered at once, third in the
		// list.
		assertEquals("pause", delegate.calls.get(2));
	}
}
