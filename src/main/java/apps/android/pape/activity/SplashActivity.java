/*
 * Startup screen that prepares local data and then hands off through SplashLaunchRunnable.
 * onCreate clears the company-change flag when no latest version is stored, inflates the layout
 * with one retry, and starts NotificationService with an app-start action. When online, it also
 * creates CampaignSyncTask and asks the ad SDK's initial-check API for app info, with
 * SplashResultListener receiving the result. Filter samples are unpacked from the filterSample.zip
 * asset only when bit 4 of FilterListPrefs' extension value is unset; bit 4 marks the copy as
 * started and bit 1 marks it as succeeded. The copy runs on the inherited executor, while a
 * progress dialog held in the progressDialog field is updated through posts to the inherited
 * handler.
 */
package apps.android.pape.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.InflateException;
import android.view.WindowManager;
import android.widget.Toast;

import apps.android.pape.R;
import apps.android.pape.campaign.CampaignSyncTask;
import apps.android.pape.common.model.NetworkChecker;
import apps.android.pape.prefs.CampaignPrefs;
import apps.android.pape.prefs.CheckVersionPrefs;
import apps.android.pape.prefs.FilterListPrefs;
import apps.android.pape.service.NotificationService;
import apps.android.pape.settings.FilterPaths;

import com.cf.common.android.util.AdSdk;
import com.cf.common.android.util.AppInfo;
import com.cf.common.android.util.ResponseListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * スプラッシュ画面
 */
public class SplashActivity extends CommonActivity {

	/**
	 * Created only when a connection is present; otherwise it stays null.
	 */
	CampaignSyncTask dataStore = null;
	/**
	 * Created only on the copy path and set to null once dismissed; every posted runnable checks
	 * it, and isFinishing, before touching it.
	 */
	ProgressDialog progressDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CheckVersionPrefs verPrefs = new CheckVersionPrefs(getApplicationContext());
		// An empty stored latest version turns off the company-change notice.
		if("".equals(verPrefs.getLatestVer())){
			CampaignPrefs campPrefs = new CampaignPrefs(getApplicationContext());
			campPrefs.setShowCompanyChange(false);
    	}
		// A failed inflation is retried once after a garbage collection; a second failure shows a
		// toast and continues without the layout.
		try{
			setContentView(R.layout.splash_screen);
		}catch(InflateException e){
			System.gc();
			try{
				setContentView(R.layout.splash_screen);
			}catch(InflateException e2) {
				System.gc();
				showToast();
			}
		}
		
	    NotificationService.startWithAction(getApplicationContext(), "com.privinex.cunpic.notification.app_start_action");
	    if (NetworkChecker.isConnected(getApplicationContext())) {
	    	dataStore = new CampaignSyncTask(getApplicationContext());
    	
			AdSdk tracker = AdSdk.getInstance();
			
			// 広告計測ライブラリ初期化
			tracker.setContext(getApplicationContext());
			tracker.init("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET", getApplicationContext());
			
			ResponseListener listener = new SplashResultListener(this);
			String track_id = getString(R.string.papex_sdk_tracking_id_splash);
			String appVer = AppInfo.getVersionName(getApplicationContext());
			tracker.getInitialCheckApi(listener).fetchAppInfo(track_id, appVer);
	    }
        
        final FilterListPrefs filterPrefs = new FilterListPrefs(getApplicationContext());
        // 4: コピー処理開始済みフラグ
        if ((filterPrefs.getExtension() & 4) == 4) {
            // The copy has already been started once, so the next screen opens after one second.
            new Handler().postDelayed(new SplashLaunchRunnable(this), 1000);
        } else {
        	// ProgressDialog表示
	        progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Starts indeterminate with a placeholder max of 103; copyFilterSamples replaces the
			// max with the real entry count once it has counted the entries.
			progressDialog.setIndeterminate(true);
			progressDialog.setMax(103);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getString(R.string.loading_filter_list_message));
			try {
				progressDialog.show();				
			} catch (WindowManager.BadTokenException e) {
			}
	
			// 実行
			filterPrefs.setExtension(filterPrefs.getExtension() | 4);
			// Bit 4 is stored before this task is queued, so any later start skips the copy
			// whether or not this run finishes.
			executor.execute(new Runnable(){
				@Override
				public void run() {
					
					final boolean isSuccess = copyFilterSamples(getApplicationContext());
					
					if (isSuccess) {
						// Success adds bit 1 and records the zip version as the one in use.
						filterPrefs.setExtension(filterPrefs.getExtension() | 1);
						// サンプルの版数を設定
						filterPrefs.setUseZipVersion(filterPrefs.getZipVersion());
					} else {
						//ファイルコピー失敗時 : フラグを外す
						filterPrefs.setExtension(filterPrefs.getExtension() & 6);
						// On failure, the extension has just been masked with 6, which clears bit
						// 1 but keeps bit 4 (for example 5 & 6 = 4), so the copy is not retried; a
						// short toast tells the user.
						handler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), getString(R.string.load_filter_list_failed_message), Toast.LENGTH_SHORT).show();
							}
						});
					}
					
					// ProgressDialog非表示
					handler.post(new Runnable(){
								@Override
								public void run() {
									// The dialog is dismissed only while it is still showing and
									// the activity is not finishing, and an
									// IllegalArgumentException from dismiss is ignored. This
									// runnable is posted before the launch runnable on the same
									// handler, so it runs first.
									if (progressDialog != null && progressDialog.isShowing() && ! SplashActivity.this.isFinishing()) {
										try {
											progressDialog.dismiss();
										} catch (IllegalArgumentException e) {
										}
										progressDialog = null;
									}
								}
					});
					// メイン画面へ
					handler.post(new SplashLaunchRunnable(SplashActivity.this));
				}
			});
        }
	}
		
    @Override
    public void onDestroy() {
        releaseView(findViewById(R.id.splash_layout));
        super.onDestroy();
    }
    
	/**
	 * Makes two passes because a ZipInputStream cannot rewind: the first pass only counts entries
	 * to set the progress max, and the second reopens the asset and writes them out. It returns
	 * false on any exception and leaves files already written in place.
	 */
	private boolean copyFilterSamples(Context context) {
		boolean retVal = true;
		ZipInputStream zipInputStream = null;
		FileOutputStream outputStream = null;
		AssetManager assetManager = context.getResources().getAssets();
		try {
			// 進捗ゲージ 解析
			zipInputStream = new ZipInputStream(assetManager.open("filterSample.zip"));
			int progressMax = 0;
			while (zipInputStream.getNextEntry() != null) progressMax++;
			final int entries = progressMax;
			// The count reaches the dialog through the handler, and the dialog leaves
			// indeterminate mode only if it is still showing.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (progressDialog != null && progressDialog.isShowing() && ! SplashActivity.this.isFinishing()) {
						progressDialog.setIndeterminate(false);
						progressDialog.setMax(entries);
					}
				}
			});

			zipInputStream.close();
			zipInputStream = new ZipInputStream(assetManager.open("filterSample.zip"));
			ZipEntry entry;
			while ((entry = zipInputStream.getNextEntry()) != null) {
				// Default target: the entry's full name under filterSampleDirectory.
				File outputFile = new File(FilterPaths.filterSampleDirectory, entry.getName());
				// CopyPathだけで階層指定
				String[] copyPaths = entry.getName().split("sample/");
				// Names are split after "sample/". For example, "sample/abc/x.png" gives ["abc",
				// "x.png"] and a length of 2; names without "sample/" give null and a length of 1.
				copyPaths = 1 < copyPaths.length ? copyPaths[1].split("/") : null;
				int pathLength = null != copyPaths ? copyPaths.length : 1;
				
				// The checks run in order. Names starting with sample/filter_layer go to
				// filter_layer.xml in filterDirectory. Two-part sample paths go to that subfolder
				// of filterDirectory. Names under filter/ go below the app data directory.
				// Anything else, such as "sample/a/b/c.png", keeps the default.
				if (entry.getName().startsWith("sample/filter_layer")) {
					outputFile = new File(FilterPaths.filterDirectory, "filter_layer.xml");
				} else if (pathLength == 2) {
					outputFile = new File(FilterPaths.filterDirectory + copyPaths[0] + "/", copyPaths[1]);
				} else if (entry.getName().startsWith("filter/")) {
					// the filter list's thumbnails, where CollectionLoader reads them
					outputFile = new File(context.getApplicationInfo().dataDir, entry.getName());
				}
				if (! entry.isDirectory()) {
					// フィルターファイルの処理
					// 外部保存の空き容量を考慮していない
					if (! outputFile.getParentFile().exists()) outputFile.getParentFile().mkdirs();
					outputStream = new FileOutputStream(outputFile, false);
					// Each file is copied in 512-byte chunks until read returns -1 at the end of
					// the entry, overwriting any existing file.
					byte[] buffer = new byte[512];
					int len;
					while (-1 < (len = zipInputStream.read(buffer, 0, buffer.length))) {
						outputStream.write(buffer, 0, len);
					}
					outputStream.close();
					zipInputStream.closeEntry();
				} else {
					// DirectoryエントリはMKするだけ
					outputFile.mkdirs();
				}
				
				// 進捗ゲージ更新
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (progressDialog != null && progressDialog.isShowing() && ! SplashActivity.this.isFinishing()) progressDialog.incrementProgressBy(1);
					}
				});
			}
			zipInputStream.close();
		} catch (Exception e) {
			// Any exception closes whichever streams are open and makes the result false.
			if (zipInputStream != null) try { zipInputStream.close(); } catch (Exception e2) {}
			if (outputStream != null) {
				retVal = false;
				try { outputStream.close(); } catch (Exception e2) {}
			}
			retVal = false;
		}
		return retVal;
	}
}
