package apps.android.pape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import apps.android.pape.activity.SnsActivity;

import com.cf.common.android.util.AuthDialog;
import com.cf.twitter.android.TwitterClient;
import com.cf.twitter.android.TwitterDisplayError;
import com.cf.twitter.android.TwitterError;
import com.cf.twitter.android.TwitterListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SnsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	@Test
	@Config(qualifiers = "ja")
	public void storedTokensShowLinksAndUnlinkClearsThem() throws Exception {
		context.getSharedPreferences("twitter_token", 0).edit().putString("token", "at1").putString("token_secret", "as1").commit();
		context.getSharedPreferences("mixi_token", 0).edit().putString("access_token", "ma1").putString("refresh_token", "mr1")
				.putLong("expires_at", System.currentTimeMillis() + 60000).commit();
		final SnsActivity sns = Robolectric.buildActivity(SnsActivity.class).setup().get();
		Await.until(() -> sns.findViewById(R.id.twConnectYes).getVisibility() == View.VISIBLE
				&& sns.findViewById(R.id.mixiConnectYes).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, sns.findViewById(R.id.fbConnectYes).getVisibility());

		sns.findViewById(R.id.twConnected).performClick();
		sns.findViewById(R.id.mixiConnected).performClick();
		assertEquals(View.VISIBLE, sns.findViewById(R.id.twConnectNo).getVisibility());
		assertEquals(View.VISIBLE, sns.findViewById(R.id.mixiConnectNo).getVisibility());
		assertNull(context.getSharedPreferences("twitter_token", 0).getString("token", null));
		assertNull(context.getSharedPreferences("mixi_token", 0).getString("refresh_token", null));
	}

	@Test
	public void signInStartsReachTheirLoginPages() throws Exception {
		SnsActivity sns = Robolectric.buildActivity(SnsActivity.class).setup().get();
		sns.findViewById(R.id.twConnectBtn).performClick();
		Await.until(() -> ShadowDialog.getLatestDialog() instanceof AuthDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		String url = Shadows.shadowOf(findWebView(dialog.getWindow().getDecorView())).getLastLoadedUrl();
		assertTrue(url, url.startsWith(StandInServer.start() + "/twitter/oauth/authorize?oauth_token=rt"));

		sns.findViewById(R.id.fbConnectBtn).performClick();
		assertEquals("com.facebook.LoginActivity", Shadows.shadowOf(sns).getNextStartedActivity().getComponent().getClassName());
	}

	private static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void refusedSignInReachesErrorPath() throws Exception {
		final Object[] heard = new Object[1];
		SnsActivity sns = Robolectric.buildActivity(SnsActivity.class).setup().get();
		TwitterClient client = TwitterClient.getInstance();
		client.init("id", "Pape", "UNREGISTERED_KEY", "secret");
		client.login(sns, new TwitterListener() {
			@Override
			public void onSuccess(Bundle token) {
				heard[0] = token;
			}

			@Override
			public void onError(TwitterError error) {
				heard[0] = error;
			}

			@Override
			public void onDisplayError(TwitterDisplayError error) {
				heard[0] = error;
			}

			@Override
			public void onCancel() {
				heard[0] = "cancel";
			}
		});
		Await.until(() -> heard[0] != null);
		assertTrue(heard[0] instanceof TwitterError);
		assertFalse(client.isLoggedIn());
	}
}
