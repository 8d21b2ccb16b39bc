/*
 * Parses the promotion XML into a map with two entries. "order" holds the order string, timestamp
 * and referrer, and "clients" holds one string map per client element. XmlMapParser calls parseMap
 * from its constructor, and getOrder and getClients read the result back with empty fallbacks.
 */
package com.cf.common.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class CpiInfo extends XmlMapParser {
	
    /**
     * These keys are compile-time constants. That is why they already hold their values when
     * parseMap runs inside the superclass constructor, before this class's own field initializers.
     */
    private final String orderKey = "order";
    private final String unixtimeKey = "unixtime";
    private final String clientKey = "client";
    private final String clientsKey = "clients";
	private final String serviceKey = "service";
	private final String pkgnameKey = "pkgname";
	private final String referrerKey = "referrer";
	private final String apilevelKey = "apilevel";

	private final String orderTagKey = "order";
	private final String clientsTagKey = "clients";
	
	public CpiInfo(XmlPullParser parser) {
		super(parser);
	}

	@Override
	protected Map<String, Object> parseMap(XmlPullParser parser) throws XmlParseException {

		int eventType;
		HashMap<String, String> orderMap = new HashMap<String, String>();
		HashMap<String, String> clientMap = null;
		ArrayList<HashMap<String, String>> clientsList = new ArrayList<HashMap<String, String>>();

		Map<String, Object> mainMap = new HashMap<String, Object>(); 

		try{

			eventType = parser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){

				if(eventType == XmlPullParser.START_TAG){

					String name = parser.getName();
					// A client start tag opens a new map, and the pkgname, service and apilevel
					// tags after it fill that map. If one of those tags comes before any client
					// tag, it meets a null map and the whole parse fails with XmlParseException.
					if(clientKey.equals(name)){
						//イベントがclientタグだった場合
						clientMap = new HashMap<String, String>();

					} else if(eventType == XmlPullParser.START_TAG && pkgnameKey.equals(name)){
						//イベントがpkgnameタグだった場合
						clientMap.put(pkgnameKey, parser.nextText());

					} else if(eventType == XmlPullParser.START_TAG && serviceKey.equals(name)){
						//イベントがServiceタグだった場合
						clientMap.put(serviceKey, parser.nextText());

					} else if(eventType == XmlPullParser.START_TAG && apilevelKey.equals(name)){
						//イベントがApilevelタグだった場合
						clientMap.put(apilevelKey, parser.nextText());
						
					} else if(eventType == XmlPullParser.START_TAG && unixtimeKey.equals(name)){

						//イベントがunixtimeタグだった場合
						orderMap.put(unixtimeKey, parser.nextText());

					} else if(eventType == XmlPullParser.START_TAG && orderKey.equals(name)){

						//イベントがorderタグだった場合
						orderMap.put(orderKey, parser.nextText());

					} else if(eventType == XmlPullParser.START_TAG && referrerKey.equals(name)){

						//イベントがreferrerタグだった場合
						orderMap.put(referrerKey, parser.nextText());

					}
				} else if(eventType == XmlPullParser.END_TAG){

					//イベントがendtagだった場合
					String name = parser.getName();
					// Each closing client tag appends the map built since its start tag. Example:
					// <clients><client><pkgname>a</pkgname></client></clients> yields one client
					// {pkgname=a}. The closing clients tag stops parsing, so anything after it is
					// ignored.
					if(clientKey.equals(name)){
						//イベントがclientタグだった場合
						clientsList.add(clientMap);

					}else if(clientsKey.equals(name)){
						//イベントがclientsタグだった場合
						break;
					}

				}else if(eventType == XmlPullParser.END_DOCUMENT){
					//XMLの内容が終了した場合
					break;
				}
				// nextText leaves the parser on that element's end tag, which this next() then
				// steps past, so only client and clients end tags are ever acted on.
				eventType = parser.next();
			}
		}catch(Exception e){
			e.printStackTrace();
			// Any failure during the walk is rethrown as code 501.
			throw new XmlParseException(501, "xml parse error.");
		}

		mainMap.put(orderTagKey, orderMap);
		mainMap.put(clientsTagKey, clientsList);

		return mainMap;
	}
	/**
	 * Returns the parsed list itself, or a new empty list when the key is absent.
	 */
	public ArrayList<HashMap<String, String>> getClients(){
		ArrayList<HashMap<String, String>> dummyItems = new ArrayList<HashMap<String, String>>();
		return getParsedMap().containsKey(clientsTagKey) ? (ArrayList<HashMap<String, String>>)getParsedMap().get(clientsTagKey) : dummyItems;
	}

	/**
	 * Same lookup for the order map, with a new empty map as the fallback.
	 */
	public HashMap<String, String> getOrder() {
		HashMap<String, String> dummyMap = new HashMap<String, String>();
		return getParsedMap().containsKey(orderTagKey) ? (HashMap<String, String>)getParsedMap().get(orderTagKey) : dummyMap;
	}

}
