/*
 * Hands out promoted clients in a saved round-robin. The comma-separated order kept in CpiPrefs
 * lists indexes into CpiInfo's client list, and a stored cursor moves forward on each nextClient
 * call. getOrderCount and getClientCount let callers limit how many picks they try.
 */
package com.cf.common.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class ClientRotator {
	private CpiPrefs prefs = null;
	private CpiInfo cpiInfo = null;
	
	public ClientRotator(Context ctx, CpiInfo cpiInfo){
		this.prefs = new CpiPrefs(ctx);
		this.cpiInfo = cpiInfo;
	}

	/**
	 * Returns null when no order is saved. An out-of-range cursor or client index falls back to 0.
	 * Example: order "2,0" with a stored cursor of 2 resets the cursor to 0, returns client 2 and
	 * stores 1.
	 */
	public HashMap<String, String> nextClient(){
		
		//端末ストレージに保存されている優先順位array
		 String order = this.prefs.getOrder();
		 ArrayList<HashMap<String, String>> orgArray = this.cpiInfo.getClients();
		 
		 HashMap<String, String> sendMap = null;
		 
		if(!"".equals(order)){
			int nextIndex = this.prefs.getNextIndex();
			String[] orderArray = order.split(",");
			
			if(nextIndex < 0 || nextIndex > orderArray.length - 1){
				nextIndex = 0;
			}
			
			int tmpNextIndex = parseIndex(orderArray[nextIndex]);
			
			if(tmpNextIndex < 0 || tmpNextIndex > orgArray.size() - 1){
				tmpNextIndex = 0;
			}
			
			++nextIndex;
			this.prefs.setNextIndex(nextIndex);
			sendMap = orgArray.get(tmpNextIndex);
		}

		return sendMap; 
	}
	/**
	 * Non-numeric order entries map to client 0.
	 */
	private static int parseIndex(String value){
		try{
			return Integer.parseInt(value);
		}catch(NumberFormatException e){
			return 0;
		}
	}
	public int getClientCount(){
	     ArrayList<HashMap<String, String>> orgArray = this.cpiInfo.getClients();
	     return orgArray == null ? 0 : orgArray.size();
	}
	public int getOrderCount(){
		
		 int length = 0;
		 
		 String order = this.prefs.getOrder();

		 if(!"".equals(order)){
			 String[] orderArray = order.split(",");
			 length = orderArray.length;
		 }
		 
		 return length;
	}
}
