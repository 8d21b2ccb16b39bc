/*
 * Home screen: the photo button opens the system content picker for images, and onActivityResult
 * hands the chosen image's Uri to SubActivity. The settings button opens SettingActivity and
 * finishes this screen. onCreate also shows two notices driven by prefs. The company change dialog
 * is shown once, because its flag is cleared right after showing. The collection dialog's message
 * is cleared only when the dialog was shown without running out of memory.
 */
package apps.android.pape.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.View;

import apps.android.pape.R;
import apps.android.pape.customdialog.CollectionDialog;
import apps.android.pape.dialogfragment.CompanyChangeDialogFragment;
import apps.android.pape.prefs.CampaignPrefs;
import apps.android.pape.prefs.CollectionListPrefs;

/**
 * ホーム画面: 写真を選んで編集画面へ、または設定画面へ.
 */
public class MainActivity extends CommonActivity {

	/**
	 * onActivityResult checks this code, so only the picker's result opens the editor.
	 */
	static final int REQUEST_PICK_PHOTO = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.main);
		} catch (InflateException e) {
			// A failed inflate is retried once after a gc hint; a second failure is not caught and
			// propagates.
			System.gc();
			setContentView(R.layout.main);
		}

		// 会社変更のお知らせ（一度だけ）
		CampaignPrefs campPrefs = new CampaignPrefs(getApplicationContext());
		if (campPrefs.isShowCompanyChange()) {
			CompanyChangeDialogFragment.newInstance().show(getSupportFragmentManager(), "company_change");
			// Cleared right after show, so the notice never appears on a later launch.
			campPrefs.setShowCompanyChange(false);
		}

		// 通知で予約されたコレクションのおすすめ: what the reminder released shows in the catalogs from now on
		CollectionListPrefs collectionPrefs = new CollectionListPrefs(getApplicationContext());
		if (!"".equals(collectionPrefs.getDialogMessage())) {
			// The release time is marked as current before the dialog shows, even if showing then
			// fails.
			collectionPrefs.setCurrentTimeRelease(collectionPrefs.getTimeRelease());
			try {
				new CollectionDialog(this).show();
				// Only reached when show succeeds; after an OutOfMemoryError the message stays, so
				// the next onCreate tries the dialog again.
				collectionPrefs.setDialogMessage("");
			} catch (OutOfMemoryError e) {
				System.gc();
			}
		}
	}

	/* 写真を選ぶ */
	public void onClickPhoto(View view) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 選んだ写真を編集画面で開く
		if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// The picked Uri goes in as the intent data, which SubActivity.onCreate reads before
			// EXTRA_STREAM.
			startActivity(new Intent(getApplicationContext(), SubActivity.class).setData(data.getData()));
		}
	}

	/* 設定 */
	public void onClickSetting(View view) {
		startActivity(new Intent(getApplicationContext(), SettingActivity.class));
		// SettingActivity starts a new MainActivity when it is left.
		finish();
	}

	@Override
	protected void onDestroy() {
		// Views are released before super.onDestroy tears the activity down.
		releaseView(findViewById(R.id.main_layout));
		super.onDestroy();
	}
}
