/*
 * Turns loader outcomes into CpiAdListener calls. Not-found and failure both reach onFailure, and
 * HTTP errors reach onStatus. After a good load, it saves the server's order to CpiPrefs when that
 * order's timestamp is newer than the saved one.
 */
package com.cf.common.android;

import android.content.Context;

import java.util.HashMap;

class CpiAdLoadCallback implements LoadCallback {
	final CpiAdLoader loader;

	private CpiAdListener listener = null;
	private Context context = null;

	public CpiAdLoadCallback(CpiAdLoader loader, Context context, CpiAdListener listener){
		this.loader = loader;
		this.listener = null;
		this.context = null;
		this.context = context; 
		this.listener = listener;
	}
	
	@Override
	public void onFailure(){
		this.listener.onFailure();
	}
	
	@Override
	public void onHttpError(int code) {
		this.listener.onStatus(code);
	}

	@Override
	public void onLoaded(XmlMapParser parsed) {
		
		CpiInfo info = (CpiInfo)parsed;
		
		// A failed parse leaves the parsed map null, and that is reported as a failure.
		if(info == null || info.getParsedMap() == null){
			this.listener.onFailure();
			return;
		}

		HashMap<String, String> cpiOrder = info.getOrder();
		
		if(!cpiOrder.containsKey("unixtime") || !cpiOrder.containsKey("order")){
			this.listener.onFailure();
			return;
		}

		long joinedUnixTime;
		try{
			joinedUnixTime = Long.valueOf(cpiOrder.get("unixtime"));
		}catch(NumberFormatException e){
			this.listener.onFailure();
			return;
		}
		String order = cpiOrder.get("order");
		
		//端末ストレージに保存されている情報と比較して、
		//ロードした情報の方が新しい場合は保存しているorderを書き換える
		CpiPrefs prefs = new CpiPrefs(this.context);
		// Only a strictly newer timestamp replaces the order and resets the cursor to 0. With 100
		// saved, a load of 150 rewrites the order and a load of 100 keeps it. The listener's
		// onLoaded runs either way.
		if(joinedUnixTime > prefs.getUnixTime()){
			prefs.setOrder(order);
			prefs.setNextIndex(0);
			prefs.setUnixTime(joinedUnixTime);
		}

		this.listener.onLoaded(info);
	}

	@Override
	public void onNotFound() {
		this.listener.onFailure();
	}
}
