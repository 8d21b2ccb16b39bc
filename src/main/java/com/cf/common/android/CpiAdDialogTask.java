/*
 * Shows a cross-promotion dialog for one client that is not yet installed, taken from the
 * rotation. When nothing can be shown, it finishes the host activity with a result code instead.
 * run picks the client through ClientRotator and PackageManager, maps its service name to a
 * bundled icon and scales that icon to the screen. It then wires four controls, each of which
 * finishes the activity with its own result. Analytics events go to FlurryAgent only when the
 * host's tracker is set.
 */
package com.cf.common.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;

class CpiAdDialogTask implements Runnable {
	final CpiAdActivityCallback callback;
	final CpiInfo info;

	CpiAdDialogTask(CpiAdActivityCallback callback, CpiInfo info){
		this.callback = callback;
		this.info = info;
	}
	
	@Override
	public void run() {
		// Without an activity there is nothing to inflate or finish, so the task returns quietly.
		if(callback.adActivity.activity == null) return;
		ClientRotator rotator = new ClientRotator(this.callback.adActivity.activity, info);
		// An empty saved order means there is nothing to promote, and RESULT_OK + 5 reports that
		// to the caller.
		if(rotator.getOrderCount() == 0){
			//アプリ紹介対象外
			callback.adActivity.activity.setResult(Activity.RESULT_OK + 5);
			callback.adActivity.activity.finish();
			return;

		}
		
		final Activity activity = this.callback.adActivity.activity;
		final View dialogView = LayoutInflater.from(callback.adActivity.activity).inflate(CpiLayoutIds.cpi_dialog_01, null);
		final PackageManager pm = callback.adActivity.activity.getPackageManager();

		//クライアントリストから紹介出来るアプリを決める
		ArrayList<String> checked = new ArrayList<String>();
		HashMap<String, String> target = null;
		boolean validPgName = false;
		int tryCount = 0;

		// Each nextClient call moves the saved cursor, so the next run starts where this one
		// stopped. The loop ends when every distinct client has been seen, when it has made as
		// many picks as there are order entries, or after 20 picks.
		while( checked.size() < rotator.getClientCount() && tryCount < rotator.getOrderCount() && tryCount < 20){
			target = rotator.nextClient();
			String stmp = target.get("pkgname");
			try {
				// getApplicationInfo throws NameNotFoundException for a package that is not
				// installed. An installed package is only recorded as checked. Example: with order
				// "0,1", client 0 installed, and client 1 missing and passing the API-level check,
				// client 1 is chosen on the second pick.
				pm.getApplicationInfo(stmp, 0);
				if(!checked.contains(stmp)){checked.add(stmp);}
				tryCount++;
			} catch (PackageManager.NameNotFoundException e) {
				// A missing package is chosen only if the host accepts the client's "apilevel"
				// value. Otherwise it counts as one more failed pick.
				if(callback.adActivity.checkApiLevel(target.get("apilevel"))){
					validPgName = true;
					break;
				} else {
					if(!checked.contains(stmp)){checked.add(stmp);}
					tryCount++;
				}
			}
		}
		
		final String pkgName;

		// If no candidate turns up within the limits, the task finishes with the same result as an
		// empty order.
		if(validPgName == false){
			activity.setResult(Activity.RESULT_OK + 5);
			activity.finish();
			return;
		} else {
			//紹介するアプリをインストールしていなかった場合
			pkgName = target.get("pkgname");
		}
		
		//指定した紹介アプリに該当するアイコンIDを選択する
		String serviceName = target.get("service");
		String referrer = info.getOrder().get("referrer");
		
		// Unknown or absent service names keep the decopic icon as the default.
		int iconId = CpiDrawables.decopic;
		if("decopic".equals(serviceName)){
			iconId = CpiDrawables.decopic;
		}else if("kokoro".equals(serviceName)){
			iconId = CpiDrawables.kokoro;
		}else if("piqup".equals(serviceName)){
			iconId = CpiDrawables.piqup;
		}else if("kentei".equals(serviceName)){
			iconId = CpiDrawables.keitei;
		}else if("petacal".equals(serviceName)){
			iconId = CpiDrawables.petacal;
		}else if("petapic".equals(serviceName)){
			iconId = CpiDrawables.petapic;
		}else if("kakeibo".equals(serviceName)){
			iconId = CpiDrawables.kakeibo;
		}else if("widgely".equals(serviceName)){
			iconId = CpiDrawables.widgely;
		}else if("nyancoin".equals(serviceName)){
			iconId = CpiDrawables.nyancoin;
		}else if("mirror".equals(serviceName)){
			iconId = CpiDrawables.mirror;
		}else if("kasegunyan".equals(serviceName)){
			iconId = CpiDrawables.kasegunyan;
		}else if("homee".equals(serviceName)){
			iconId = CpiDrawables.homee;
		}else if("memora".equals(serviceName)){
			iconId = CpiDrawables.memora;
		}else if("icoron".equals(serviceName)){
			iconId = CpiDrawables.icoron;
		}else if("coletto".equals(serviceName)){
			iconId = CpiDrawables.coletto;
		}
		
		//アイコンをBitmapに変換
		Bitmap targetImage = BitmapFactory.decodeResource(callback.adActivity.activity.getResources(), iconId);
		// A failed icon decode, a landscape screen and a failed rescale each finish with RESULT_OK
		// - 1 and show no dialog.
		if(targetImage == null){
			callback.adActivity.activity.setResult(Activity.RESULT_OK - 1);
			callback.adActivity.activity.finish();
			return;
		}
		
		//表示イメージのスケールを決める
		
		//画面のサイズを取得
		DisplayMetrics disp = new DisplayMetrics();
		callback.adActivity.activity.getWindowManager().getDefaultDisplay().getMetrics(disp);
		
		//画面が横長の場合
		if(disp.widthPixels > disp.heightPixels){
			callback.adActivity.activity.setResult(Activity.RESULT_OK - 1);
			callback.adActivity.activity.finish();
			return;
		}

		// The padding (20) and threshold (200) are density-independent amounts, converted to
		// pixels with the display density.
		int shiftPadding = (int)Math.floor(20.0F*Float.valueOf(disp.density));
		int threHold = (int)Math.floor(200.0F*Float.valueOf(disp.density));
		float ratio = (float)disp.heightPixels/(float)disp.widthPixels;

		int estWidth = disp.widthPixels-shiftPadding;
		int estHeight = (int) Math.floor(estWidth*ratio);

		// 高さは固定のまま、幅を10pxずつ縮める
		while(estHeight < estWidth+threHold){
			estWidth = estWidth - 10;
		}

		float widthScale = (float)estWidth / (float)targetImage.getWidth();
		// Using one factor for both axes keeps the icon's aspect ratio.
		float heightScale = widthScale;

		//widthScale, heightScaleを元に画像をリサイズ
		Matrix matrix = new Matrix();
		matrix.postScale(widthScale, heightScale);
		Bitmap resizedBitmap = Bitmap.createBitmap(targetImage, 0, 0, targetImage.getWidth(), targetImage.getHeight(), matrix, true);
		if(resizedBitmap == null){
			callback.adActivity.activity.setResult(Activity.RESULT_OK - 1);
			callback.adActivity.activity.finish();
			return;
		}
		
		ImageView mainBanner = (ImageView)dialogView.findViewById(CpiViewIds.cpiad_main_banner);
		mainBanner.setImageBitmap(resizedBitmap);
		
		// A tap on the banner acts like the install button. It opens the store page for pkgName,
		// adds the order's referrer when that is non-empty, and finishes with RESULT_OK + 4.
		mainBanner.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				if(callback.adActivity.tracker != null){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("FLURRY_EVENT_PARAM_PKGNAME", pkgName);
					FlurryAgent.onEvent("EVENT_CPI_IMAGE_TAP", map);
				}
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				if(referrer != null && !referrer.equals("")){
					intent.setData(Uri.parse("market://details?id=" + pkgName + "&referrer="+referrer));
				} else {
					intent.setData(Uri.parse("market://details?id=" + pkgName));
				}
				callback.adActivity.activity.startActivity(intent);
				
				callback.adActivity.activity.setResult(Activity.RESULT_OK + 4);
				callback.adActivity.activity.finish();
				
			}});
		
		View installBtn = dialogView.findViewById(CpiViewIds.cpiad_install_btn);
		installBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				if(callback.adActivity.tracker != null){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("FLURRY_EVENT_PARAM_PKGNAME", pkgName);
					FlurryAgent.onEvent("EVENT_CPI_INST_BUTTON", map);
				}
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				if(referrer != null && !referrer.equals("")){
					intent.setData(Uri.parse("market://details?id=" + pkgName + "&referrer="+referrer));
				} else {
					intent.setData(Uri.parse("market://details?id=" + pkgName));
				}
				callback.adActivity.activity.startActivity(intent);

				callback.adActivity.activity.setResult(Activity.RESULT_OK + 4);
				callback.adActivity.activity.finish();
				
			}});
		
		// Cancel finishes with RESULT_OK + 3, which lets the caller tell it apart from close and
		// install.
		View cancelBtn = dialogView.findViewById(CpiViewIds.cpiad_cancell_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				if(callback.adActivity.tracker != null){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("FLURRY_EVENT_PARAM_PKGNAME", pkgName);
					FlurryAgent.onEvent("EVENT_CPI_CANCEL_BUTTON", map);
				}
				
				callback.adActivity.activity.setResult(Activity.RESULT_OK + 3);
				callback.adActivity.activity.finish();
				
			}});

		// Close finishes with RESULT_OK + 2.
		View closeBtn = dialogView.findViewById(CpiViewIds.cpiad_close_btn);
		closeBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				if(callback.adActivity.tracker != null){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("FLURRY_EVENT_PARAM_PKGNAME", pkgName);
					FlurryAgent.onEvent("EVENT_CPI_CLOSE_BUTTON", map);
				}
				
				callback.adActivity.activity.setResult(Activity.RESULT_OK + 2);
				callback.adActivity.activity.finish();
				
			}});
		
		//交差プロモ用ダイアログを用意する
		callback.adActivity.dialog = new AlertDialog.Builder(callback.adActivity.activity).create();
		callback.adActivity.dialog.setView(dialogView);
		
		// However the dialog is dismissed, the activity ends.
		callback.adActivity.dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// The isFinishing check skips finish when a button handler has already called it.
				if(!callback.adActivity.activity.isFinishing()){
					callback.adActivity.activity.finish();
				}
			}
			
		});
		
		callback.adActivity.dialog.show();
		
		// The show event is logged only after show() returns.
		if(callback.adActivity.tracker != null){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("FLURRY_EVENT_PARAM_PKGNAME", pkgName);
			FlurryAgent.onEvent("EVENT_CPI_DIALOG_SHOW", map);
		}
	}
}
