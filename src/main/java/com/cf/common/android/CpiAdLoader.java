/*
 * Singleton loader for the promotion XML. It builds the request URL from a base and the client
 * name, and gives the CachedXmlLoader base a fixed file name. Responses are parsed into CpiInfo,
 * and results go through CpiAdLoadCallback.
 */
package com.cf.common.android;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

public class CpiAdLoader extends CachedXmlLoader {

	//singleton instance
	private static CpiAdLoader instance = null;
	
	//ロードするxmlのベースのurl
	private final String defaultBaseUrl = "http://cpi.vendor.example/cpiad/1.0.0/xml/android/";
	private final String xmlPath = "/cpiad/1.0.0/xml/android/";
	private String clientName = "";
	private String baseUrl = "";
	
	private CpiAdLoader(){
		//private constructor
	}
	
	/**
	 * Created on the first call and reused after that.
	 */
	public static CpiAdLoader getInstance() {
		CpiAdLoader instance;
		if(CpiAdLoader.instance != null){
			//インスタンスが存在していた場合はそれを返す
			instance = CpiAdLoader.instance;
		}else{
			//インスタンスが存在していない場合は生成
			CpiAdLoader.instance = new CpiAdLoader();
			instance = CpiAdLoader.instance;
		}
		return instance;
	}
	public void setClientName(String clientName){
		this.clientName = clientName;
	}
	public void setBaseUrl(String baseUrl){
		this.baseUrl = baseUrl;
	}
	@Override
	protected String getUrl() {
		// An empty baseUrl uses the default base as it stands. Otherwise xmlPath is placed between
		// baseUrl and clientName + ".xml".
		return "".equals(this.baseUrl) ? defaultBaseUrl+this.clientName+".xml" :	this.baseUrl+xmlPath+this.clientName+".xml";
	}

	@Override
	protected String getFileName() {
		return "cpiad_info.xml";
	}

	@Override
	protected XmlMapParser parseXml(XmlPullParser parser) {
		return new CpiInfo(parser);
	}
	
	/**
     * ロードを開始する。
     * 
     * @param	Context
     * @param	CpiAdListener
     * @param	boolean
     */
	public void loadConfig(Context context, CpiAdListener listener, boolean broken){
		// broken passes through to loadAsync unchanged, and each call gets a new callback bound to
		// this context and listener.
		loadAsync(context, new CpiAdLoadCallback(this, context, listener), broken);
	}
}
