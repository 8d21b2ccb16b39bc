/*
 * Prepares application-wide state at process start. It clears stored resource lists after an app
 * upgrade and sets a first-run time one day ahead. It also installs crash reporting and starts the
 * analytics session, then loads two native libraries and records in preferences whether each could
 * be loaded. A single Bitmap field lets screens hand one image to each other through setBitmap,
 * getBitmap and recycleBitmap.
 */
package apps.android.pape.application;

import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import apps.android.pape.prefs.FilterListPrefs;
import apps.android.pape.prefs.ResourceUpdaterPrefs;
import apps.android.pape.prefs.CheckVersionPrefs;
import apps.android.pape.prefs.WhiteningListPrefs;
import apps.android.pape.common.CrashHandler;

import com.cf.common.android.util.AppInfo;
import com.smrtbeat.SmartBeat;

import java.util.Calendar;
import java.util.Properties;

import jp.co.a.a.storage.i;

public class PapeApplication extends Application {

	/**
	 * ビットマップ
	 */
	private Bitmap bitmap;

	@Override
	public void onCreate() {
		super.onCreate();

		// With stored code 10 and installed code 11, the frame, template and filter versions reset
		// to 0 and their lists to empty. Storing 11 afterward makes the reset run once per
		// upgrade.
		ResourceUpdaterPrefs mPrefs = new ResourceUpdaterPrefs(getApplicationContext());

		//アプリの更新状態を確認
		final int pkgMainVersion = AppInfo.getVersionCode(getApplicationContext());
		// 記憶しているバージョンコードと比較して古くないか判定する
		if (pkgMainVersion > mPrefs.getAppcode()) {
			// 記憶しているリソース情報をリセット
			mPrefs.setVersionFrm(0);
			mPrefs.setListFrm("");
			mPrefs.setVersionTmp(0);
			mPrefs.setListTmp("");
			mPrefs.setVersionFlt(0);
			mPrefs.setListFlt("");
			mPrefs.setAppcode(pkgMainVersion);
		}

		ResourceUpdaterPrefs mOnlyCheckUpdatePrefs = new ResourceUpdaterPrefs(getApplicationContext());
		CheckVersionPrefs mCheckVersionPrefs = new CheckVersionPrefs(getApplicationContext());
		//はじめて起動したか、定期更新を一度も行ってない場合
		if ((0 == mOnlyCheckUpdatePrefs.getTimestamp()) && (0 == mCheckVersionPrefs.getNewUserTime())) {

			// Runs only when both the update timestamp and the new-user time are 0, so an existing
			// value is never moved forward.
			Calendar cTmp = Calendar.getInstance();
			cTmp.setTimeInMillis(System.currentTimeMillis());

			cTmp.add(Calendar.DATE, 1);    //一日後にセット

			// The stored time is now plus one calendar day, taken in milliseconds.
			Long specified_efective_time = cTmp.getTimeInMillis();    //その時間を定期更新が可能になる時間としてセット

			mCheckVersionPrefs.setNewUserTime(specified_efective_time);
		}

		CrashHandler.install(getApplicationContext());

		// Start a newly created session.
		SmartBeat.initAndStartSession(this, "YOUR_SMARTBEAT_API_KEY");

		if (!i.a().b()) {
			Properties props = new Properties();
			props.setProperty("CONFIG_KEY_APP_SPACEID", "YOUR_APP_SPACE_ID");
			final i storage = i.a();
			storage.a(this, props);
			storage.a("service", "com.example.cunpic");
			storage.a("opttype", "smartphone");
		}
		
		FilterListPrefs prefs = new FilterListPrefs(getApplicationContext());

		//フィルタエクステンション読み込み
		try {
			// ApplicationInfo.nativeLibraryDir exists only from API 9, so older versions build the
			// path from dataDir.
			if (Build.VERSION.SDK_INT <= 8) {
				System.load(this.getApplicationInfo().dataDir + "/lib/libinterfaceplus2.so");
			} else {
				System.load(this.getApplicationInfo().nativeLibraryDir + "/libinterfaceplus2.so");
			}
			// Success sets the bit worth 2. For example, stored value 5 becomes 7.
			prefs.setExtension(prefs.getExtension() | 2);
		} catch (final UnsatisfiedLinkError e1) {
			// Failure masks with 0x5, which clears the bit worth 2 and every bit above 4. For
			// example, stored value 7 becomes 5.
			prefs.setExtension(prefs.getExtension() & 0x5);
		} catch (final Exception e1) {
			prefs.setExtension(prefs.getExtension() & 0x5);
			
		}
		
		//美肌エクステンション読み込み
		WhiteningListPrefs whpref= new WhiteningListPrefs(getApplicationContext());
		try {
			if (Build.VERSION.SDK_INT <= 8) {
			    System.load(this.getApplicationInfo().dataDir + "/lib/libISPImaging.so");
			} else {
			    System.load(this.getApplicationInfo().nativeLibraryDir + "/libISPImaging.so");
			}
			// The whitening preference records only whether this library loaded, as true or false.
			whpref.setLibload(true);
		} catch (final UnsatisfiedLinkError e) {
			whpref.setLibload(false);
		} catch ( final Exception e ) {
			whpref.setLibload(false);
		}
        
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		// Only logs the event; no memory is released here.
		Log.d("fxxk", "OOM発生, "+this.getClass().getName());
	}


	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}
	
	/**
	 * ビットマップを設定する.
	 * @param b 設定するビットマップ
	 */
	public void setBitmap(Bitmap b) {
		// The previous bitmap is not recycled here; call recycleBitmap first if it is no longer
		// needed.
		this.bitmap = b;
	}

	/**
	 * ビットマップを取得する.
	 * @return 設定されているビットマップ
	 */
	public Bitmap getBitmap() {
		return this.bitmap;
	}
	
	/**
	 * ビットマップを破棄する.
	 */
	public void recycleBitmap() {
		// Null or already recycled bitmaps are skipped, and the field is cleared either way so
		// getBitmap returns null afterward.
		if (this.bitmap != null) {
			if (!this.bitmap.isRecycled()) {
				this.bitmap.recycle();
			}
		}
		this.bitmap = null;
	}
	
}
