/*
 * Robolectric tests of SnsActivity's account rows. Tokens written to SharedPreferences before the
 * screen opens show the Twitter and mixi rows as linked, and clicking a linked row unlinks it and
 * clears the stored tokens. Twitter sign-in runs through an AuthDialog WebView: allowTwitterSignIn
 * fetches the authorize page from StandInServer and hands its link to the WebView's client, where
 * a tampered link must leave the row unlinked. findWebView searches the dialog's view tree for
 * that WebView.
 */
package apps.android.pape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import apps.android.pape.activity.SnsActivity;

import com.cf.common.android.util.AuthDialog;
import com.cf.twitter.android.TwitterClient;

import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SnsTest {

	/**
	 * The application context is used both to seed and to read back the SharedPreferences the
	 * screen uses.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	@Test
	@Config(qualifiers = "ja")
	public void storedTokensShowLinksAndUnlinkClearsThem() throws Exception {
		// commit writes synchronously, so the tokens are stored before the activity is built and
		// reads them.
		context.getSharedPreferences("twitter_token", 0).edit().putString("token", "at1").putString("token_secret", "as1").commit();
		// expires_at is set 60000 ms (one minute) after now.
		context.getSharedPreferences("mixi_token", 0).edit().putString("access_token", "ma1").putString("refresh_token", "mr1")
				.putLong("expires_at", System.currentTimeMillis() + 60000).commit();
		final SnsActivity sns = Robolectric.buildActivity(SnsActivity.class).setup().get();
		// The rows update asynchronously, so the test waits until both linked views are visible.
		Await.until(() -> sns.findViewById(R.id.twConnectYes).getVisibility() == View.VISIBLE
				&& sns.findViewById(R.id.mixiConnectYes).getVisibility() == View.VISIBLE);
		// No Facebook token was stored, so that row's linked view stays hidden.
		assertEquals(View.GONE, sns.findViewById(R.id.fbConnectYes).getVisibility());

		// Clicking a linked row unlinks it: its "No" view shows, and its stored token is removed.
		sns.findViewById(R.id.twConnected).performClick();
		sns.findViewById(R.id.mixiConnected).performClick();
		assertEquals(View.VISIBLE, sns.findViewById(R.id.twConnectNo).getVisibility());
		assertEquals(View.VISIBLE, sns.findViewById(R.id.mixiConnectNo).getVisibility());
		assertNull(context.getSharedPreferences("twitter_token", 0).getString("token", null));
		assertNull(context.getSharedPreferences("mixi_token", 0).getString("refresh_token", null));
	}

	/** Hands the Twitter sign-in view the stand-in's "Allow" link, as the browser would; a tampered verifier is refused. */
	static void allowTwitterSignIn(boolean tamper) throws Exception {
		// The sign-in dialog opens asynchronously after the connect click.
		Await.until(() -> ShadowDialog.getLatestDialog() instanceof AuthDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		WebView view = findWebView(dialog.getWindow().getDecorView());
		// The shadow WebView loads nothing; it only records the last URL it was asked to load.
		String url = Shadows.shadowOf(view).getLastLoadedUrl();
		assertTrue(url, url.startsWith(StandInServer.start() + "/twitter/oauth/authorize?oauth_token=rt"));
		// The authorize page is fetched directly from the server, standing in for the browser.
		String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
		// (?s) lets . match newlines. The greedy leading .* means the last href on the page is
		// captured; with tamper, an "x" is appended to the link's end.
		String link = page.replaceFirst("(?s).*href=\"([^\"]+)\".*", "$1") + (tamper ? "x" : "");
		// A true result means the client took the link itself instead of letting the WebView load
		// it.
		assertTrue(Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
	}

	@Test
	public void twitterSignInLinksTheRow() throws Exception {
		SnsActivity sns = Robolectric.buildActivity(SnsActivity.class).setup().get();
		sns.findViewById(R.id.twConnectBtn).performClick();
		allowTwitterSignIn(false);
		Await.until(() -> sns.findViewById(R.id.twConnectYes).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, sns.findViewById(R.id.twConnectNo).getVisibility());
		// A linked row comes with a stored Twitter token that begins with "at".
		assertTrue(context.getSharedPreferences("twitter_token", 0).getString("token", "").startsWith("at"));

		sns.findViewById(R.id.fbConnectBtn).performClick();
		// The Facebook button starts com.facebook.LoginActivity instead of a dialog.
		assertEquals("com.facebook.LoginActivity", Shadows.shadowOf(sns).getNextStartedActivity().getComponent().getClassName());
	}

	private static WebView findWebView(View view) {
		// The search is depth first and returns the first WebView found, or null when the tree has
		// none.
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
	public void refusedSignInLeavesTheRowUnlinked() throws Exception {
		SnsActivity sns = Robolectric.buildActivity(SnsActivity.class).setup().get();
		sns.findViewById(R.id.twConnectBtn).performClick();
		allowTwitterSignIn(true);
		// The outcome is read from the log, so the test waits until the "twitter connect returned"
		// tag has an entry.
		Await.until(() -> !ShadowLog.getLogsForTag("twitter connect returned").isEmpty());
		assertEquals("error", ShadowLog.getLogsForTag("twitter connect returned").get(0).msg);
		assertEquals(View.VISIBLE, sns.findViewById(R.id.twConnectNo).getVisibility());
		// The TwitterClient instance must not count as logged in after a refused sign-in.
		assertFalse(TwitterClient.getInstance().isLoggedIn());
	}
}
