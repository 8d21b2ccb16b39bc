/*
 * Calls the AdSdk APIs and the splash start-up while StandInServer runs, then checks what reaches
 * the callbacks and preferences. AdSdk is initialised before each test. The shared listener copies
 * each callback's success flag, tag and payload into result, and tests poll result[0] because the
 * answers arrive after the call returns. The start-up test waits on the campaign prepare flag
 * instead, then reads the stored version, the campaign JSON and the cached image.
 */
package apps.android.pape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import apps.android.pape.activity.SplashActivity;
import apps.android.pape.common.model.ImageCache;
import apps.android.pape.prefs.CheckVersionPrefs;
import apps.android.pape.prefs.ExternalCampaignPrefs;

import com.cf.common.android.util.AdSdk;
import com.cf.common.android.util.CancelFlag;
import com.cf.common.android.util.ApiException;
import com.cf.common.android.util.ResponseListener;
import com.cf.common.android.util.ResultCallback;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlatformApiTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Slots for success, tag and payload; result[0] stays null until the first callback.
	 */
	private final Object[] result = new Object[3];
	private final ResponseListener listener = new ResponseListener() {
		@Override
		public void onResult(boolean success, String tag, Object payload) {
			result[0] = success;
			result[1] = tag;
			result[2] = payload;
		}
	};

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
		AdSdk.getInstance().init("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET", context);
	}

	@Test
	public void startUpCheckStoresVersionAndCampaign() throws Exception {
		Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		final CheckVersionPrefs versions = new CheckVersionPrefs(context);
		final ExternalCampaignPrefs campaign = new ExternalCampaignPrefs(context);
		// Only the prepare flag is awaited, so the version values must already be stored when it
		// is set.
		Await.until(() -> campaign.isPrepareFlag());
		assertEquals("2.2.0", versions.getLatestVer());
		assertTrue(versions.isCurrentIsOld());
		// The stored campaign JSON holds a campaigns array, and the first entry's image must also
		// be present in ImageCache.
		assertEquals("campaign_spring.png", new JSONObject(campaign.getJson()).getJSONArray("campaigns").getJSONObject(0).getString("image"));
		assertTrue(new ImageCache(context).isCached("campaign_spring.png"));
	}

	@Test
	public void serverErrorReachesListenerAsFailure() throws Exception {
		// No version text is given, and the server's refusal must reach the listener as a failure
		// carrying its tag and message.
		AdSdk.getInstance().getInitialCheckApi(listener).fetchAppInfo("pape", "");
		Await.until(() -> result[0] != null);
		assertEquals(false, result[0]);
		assertEquals("nonblockOpen.openInfo", result[1]);
		assertEquals("version is required", result[2]);
	}

	@Test
	public void cancelledDownloadLeavesNoFile() throws Exception {
		File dir = new File(context.getFilesDir(), "frames");
		// Cancelled before the download is started.
		CancelFlag settings = new CancelFlag();
		settings.cancel();
		AdSdk.getInstance().getFrameApi(listener).downloadFrame("frame_heart", dir.getPath(), settings, null);
		Await.until(() -> result[0] != null);
		// A cancelled download is expected to come back as success with a cancel payload, not as a
		// failure.
		assertEquals(true, result[0]);
		assertEquals("Linno_Download_Canceled", result[2]);
		assertFalse(new File(dir, "frame_heart").exists());
		// No file may remain in either the target directory or the temporary location under
		// java.io.tmpdir.
		assertFalse(new File(System.getProperty("java.io.tmpdir"), "linno/frame_heart.png").exists());
	}

	@Test
	public void requestThatCannotBeSignedReachesTheCallbackAsAnError() {
		final ApiException[] error = new ApiException[1];
		// no method: signing fails before anything is sent
		AdSdk.getInstance().request("/v1nonblock/help/get/list", new Bundle(), null, null, false, new ResultCallback() {
			@Override
			public void onResult(HashMap<String, Object> json) {
			}

			@Override
			public void onError(ApiException e) {
				error[0] = e;
			}
		}, null, null);
		// There is no wait here, so onError must already have run before request returned.
		assertTrue(error[0] != null);
	}
}
