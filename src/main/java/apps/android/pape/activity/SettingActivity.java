/*
 * Settings screen: it shows the app version and a new-version marker when a newer version is
 * known, mirrors the push pause flag in a toggle, and routes taps to the SNS, notice, help,
 * inquiry, agreement and license screens. onCreate builds all state. It reads the preferences,
 * then initializes the ad SDK singleton and asks its push API for the current push status, with
 * results going to SettingResultListener. The tracker and listener it stores are reused by
 * onClickPush. The marker it may reveal is what enables the update dialog in onClickVersion. The
 * back key and the on-screen back button both open MainActivity and finish this screen.
 */
package apps.android.pape.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ToggleButton;

import apps.android.pape.R;
import apps.android.pape.common.PapeErrorDialog;
import apps.android.pape.common.model.NetworkChecker;
import apps.android.pape.customdialog.OssDialog;
import apps.android.pape.prefs.CheckVersionPrefs;
import apps.android.pape.prefs.NotificationPrefs;
import apps.android.pape.settings.EventKeys;

import com.cf.common.android.util.AdSdk;
import com.cf.common.android.util.AppInfo;
import com.cf.common.android.util.PushApi;
import com.cf.common.android.util.ResponseListener;

import java.util.HashMap;

/**
 * アプリ情報設定画面
 */
public class SettingActivity extends CommonActivity {
    /**
     * Inverse of the stored pause-local-push flag, read once in onCreate; it only seeds the
     * toggle's initial state and is not written again when the toggle changes.
     */
    boolean pushEnabled;

	/**
	 * Ad SDK singleton and its result listener, both assigned in onCreate; onClickPush relies on
	 * them being set first.
	 */
	private AdSdk tracker;
	private ResponseListener trackerListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		HashMap<String, String> pageParams = new HashMap<String, String>();
		pageParams.put("pagetype", "configuration");
		pageParams.put("conttype", "dtlset");
		trackAdEvent(this, "2080376352", pageParams);

		setContentView(R.layout.settings);

        //これは、jaのときのみ表示させる
    	String lang = AppInfo.getLanguage(getApplicationContext());
    	// Comparing from the literal side means a null language simply leaves the title hidden.
    	if("ja".equals(lang)){
        	findViewById(R.id.letterCntCnt_setting_title).setVisibility(View.VISIBLE);
        }

    	
    	TextView version = (TextView)findViewById(R.id.textViewVersion);
    	String appVer = AppInfo.getVersionName(getApplicationContext());
    	version.setText(this.getString(R.string.version_str) + appVer);
    	NotificationPrefs notifPrefs = new NotificationPrefs(getApplicationContext());
    	// The toggle shows the negation of the pause flag: paused means unchecked.
    	pushEnabled = ! notifPrefs.isShouldPauseLocalPush(false);
    	ToggleButton pushToggle = (ToggleButton)findViewById(R.id.toggleButtonPush);
    	pushToggle.setChecked(pushEnabled);
    	CheckVersionPrefs verPres = new CheckVersionPrefs(getApplicationContext());
    	String currentVer = AppInfo.getVersionName(getApplicationContext());
    	// When the preferences mark the installed build as old, the stored latest version is
    	// compared; otherwise the installed one is, so cmp equals curr and no marker appears. Dots
    	// are stripped and the rest is parsed as an int. For example, latest "1.3.0" gives 130 and
    	// installed "1.2.5" gives 125, and 130 > 125 reveals the marker. Version names must
    	// contain only digits and dots, or parseInt throws.
    	int cmp = Integer.parseInt((verPres.isCurrentIsOld() ? verPres.getLatestVer() : currentVer).replace(".", ""));
    	int curr = Integer.parseInt(currentVer.replace(".", ""));
		if(cmp > curr){
			findViewById(R.id.setting_indicate_new).setVisibility(View.VISIBLE);
			findViewById(R.id.layoutIndiNew).setVisibility(View.VISIBLE);
		}
		
		trackerListener = new SettingResultListener(this);
		tracker = AdSdk.getInstance();
		tracker.setContext(getApplicationContext());
		// The SDK gets a context and is initialized before getPushApi is used, both here and later
		// in onClickPush.
		tracker.init("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET", getApplicationContext());
		// The Settings.Secure android_id identifies this device to the push API, together with the
		// version name and the fixed "cosme" value.
		String test_device_id = Settings.Secure.getString(this.getContentResolver(), "android_id");
		tracker.getPushApi(trackerListener).getPushStatus("cosme", appVer, test_device_id);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// キーが押された時
	    if (event.getAction() == KeyEvent.ACTION_DOWN) {
	        // キーコードによって分岐
            switch (event.getKeyCode()) {
            // Backボタンが押された時
            case KeyEvent.KEYCODE_BACK:
                // Back is handled on key down only; consuming it here replaces the default finish
                // with the return to MainActivity.
                loadInstallReferrer();
                // キーイベントを処理済みにする
                return true;
            }
     	}
 
	    // キーイベントの処理をActivityに任せる
	    return super.dispatchKeyEvent(event);
	}	

	public void onClickBack(View view) {
		loadInstallReferrer();
	}

	/**
	 * Starts MainActivity and then finishes this activity, so it does not stay on the back stack.
	 */
	private void loadInstallReferrer() {
		Intent i = new Intent(this.getApplicationContext(), MainActivity.class);
		startActivity(i);
		finish();
	}
    
    @Override
    protected void onDestroy() {
        // The root view is handed to releaseView before the base class's onDestroy runs.
        releaseView(findViewById(R.id.setting_layout));
        super.onDestroy();
    }

	/* SNS配信 */
	public void onClickSNS(View view) {
		logEvent(EventKeys.snsKey, eventParams);
		Intent i = new Intent();
		i.setClass(this.getApplicationContext(), SnsActivity.class);
		startActivity(i);
	}

	/* お知らせ */
	public void onClickNotice(View view) {
		logEvent(EventKeys.infoKey, eventParams);
		Intent i = new Intent();
		i.setClass(this.getApplicationContext(), NoticeActivity.class);
		startActivity(i);
	}
	
	/* プッシュの設定 */
	public void onClickPush(View view) {
		// Uses the same listener as the status query in onCreate, so update results also arrive at
		// SettingResultListener.
		PushApi push = tracker.getPushApi(trackerListener);
		String appVer = AppInfo.getVersionName(getApplicationContext());
		String test_device_id = Settings.Secure.getString(this.getContentResolver(), "android_id");
		ToggleButton pushToggle = (ToggleButton)findViewById(R.id.toggleButtonPush);
		// The toggle has already flipped when the click arrives. Checked sends "0" and unchecked
		// sends "1", along with the same version and device id used for the status query.
		if(pushToggle.isChecked()){
			push.updatePushSetting("cosme", appVer, test_device_id, "0");
		} else {
			push.updatePushSetting("cosme", appVer, test_device_id, "1");
		}
	}
	
	
	public void onClickVersion(View view) {
		// Reacts only when the marker revealed in onCreate is visible; isShown also requires every
		// ancestor to be visible.
		if(this.findViewById(R.id.setting_indicate_new).isShown()){
			DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
				// アップデートを選択
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Accepting passes this app's package name to openMarket.
					openMarket(true, getPackageName());
				}
			};
			// バージョンが上がってる・・・
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.update_title).setMessage(R.string.version_updated_str);
			builder.setPositiveButton(R.string.update_str, positiveListener);
			builder.setNegativeButton(R.string.cancel_str, null);
			// アラートダイアログ
			Dialog alertDialog = builder.create();
			// Touches outside the dialog do not dismiss it; only its two buttons or the back key
			// close it.
			alertDialog.setCanceledOnTouchOutside(false);
			// A BadTokenException, raised when the activity's window is no longer valid, is
			// swallowed, so the dialog is simply not shown.
			try {
				alertDialog.show();
			} catch (WindowManager.BadTokenException e) {
			}
		}
	}

	/**
	 * ヘルプ
	 * @param view
	 */
	public void onClickHelp(View view) {
		logEvent(EventKeys.helpKey, eventParams);
		Intent i = new Intent();
		i.setClass(this.getApplicationContext(), HelpActivity.class);
		startActivity(i);
	}

	/**
	 * 問い合わせ
	 * @param view
	 */
	public void onClickInquiry(View view) {
		logEvent(EventKeys.inquiryKey, eventParams);
		Intent i = new Intent();
		i.setClass(this.getApplicationContext(), InquiryActivity.class);
		startActivity(i);
	}

	/**
	 * 利用規約
	 * @param view
	 */
	public void onClickAgreement(View view) {
		logEvent(EventKeys.policyKey, eventParams);
		Intent i = new Intent();
		i.setClass(this.getApplicationContext(), AgreementActivity.class);
		// The agreement screen receives the EULA address from resources, plus a smartsensor extra
		// set to true.
		i.putExtra("url", this.getApplicationContext().getString(R.string.app_eula_url));
		i.putExtra("smartsensor", true);
		startActivity(i);
	}
	
	public void sendToAgreementActivity(View view){
		Intent i = new Intent();
		i.setClass(this, AgreementActivity.class);
		// The tapped view's tag supplies the address, and an empty tag falls back to a fixed
		// feedback form. The view must carry a tag, because toString is called on it.
		if("".equals(view.getTag().toString())){
			i.putExtra("url", "https://feedback.ms.yahoo.co.jp/voc/cunpic-voc/input");
		} else {
			i.putExtra("url", view.getTag().toString());
		}
		
		startActivity(i);
	}
	
	public void onClickOSS(View view){
	   // Without a connection, a PapeErrorDialog built with code 1 is shown instead of the license
	   // dialog.
	   if (!NetworkChecker.isConnected(getApplicationContext())) {
		   //ネットがいるのよ
	       PapeErrorDialog dlg = new PapeErrorDialog(this, 1);
	       dlg.show();
	   } else {
		   OssDialog oss = null;
			// If construction runs out of memory, it is retried once after a garbage collection; a
			// second failure returns without showing anything.
			try {
				oss = new OssDialog(this);
			} catch (java.lang.OutOfMemoryError e1) {
				System.gc();
				try {
					oss = new OssDialog(this);
				} catch (java.lang.OutOfMemoryError e2) {
					System.gc();
					return;
				}
			}
			
			
			// A bad window token leaves the dialog unshown; an InflateException triggers another
			// garbage collection and is otherwise dropped.
			try {
				oss.show();
			} catch (WindowManager.BadTokenException e) {
			} catch (InflateException e) {
				System.gc();
			}
	   }
	}
}
