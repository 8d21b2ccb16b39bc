/*
 * Completion screen after an edit: it shows a sampled preview of the photo named by the PHOTO_PATH
 * extra, campaign ads, a grid of share targets and, on some launches, a review prompt. Share
 * targets are integer constants stored as view tags. onClick routes a tag to an app launch, a
 * WeChat request or a send intent. For mixi, Twitter and Facebook it routes to a login or to a
 * comment dialog, which is followed by a post task on the executor. Those tasks and the login
 * listeners write the package-visible state fields, and runnables posted to the handler hide the
 * progress overlay and report the result.
 */
package apps.android.pape.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.android.pape.R;
import apps.android.pape.common.PapeErrorDialog;
import apps.android.pape.common.model.CampaignParser;
import apps.android.pape.common.model.CredentialStore;
import apps.android.pape.common.model.ImageCache;
import apps.android.pape.common.model.NetworkChecker;
import apps.android.pape.customdialog.ReviewDialog;
import apps.android.pape.customview.CampaignAdImageView;
import apps.android.pape.prefs.ExternalCampaignPrefs;
import apps.android.pape.prefs.ReviewPrefs;
import apps.android.pape.settings.EventKeys;
import apps.android.pape.settings.UserSettings;

import com.cf.common.android.util.AppInfo;
import com.cf.facebook.FacebookHelper;
import com.cf.mixi.android.MixiClient;
import com.cf.twitter.android.TwitterClient;
import com.facebook.Session;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

import org.json.JSONException;
import org.json.JSONObject;

public class FinishActivity extends CommonActivity implements View.OnClickListener {
	MixiClient mixiClient;
	TwitterClient twitterClient;
	FacebookHelper facebookShare;
	private com.tencent.mm.sdk.openapi.b wechatApi;
	private CredentialStore credentialStore;
	/**
	 * Filled by buildShareItems on the executor and read by ShareItemsRunnable; items appear in
	 * the order they were added.
	 */
	List<ActivityPlacement> shareItems = new ArrayList<ActivityPlacement>();

	/**
	 * These login flags are set by buildShareItems from each client's state and by the login
	 * listeners. When a flag is true, a tap goes straight to the comment dialog; when it is false,
	 * the tap starts a login.
	 */
	boolean mixiLoggedIn = false;
	boolean twitterLoggedIn = false;
	boolean facebookLoggedIn = false;
	/**
	 * Holds the last text typed in the comment dialog; it is kept across dialogs and pre-fills the
	 * next one.
	 */
	String comment = "";
	/**
	 * Target ids serve both as share-item tags and as case labels in onClick and launchAppShare.
	 * Each must therefore stay a final field with a constant initializer and a distinct value.
	 */
	private final int mixiTarget = 0;
	private final int twitterTarget = 1;
	private final int facebookTarget = 2;
	private final int decopicTarget = 3;
	private final int lineTarget = 4;
	private final int kakaoTarget = 5;
	private final int instagramTarget = 6;
	final private int wechatTarget = 7;
	final private int momentsTarget = 8;
	final private int othersTarget = 9;
	final private int whatsappTarget = 10;
	/**
	 * Sampled preview decoded in onCreate; it is also the source of the WeChat thumbnail and is
	 * recycled in onDestroy.
	 */
	private Bitmap photo = null;
	/**
	 * Compared with wechatApi.b() in buildShareItems; the moments item is added only when that
	 * value is strictly greater.
	 */
	final private int wechatMomentsMinVersion = 0x21020001;
	/**
	 * Length in pixels of the longer side of the WeChat thumbnail.
	 */
	final private int thumbSize = 100;
	/**
	 * Written by TwitterPostTask from a TwitterException and read by TwitterPostDoneRunnable; 0 is
	 * its initial value.
	 */
	int twitterErrorCode = 0;
	/**
	 * Holds the outcome of the latest mixi or Twitter post; it is written on the executor and read
	 * by the matching done runnable.
	 */
	boolean postSucceeded = false;
	/**
	 * Completion count, read from and written back to the DecoCount preferences; it is also logged
	 * when a review is accepted.
	 */
	private int sendCount;
	/**
	 * The current review dialog, kept so that showReviewDialog, the review listeners and onDestroy
	 * can dismiss it.
	 */
	ReviewDialog reviewDialog = null;

	/**
	 * Created along with the activity, so it posts to the constructing thread; the Facebook post
	 * request is sent through it.
	 */
	Handler uiHandler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("pagetype", "completion");
		params.put("conttype", "editimg");
		params.put("acttype", "post");
		trackAdEvent(this, "YOUR_TRACKING_ID", params);

		// Inflation is retried once after a GC. If it fails again the screen cannot be built, so
		// the activity finishes before any other setup runs.
		try {
			setContentView(R.layout.completion);
		} catch (InflateException e) {
			System.gc();

			try {
				setContentView(R.layout.completion);
			} catch (InflateException e2) {
				System.gc();
				showToast();
				finish();
				return;
			}
		}
		// This must come after setContentView because it fills cunpic_campaign_frame.
		showCampaignAds();

		credentialStore = new CredentialStore(getApplicationContext());

		wechatApi = com.tencent.mm.sdk.openapi.e.a(this, "YOUR_WECHAT_APP_ID");
		facebookShare = new FacebookHelper();

		// Both clients are initialised from the stored credentials before loadShareItems runs,
		// because buildShareItems reads their login state on the executor.
		mixiClient = MixiClient.getInstance();
		HashMap<String, String> mixiServerTokens = credentialStore.getCredentials(2);
		mixiClient.init(mixiServerTokens.get("appId"), mixiServerTokens.get("appName"),
				mixiServerTokens.get("consumerKey"), mixiServerTokens.get("consumerSecret"));
		mixiClient.setContext(getApplicationContext());
		twitterClient = TwitterClient.getInstance();
		HashMap<String, String> twitterServerTokens = credentialStore.getCredentials(3);
		twitterClient.init(twitterServerTokens.get("appId"), twitterServerTokens.get("appName"),
				twitterServerTokens.get("consumerKey"), twitterServerTokens.get("consumerSecret"));
		twitterClient.setContext(getApplicationContext());

		String photoPath = getIntent().getStringExtra("PHOTO_PATH");

		// The two orders differ only in where WeChat goes: a Chinese default locale moves it to
		// second place. buildShareItems adds items in this order.
		if ("zh".equals(Locale.getDefault().getLanguage().toLowerCase())) {
			loadShareItems(new int[]{decopicTarget, wechatTarget, lineTarget, whatsappTarget, kakaoTarget, instagramTarget, twitterTarget, facebookTarget, mixiTarget, othersTarget});
		} else {
			loadShareItems(new int[]{decopicTarget, lineTarget, whatsappTarget, wechatTarget, kakaoTarget, instagramTarget, twitterTarget, facebookTarget, mixiTarget, othersTarget});
		}



		// 端末の各サイズを取得
		Display mDisplay = getWindowManager().getDefaultDisplay();
		// Adding 0.5 before truncating rounds to the nearest pixel; for example, a 721-pixel-wide
		// display gives 361.
		int width = (int)((mDisplay.getWidth() / 2.0f) + 0.5f);	// 端末画面の幅の半分に各画像を縮小
		int height = (int)((mDisplay.getHeight() / 3.0f) + 0.5f);	// 端末画面の高さの1/3に各画像を縮小

		// Bounds-only decodes report the sampled size for factors 2, 4, 8, 16 and 32, and the loop
		// stops at the first factor that fits. For example, a 720x1280 display gives limits of
		// 360x427. A 3000x4000 portrait photo measures 375x500 at 8 and about 188x250 at 16, so 16
		// is kept. If no factor fits, 32 stays set.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		for (int i = 2; i < 64; i *= 2) {
			opt.inSampleSize = i;
			BitmapFactory.decodeFile(photoPath, opt);
			// The outWidth and outHeight checked here are those of the latest sampled decode;
			// square photos take the width branch.
			if (opt.outHeight > opt.outWidth) {			// 縦長の写真は高さで判定
				if (height >= opt.outHeight) {
					break;
				}
			} else {									// 横長の写真は幅で判定
				if (width >= opt.outWidth) {
					break;
				}
			}
		}

		// A square result at the chosen factor has the factor raised by one, so 8 becomes 9.
		if (opt.outHeight == opt.outWidth) {
			opt.inSampleSize++;
		}

		// The real decode produces purgeable, shareable RGB_565 pixels, which take 2 bytes each
		// instead of ARGB_8888's 4.
		opt.inJustDecodeBounds = false;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;

		// The decode is retried once after a GC. If it fails again, photo stays null, showToast
		// runs, and the preview and WeChat thumbnail are skipped.
		try {
			photo = BitmapFactory.decodeFile(photoPath, opt);
		} catch (OutOfMemoryError e) {
			System.gc();
			try {
				photo = BitmapFactory.decodeFile(photoPath, opt);

			} catch (OutOfMemoryError e2) {
				System.gc();

				showToast();
			}
		}
		if (photo != null) {
			((ImageView) findViewById(R.id.preview_img)).setImageBitmap(photo);
		}
		
		// The review counter advances only when ReviewPrefs.isDoit() holds.
		final ReviewPrefs prefs = new ReviewPrefs(getApplicationContext());
		if (prefs.isDoit()) {
			loadInstallReferrer();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	

	// Called when the user taps the Back button
	public void onClickBack(View view) {
		finish();
	}
	
	// Called when the user taps the Finish button
	public void onClickFinish(View e) {
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	public void onDestroy() {
		// The preview bitmap is recycled and any showing review dialog is dismissed before
		// releaseView walks the root view and super.onDestroy runs.
		if (photo != null) {
			if (!photo.isRecycled()) {
				photo.recycle();
			}
			photo = null;
		}
		if (reviewDialog != null && reviewDialog.isShowing()) {
			reviewDialog.dismiss();
		}
		reviewDialog = null;
		releaseView(findViewById(R.id.completion_root));
		
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards results to the active Facebook session so that a login or permission request
		// can complete; this is skipped when no session exists.
		Session session = Session.getActiveSession();
		if (session != null)
			session.onActivityResult(this, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}


	private void loadShareItems(int[] targets) {
		// Runs on the executor; ShareItemsLoader then posts the view building to the handler.
		executor.execute(new ShareItemsLoader(this, targets));
	}

	/**
	 * Adds an ActivityPlacement for each available target. DECOPIC needs a Japanese app language
	 * and its package, mixi needs a Japanese app language, and LINE, Instagram, Kakao and WhatsApp
	 * need their packages. WeChat needs wechatApi.a() to return true. Twitter, Facebook and Others
	 * are always added. The method also refreshes the three login flags.
	 */
	void buildShareItems(int[] targets) {
		for (int i = 0; i < targets.length; i++) {
			if ((decopicTarget == targets[i])) {
				if ("ja".equals(AppInfo.getLanguage(getApplicationContext()))
						&& isPackageInstalled("com.privinex.decopic")) {
					ActivityPlacement p = new ActivityPlacement(this, decopicTarget, R.drawable.social_icon_decopic,
							R.string.decopic);
					shareItems.add(p);
				}
			} else if ((lineTarget == targets[i])) {
				if (isPackageInstalled("jp.naver.line.android")) {
					ActivityPlacement p = new ActivityPlacement(this, lineTarget, R.drawable.social_icon_line,
							R.string.line);
					shareItems.add(p);
				}
			} else if ((instagramTarget == targets[i])) {
				if (isPackageInstalled("com.instagram.android")) {
					ActivityPlacement p = new ActivityPlacement(this, instagramTarget,
							R.drawable.social_icon_instagram, R.string.instagram);
					shareItems.add(p);
				}
			} else if ((kakaoTarget == targets[i])) {
				if (isPackageInstalled("com.kakao.talk")) {
					ActivityPlacement p = new ActivityPlacement(this, kakaoTarget, R.drawable.social_icon_kakao,
							R.string.kakao);
					shareItems.add(p);
				}
			} else if ((wechatTarget == targets[i])) {
				if (wechatApi != null && wechatApi.a()) {
					ActivityPlacement p = new ActivityPlacement(this, wechatTarget, R.drawable.social_icon_wechat,
							R.string.wechat);
					shareItems.add(p);
					// The moments item follows WeChat directly and is added only when
					// wechatApi.b() exceeds wechatMomentsMinVersion.
					if (wechatApi.b() > wechatMomentsMinVersion) {
						ActivityPlacement m = new ActivityPlacement(this, momentsTarget,
								R.drawable.social_icon_wechat_moments,
								R.string.wechatMoments);
						shareItems.add(m);
					}
				}
			} else if ((whatsappTarget == targets[i])) {
				if (isPackageInstalled("com.whatsapp")) {
					ActivityPlacement p = new ActivityPlacement(this, whatsappTarget, R.drawable.social_icon_whatsapp,
							R.string.whatsapp);
					shareItems.add(p);
				}
			} else if ((facebookTarget == targets[i])) {
				// The result sets only the login flag; the Facebook item is added either way.
				if (facebookShare.ensureLoggedIn(this)) {
					facebookLoggedIn = true;
				} else {
					facebookLoggedIn = false;
				}
				ActivityPlacement p = new ActivityPlacement(this, facebookTarget, R.drawable.social_icon_facebook,
						R.string.facebook);
				shareItems.add(p);
			} else if ((twitterTarget == targets[i])) {
				if (twitterClient.isLoggedIn()) {
					twitterLoggedIn = true;
				} else {
					twitterLoggedIn = false;
				}
				ActivityPlacement p = new ActivityPlacement(this, twitterTarget, R.drawable.social_icon_twitter,
						R.string.twitter);
				shareItems.add(p);
			} else if ((targets[i] == mixiTarget)) {
				if (AppInfo.getLanguage(getApplicationContext()).equals("ja")) {
					boolean loggedIn = mixiClient.isAuthorized() && mixiClient.hasToken();
					if (loggedIn) {
						mixiLoggedIn = true;
					} else {
						mixiLoggedIn = false;
					}
					ActivityPlacement p = new ActivityPlacement(this, mixiTarget, R.drawable.social_icon_mixi,
							R.string.voice);
					shareItems.add(p);
				}
			}else if ((othersTarget == targets[i])) {
				ActivityPlacement p = new ActivityPlacement(this, othersTarget,R.drawable.social_icon_other, R.string.others);
				shareItems.add(p);
			} 
		}
	}

	void showShareItems(Handler uiHandler) {
		uiHandler.post(new ShareItemsRunnable(this));
	}

	/**
	 * Inflates one share cell: the icon comes from placement.offsetY, the label from
	 * placement.count, and placement.offsetX becomes the tag that onClick switches on. If setting
	 * the icon fails twice for lack of memory, the cell is dropped.
	 */
	void addShareItemView(LayoutInflater inflater, ViewGroup shareItemContainer, ActivityPlacement placement) {
		LinearLayout shareItemView = (LinearLayout) inflater.inflate(R.layout.completion_share_item, null);

		try {
			((ImageView) shareItemView.findViewById(R.id.share_icon)).setImageResource(placement.offsetY);
		} catch (OutOfMemoryError e) {
			System.gc();

			try {
				((ImageView) shareItemView.findViewById(R.id.share_icon)).setImageResource(placement.offsetY);
			} catch (OutOfMemoryError e2) {
				System.gc();
				return;
			}
		}
		((TextView) shareItemView.findViewById(R.id.share_name)).setText(placement.count);
		shareItemView.setTag(placement.offsetX);
		shareItemView.setOnClickListener(this);

		// A weight of 1 with wrap_content splits a row's spare width equally among its cells.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		params.setMargins(3, 3, 3, 3);
		shareItemContainer.addView(shareItemView, params);
	}

	/**
	 * Every share cell carries an Integer target tag set by addShareItemView; the photo path is
	 * read again from the launch intent on each tap.
	 */
	@Override
	public void onClick(View v) {
		int target = (Integer) v.getTag();
		String photoPath = getIntent().getStringExtra("PHOTO_PATH");

		// mixi, Twitter and Facebook need a network connection and a login; the other targets hand
		// the file to another app directly.
		switch (target) {
			case mixiTarget:
				shareViaMixi(v, photoPath);
				break;
			case twitterTarget:
				shareViaTwitter(v, photoPath);
				break;
			case facebookTarget:
				shareViaFacebook(v, photoPath);
				break;
			case decopicTarget:
			case kakaoTarget:
			case lineTarget:
			case instagramTarget:
			case whatsappTarget:
				launchAppShare(target, photoPath);
				break;
			case wechatTarget:
			case momentsTarget:
				shareImageToWeChat(target, photoPath);
				break;
			case othersTarget:
				shareImageIntent(photoPath);
				break;
		}
	}

	/**
	 * Maps the target to a fixed package and activity; DECOPIC and Kakao also ask shareImage for a
	 * new task. Launch failures are ignored, and trackShare runs whether or not the launch
	 * happened.
	 */
	private void launchAppShare(int sharingTarget, String photoPath) {
		boolean doNewTask = false;
		Uri photoUri = Uri.fromFile(new File(photoPath));
		String packageName = "";
		String activityName = "";
		switch (sharingTarget) {
			case decopicTarget:
				packageName = "com.privinex.decopic";
				activityName = "apps.android.dita.activity.MainActivity";
				doNewTask = true;
				break;
			case kakaoTarget:
				packageName = "com.kakao.talk";
				activityName = "com.kakao.talk.activity.SplashActivity";
				doNewTask = true;
				break;
			case lineTarget:
				packageName = "jp.naver.line.android";
				activityName = "jp.naver.line.android.activity.selectchat.SelectChatActivity";
				break;
			case instagramTarget:
				packageName = "com.instagram.android";
				activityName = "com.instagram.android.activity.MainTabActivity";
				break;
			case whatsappTarget:
				packageName = "com.whatsapp";
				activityName = "com.whatsapp.ContactPicker";
				break;
		}

		try {
			shareImage(doNewTask, photoUri, packageName, activityName);
		} catch (ActivityNotFoundException anfe) {

		} catch (SecurityException se) {
			// NOP
		}
		trackShare(sharingTarget);
	}

	/**
	 * Sends the file URI through a plain ACTION_SEND in a new task; a missing handler is ignored
	 * and the share is still tracked.
	 */
	private void shareImageIntent(String photoPath) {
		Uri photoUri = Uri.fromFile(new File(photoPath));
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("image/png");
		shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, photoUri);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(shareIntent);
		} catch (ActivityNotFoundException anfe) {

		} catch (SecurityException se) {
			// NOP
		}
		trackShare(othersTarget);
	}
	

	/**
	 * With no network an error dialog appears, and when logged in the comment dialog opens.
	 * Otherwise a login starts, and after it succeeds the user taps again to post.
	 */
	private void shareViaFacebook(View v, String photoPath) {
		if (!NetworkChecker.isConnected(this)) {
			(new PapeErrorDialog(this, 1)).show();
		} else if (facebookLoggedIn) {
			showCommentDialog(facebookTarget, photoPath);
		} else {
			loginFacebook(v);
		}
	}

	private void loginFacebook(View v) {
		facebookShare.login(this, new FacebookLoginListener(this));
	}

	/**
	 * Follows the same network, login and dialog flow as shareViaFacebook.
	 */
	private void shareViaTwitter(View v, String photoPath) {
		if (!NetworkChecker.isConnected(this)) {
			(new PapeErrorDialog(this, 1)).show();
		} else if (twitterLoggedIn) {
			showCommentDialog(twitterTarget, photoPath);
		} else {
			loginTwitter(v);
		}
	}

	/**
	 * The re-init mirrors onCreate so the instance returned by getInstance gets the same
	 * credentials; TwitterConnectListener sets twitterLoggedIn on success.
	 */
	private void loginTwitter(View v) {
		// Recreate the Twitter client before logging in
		twitterClient.logout();

		twitterClient = TwitterClient.getInstance();
		HashMap<String, String> twitterServerTokens = credentialStore.getCredentials(3);
		twitterClient.init(twitterServerTokens.get("appId"), twitterServerTokens.get("appName"),
				twitterServerTokens.get("consumerKey"), twitterServerTokens.get("consumerSecret"));
		twitterClient.setContext(getApplicationContext());
		twitterClient.login(this, new TwitterConnectListener(this));
	}

	private void shareViaMixi(View v, String photoPath) {
		if (!NetworkChecker.isConnected(this)) {
			(new PapeErrorDialog(this, 1)).show();
		} else if (mixiLoggedIn) {
			showCommentDialog(mixiTarget, photoPath);
		} else {
			loginMixi(v);
		}
	}

	/**
	 * On success MixiConnectListener only sets mixiLoggedIn; the comment dialog waits for the next
	 * tap.
	 */
	private void loginMixi(View v) {
		mixiClient.login(this, getString(R.string.default_post_mixi_add_text),
				new MixiConnectListener(this));
	}


	/**
	 * Called by ReviewOkListener. It opens the store page for this package and logs the OK with
	 * the count, keyed both by the ISO3 country code (an empty key if none exists) and by
	 * solicitCount. It then zeroes the count and stores the version code that isReviewDone
	 * compares against.
	 */
	void markReviewDone(SharedPreferences preferences) {
		final String applicationId = getPackageName();
		openMarket(false, applicationId);

		Map<String, String> params = new HashMap<String, String>();
		params.putAll(eventParams);
		String isoCountry = "";
		try {
			isoCountry = Locale.getDefault().getISO3Country();
		} catch (MissingResourceException e) {
		}
		params.put(isoCountry, "" + sendCount);
		params.put(EventKeys.solicitCount, "" + sendCount);
		logEvent(EventKeys.countReviewOk, params);

		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("count", 0);
		editor.putInt("appVersionCodeForReviewDlg", AppInfo.getVersionCode(getApplicationContext()));
		editor.commit();
	}

	/**
	 * The dialog is rebuilt on each call after any showing one is dismissed; if creation fails
	 * twice for lack of memory, the prompt is skipped.
	 */
	private void showReviewDialog(SharedPreferences prefs) {
		try {
			if (reviewDialog != null && reviewDialog.isShowing()) {
				reviewDialog.dismiss();
			}
			reviewDialog = null;
			reviewDialog = new ReviewDialog(this);
		} catch (OutOfMemoryError e) {
			System.gc();

			try {
				reviewDialog = new ReviewDialog(this);

			} catch (OutOfMemoryError e2) {
				System.gc();
				return;
			}
		}

		((ImageView) reviewDialog.findViewById(R.id.membership_ok)).setOnClickListener(new ReviewOkListener(this, prefs));
		((ImageView) reviewDialog.findViewById(R.id.membership_close)).setOnClickListener(new ReviewCancelListener(this));

		// A BadTokenException from show() is ignored, and no dialog appears.
		try {
			reviewDialog.show();
		} catch (WindowManager.BadTokenException bte) {

		} catch (InflateException e) {
			System.gc();
		}
	}

	/**
	 * Counts completed edits and asks for a review on the 5th and every 11th one,
	 * unless a review was already given for this app version.
	 */
	private void loadInstallReferrer() {
		// smali holds Build.VERSION.RELEASE, and its part before the first dot is the major
		// version: "4.4.2" gives 4 and "10" gives 10. Unparsable text leaves 0, and only a major
		// version above 2 is counted.
		final String smali = Build.VERSION.RELEASE;
		int major = 0;
		try {
			int dot = smali.indexOf('.');
			major = Integer.parseInt(dot < 0 ? smali : smali.substring(0, dot));
		} catch (NumberFormatException nfe) {
		}
		SharedPreferences prefs = getSharedPreferences("DecoCount", 0);
		this.sendCount = prefs.getInt("count", 0);

		if (major > 2) {
			if (isReviewDone(prefs)) {

			} else {
				// The count wraps after 30000 before incrementing, so a stored 30001 becomes 1.
				if (sendCount > 30000) {
					sendCount = 0;

				}
				sendCount++;
				if (sendCount == 5 || sendCount % 11 == 0) {

					showReviewDialog(prefs);

				}
				// The count is saved right away, before the dialog is answered; accepting the
				// review later resets it to 0 through markReviewDone.
				final SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("count", sendCount);
				editor.commit();
			}
		}
	}

	/**
	 * Returns true only when a nonzero stored version code equals the current one, so a new app
	 * version restarts prompting; any exception counts as not done.
	 */
	private boolean isReviewDone(SharedPreferences preferences) {
		boolean result;

		try {
			int dfversion = preferences.getInt("appVersionCodeForReviewDlg", 0);
			result = dfversion == AppInfo.getVersionCode(getApplicationContext()) && dfversion != 0;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	/**
	 * Runs only when the campaign store's prepare flag is set. It clears the frame and parses the
	 * stored JSON into campaigns under "cunpic_campaign". It then adds an item for each campaign
	 * whose image, keyed by getValue, is already cached, and skips the others.
	 */
	private void showCampaignAds() {

		ExternalCampaignPrefs campaignStore = new ExternalCampaignPrefs(getApplicationContext());
		if (campaignStore.isPrepareFlag()) {
			List<UserSettings> campaigns = new ArrayList<UserSettings>();
			try {
				LinearLayout campaignFrame = (LinearLayout) findViewById(R.id.cunpic_campaign_frame);
				campaignFrame.removeAllViews();
				JSONObject json = new JSONObject(campaignStore.getJson());
				campaigns = CampaignParser.toSettingsListFromCampaignInIAB(json, "cunpic_campaign");
				ImageCache cache = new ImageCache(getApplicationContext());

				// A JSON, memory or null-pointer failure ends the loop, but items already added
				// stay in the frame.
				for (UserSettings campaign : campaigns) {

					if (cache.isCached(campaign.getValue())) {
						LinearLayout cunpicAddItem = (LinearLayout) View.inflate(this,
								R.layout.completion_campaign_item, null);

						final String link = campaign.getCode();
						// An empty label hides the text view; the campaign's code is the link
						// opened when the icon is tapped.
						if (! "".equals(campaign.getLabel())) {
							((TextView) cunpicAddItem.findViewById(R.id.cunpic_addtext)).setText(campaign.getLabel());

						} else {
							cunpicAddItem.findViewById(R.id.cunpic_addtext).setVisibility(View.GONE);
						}
						cunpicAddItem.findViewById(R.id.cunpic_addicon).setOnClickListener(new CampaignClickListener(this, link));

						Bitmap campaignPict = cache.loadImage(campaign.getValue());
						((CampaignAdImageView) cunpicAddItem.findViewById(R.id.cunpic_addimg)).setImageBitmap(campaignPict);
						campaignFrame.addView(cunpicAddItem);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the file path as a WeChat image message titled "CunPic" and tracks the share. A
	 * thumbnail is attached only when the preview was decoded.
	 */
	private void shareImageToWeChat(int sharingTarget, String photoPath) {
		WXImageObject imgObj = new WXImageObject();
		imgObj.setImagePath(photoPath);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		// Scales the preview so that its longer side equals thumbSize; for example, a 300x400
		// preview gives a 75x100 thumbnail.
		if (photo != null) {
			int w;
			int h;
			if (photo.getWidth() < photo.getHeight()) {
				w = (int) ((float) photo.getWidth() / photo.getHeight() * thumbSize);
				h = thumbSize;
			} else {
				h = (int) ((float) photo.getHeight() / photo.getWidth() * thumbSize);
				w = thumbSize;
			}
			msg.thumbData = ImageCache.toBytes(Bitmap.createScaledBitmap(photo, w, h, true), true);
		}
		msg.title = "CunPic";

		com.tencent.mm.sdk.openapi.d req = new com.tencent.mm.sdk.openapi.d();
		req.a_3 = makeUniqueName("img");
		req.b = msg;
		req.c = sharingTarget == momentsTarget ? 1 : 0;

		wechatApi.a(req);
		trackShare(sharingTarget);

	}

	/**
	 * Appends System.currentTimeMillis() to headString, or returns the bare time when headString
	 * is null; two calls within one millisecond give the same name.
	 */
	private String makeUniqueName(String headString) {
		return (null == headString) ? String.valueOf(System.currentTimeMillis()) : headString +
				System.currentTimeMillis();
	}

	/**
	 * Request posting to Facebook 
	 * @param text A comment
	 * @param photoPath A photo path
	 */
	void postToFacebook(String text, String photoPath) {
		// While visible, the overlay's touch listener swallows taps; the Facebook success, error
		// or failed runnable hides it again.
		findViewById(R.id.progressing_overlay).setOnTouchListener(new FacebookOverlayTouchListener(this));
		findViewById(R.id.progressing_overlay).setVisibility(View.VISIBLE);
		executor.execute(new FacebookPostTask(this, text, photoPath));
	}




	/**
	 * Follows the same overlay pattern as postToFacebook; MixiPostDoneRunnable hides the overlay
	 * again.
	 */
	void postToMixi(String w, String photoPath) {
		findViewById(R.id.progressing_overlay).setOnTouchListener(new MixiOverlayTouchListener(this));
		findViewById(R.id.progressing_overlay).setVisibility(View.VISIBLE);
		executor.execute(new MixiPostTask(this, w, photoPath));
	}

	/**
	 * Follows the same overlay pattern as postToFacebook; TwitterPostDoneRunnable hides the
	 * overlay again.
	 */
	void postToTwitter(String w, String photoPath) {
		findViewById(R.id.progressing_overlay).setOnTouchListener(new TwitterOverlayTouchListener(this));
		findViewById(R.id.progressing_overlay).setVisibility(View.VISIBLE);
		executor.execute(new TwitterPostTask(this, w, photoPath));
	}

	/**
	 * Flatten newline characters to a simple space character
	 * @param str The text to be flattened
	 * @return Flattened string
	 */
	String flattenNewlines(String str) {
		// CRLF is collapsed first so that it becomes one space, not two; for example, "a\r\nb\nc"
		// gives "a b c". A lone \r is left unchanged.
		final char ch[] = str.replaceAll("\r\n", "\n").replaceAll("\n", " ").toCharArray();
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ch.length; i++) {
			sb.append(ch[i]);
		}
		return sb.toString();
	}

	/**
	 * An analytics tracking
	 * @param postTarget The share target
	 */
	private void trackShare(int postTarget) {
		// Logs countSns for every target. Targets that hand off to another app also log the detail
		// event at once, while mixi, Twitter and Facebook log it from their success runnables. An
		// unknown target is logged with an empty name.
		Map<String, String> params = new HashMap<String, String>();
		params.putAll(eventParams);

		String socialMedia = "";
		if (postTarget == mixiTarget) {
			socialMedia = "Mixi";
		} else if (postTarget == twitterTarget) {
			socialMedia = "Twitter";
		} else if (postTarget == facebookTarget) {
			socialMedia = "Facebook";
		} else if (postTarget == decopicTarget) {
			socialMedia = "DECOPIC";
			trackShareDetail(postTarget);
		} else if (postTarget == lineTarget) {
			socialMedia = "LINE";
			trackShareDetail(postTarget);
		} else if (postTarget == kakaoTarget) {
			socialMedia = "KAKAO";
			trackShareDetail(postTarget);
		} else if (postTarget == instagramTarget) {
			socialMedia = "Instagram";
			trackShareDetail(postTarget);
		} else if (postTarget == wechatTarget) {
			socialMedia = "WeChat";
			trackShareDetail(postTarget);
		} else if (postTarget == momentsTarget) {
			socialMedia = "Moments";
			trackShareDetail(postTarget);
		} else if (postTarget == whatsappTarget) {
			socialMedia = "WhatsApp";
			trackShareDetail(postTarget);
		} else if (postTarget == othersTarget) {
			socialMedia = "Others";
			trackShareDetail(postTarget);
		}

		params.put(EventKeys.snsName, socialMedia);
		logEvent(EventKeys.countSns, params);
	}

	/**
	 * Logs countSnsSend with the target name stored under snsName and again under the ISO3 country
	 * code of the default locale; that key is empty when no code exists.
	 */
	void trackShareDetail(int postTarget) {
		Map<String, String> params = new HashMap<String, String>();
		params.putAll(eventParams);
		String socialMedia = "";
		if (postTarget == mixiTarget) {
			socialMedia = "Mixi";
		} else if (postTarget == twitterTarget) {
			socialMedia = "Twitter";
		} else if (postTarget == facebookTarget) {
			socialMedia = "Facebook";
		} else if (postTarget == decopicTarget) {
			socialMedia = "DECOPIC";
		} else if (postTarget == lineTarget) {
			socialMedia = "LINE";
		} else if (postTarget == kakaoTarget) {
			socialMedia = "KAKAO";
		} else if (postTarget == instagramTarget) {
			socialMedia = "Instagram";
		} else if (postTarget == wechatTarget) {
			socialMedia = "WeChat";
		} else if (postTarget == momentsTarget) {
			socialMedia = "Moments";
		} else if (postTarget == whatsappTarget) {
			socialMedia = "WhatsApp";
		} else if (postTarget == othersTarget) {
			socialMedia = "Others";
		}
		String isoCountry = "";
		try {
			isoCountry = Locale.getDefault().getISO3Country();
		} catch (MissingResourceException e) {
		}
		params.put(isoCountry, socialMedia);
		params.put(EventKeys.snsName, socialMedia);
		logEvent(EventKeys.countSnsSend, params);
	}
	



	/**
	 * An alertdialog for posting confirmation
	 *
	 * @param postTarget   A target type to be posted e.g. twitterTarget
	 * @param photoPath    A photo path to be posted
	 */
	private void showCommentDialog(int postTarget, String photoPath) {
		// Pre-fills the dialog with the last comment and places the cursor at its end.
		final EditText editText = new EditText(this);
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setView(editText);
		editText.setText(comment);
		editText.setSelection(comment.length());
		// The dialog is not cancelable, so only Post or Cancel closes it, and both buttons save
		// the text.
		dialog.setCancelable(false);
		dialog.setPositiveButton(getString(R.string.post), new CommentConfirmListener(this, editText, postTarget, photoPath));
		dialog.setNegativeButton(getString(R.string.cancel), new CommentCancelListener(this, editText));
		try {
			dialog.create().show();
			// The general share event is logged when the dialog appears, not when a post succeeds;
			// a BadTokenException skips both.
			trackShare(postTarget);
		} catch (WindowManager.BadTokenException bte) {
		}
	}
}
