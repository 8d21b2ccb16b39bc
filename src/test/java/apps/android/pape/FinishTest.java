/*
 * Drives FinishActivity, the screen that follows a save, using a blank 240x180 PNG written under
 * the cache directory before each test. Each test opens the screen with that file's path in the
 * PHOTO_PATH extra and waits until the share items are filled in. It then clicks an item found by
 * its Integer tag and checks the intent that item starts, the dialog it shows, the toast after a
 * post, or what Served recorded. install registers a package with the shadow package manager, so
 * targets that depend on an installed app can be offered. Private state and methods are reached by
 * reflection where no view leads to them.
 */
package apps.android.pape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import apps.android.pape.activity.FinishActivity;
import apps.android.pape.activity.SplashActivity;
import apps.android.pape.prefs.ExternalCampaignPrefs;
import apps.android.pape.prefs.ReviewPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinishTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private String photoPath;

	@Before
	public void savePhoto() throws Exception {
		StandInServer.start();
		// The CUNPIC_ prefix matches the name the editor gives its saved files.
		File png = new File(context.getCacheDir(), "CUNPIC_saved.png");
		FileOutputStream out = new FileOutputStream(png);
		Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		photoPath = png.getPath();
	}

	/**
	 * versionCode lets a test choose which release of the package appears installed;
	 * applicationInfo carries the same package name, so application lookups find it too.
	 */
	private static void install(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	private FinishActivity open() throws Exception {
		FinishActivity finish = Robolectric.buildActivity(FinishActivity.class,
				new Intent().putExtra("PHOTO_PATH", photoPath)).setup().get();
		final ViewGroup items = (ViewGroup) finish.findViewById(R.id.completion_share_items);
		// Share items are added after setup, so open returns only once at least one is present.
		Await.until(() -> items.getChildCount() > 0);
		return finish;
	}

	/** The share item for a target constant of FinishActivity. */
	private static View item(FinishActivity finish, int target) {
		// findViewWithTag compares tags with equals, so a matching tag must be an Integer of the
		// same value as target.
		return finish.findViewById(R.id.completion_share_items).findViewWithTag(target);
	}

	@Test
	public void previewAndShareToAnApp() throws Exception {
		// Installed before open, so the item list is built while the package is present.
		install("jp.naver.line.android", 1);
		FinishActivity finish = open();
		assertNotNull(((ImageView) finish.findViewById(R.id.preview_img)).getDrawable());
		item(finish, 4).performClick();
		Intent share = Shadows.shadowOf(finish).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("jp.naver.line.android", share.getComponent().getPackageName());
		// The stream extra must be the file Uri of the saved path itself.
		assertEquals(Uri.fromFile(new File(photoPath)), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void weChatRequestCarriesTheImage() throws Exception {
		install("com.tencent.mm", 0x21020002);
		FinishActivity finish = open();
		// Item 8 must be offered for this package and version code before it is clicked.
		assertNotNull(item(finish, 8));
		item(finish, 8).performClick();
		Intent request = Shadows.shadowOf(finish).getNextStartedActivity();
		assertEquals("com.tencent.mm", request.getPackage());
		assertEquals(photoPath, request.getStringExtra("_wximageobject_imagePath"));
		assertEquals(1, request.getIntExtra("_wxapi_scene", 0));
		// Only a non-empty thumbnail is required; its content is not checked.
		assertTrue(request.getByteArrayExtra("_wxobject_thumbdata").length > 0);
	}

	private void postToTwitter(FinishActivity finish) throws Exception {
		// Item 1 opens a comment dialog whose view is an EditText; the text set here is what gets
		// posted.
		item(finish, 1).performClick();
		AlertDialog comment = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) Shadows.shadowOf(comment).getView()).setText("My photo");
		comment.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The post reports its outcome by toast, so any toast ends the wait.
		Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void twitterSignInThenPostReachesTheService() throws Exception {
		// Number of kept tweets so far; the new tweet is read back at this index afterwards.
		int before = Served.kept("tweets").length();
		FinishActivity finish = open();
		item(finish, 1).performClick();
		SnsTest.allowTwitterSignIn(false);
		// twitterLoggedIn is private, so it is read by reflection and polled until the sign-in has
		// finished.
		Field loggedIn = FinishActivity.class.getDeclaredField("twitterLoggedIn");
		loggedIn.setAccessible(true);
		Await.until(() -> loggedIn.getBoolean(finish));
		postToTwitter(finish);
		assertEquals(context.getString(R.string.post_success), ShadowToast.getTextOfLatestToast());
		JSONObject tweet = Served.kept("tweets").getJSONObject(before);
		// The expected status is the comment text followed by the hashtag.
		assertEquals("My photo #CunPic", tweet.getString("status"));
		assertTrue(tweet.getInt("media_bytes") > 0);
	}

	@Test
	public void refusedPostShowsTheFailureToast() throws Exception {
		// Saves a token pair in the twitter_token preferences before the screen opens; a post made
		// with it is expected to fail.
		context.getSharedPreferences("twitter_token", 0).edit().putString("token", "expired").putString("token_secret", "s").commit();
		postToTwitter(open());
		// startsWith leaves room for further text after post_failed.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(context.getString(R.string.post_failed)));
	}

	@Test
	public void facebookPostOfAPhotoThatCannotBeDecodedShowsTheFailureToast() throws Exception {
		FinishActivity finish = open();
		// the comment dialog's OK calls this once Facebook is signed in
		java.lang.reflect.Method post = FinishActivity.class.getDeclaredMethod("postToFacebook", String.class, String.class);
		post.setAccessible(true);
		// The path names a file that this test never writes, so decoding it fails.
		post.invoke(finish, "My photo", new File(context.getCacheDir(), "missing.png").getPath());
		// The overlay going away marks the end of the post attempt.
		Await.until(() -> finish.findViewById(R.id.progressing_overlay).getVisibility() == View.GONE);
		assertEquals(context.getString(R.string.error_space), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void campaignFromTheServerIsShown() throws Exception {
		// The splash start fills ExternalCampaignPrefs; waiting for its prepare flag lets
		// FinishActivity find the campaign when it opens.
		Robolectric.buildActivity(SplashActivity.class).setup();
		Await.until(() -> new ExternalCampaignPrefs(context).isPrepareFlag());
		FinishActivity finish = open();
		View campaign = finish.findViewById(R.id.cunpic_campaign_frame);
		assertEquals("Spring frames are here", ((android.widget.TextView) campaign.findViewById(R.id.cunpic_addtext)).getText().toString());
	}

	@Test
	public void reviewPromptOnTheFifthCompletion() throws Exception {
		// With the prompt allowed, the number of completions decides when it appears.
		new ReviewPrefs(context).setDoit(true);
		for (int i = 1; i <= 4; i++) {
			open();
		}
		// After four completions no dialog of any kind may have appeared; the fifth open must show
		// ReviewDialog.
		assertEquals(null, ShadowDialog.getLatestDialog());
		open();
		assertTrue(ShadowDialog.getLatestDialog() instanceof apps.android.pape.customdialog.ReviewDialog);
	}
}
