/*
 * Singleton HTTP client that makes one request per fetch call. It fills an HttpResponse with
 * status, message, length and flattened headers, then with either a fully read body or the open
 * input stream. Failures are printed and never thrown, so callers may get a partly filled
 * response.
 */
package com.cf.common.android;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpFetcher {
	private static HttpFetcher instance = null;
	/**
	 * In milliseconds, and used only as the connect timeout.
	 */
	final private int defaultTimeout = 30*1000;
	private int connectTimeout = defaultTimeout;
	private HashMap<String, String> headers = null;

	private HttpFetcher(){
		//private constructor
	}
	
	public static HttpFetcher getInstance() {
		HttpFetcher instance;
		if(HttpFetcher.instance != null){
			//インスタンスが存在していた場合はそれを返す
			instance = HttpFetcher.instance;
		}else{
			//インスタンスが存在していない場合は生成
			HttpFetcher.instance = new HttpFetcher();
			instance = HttpFetcher.instance;
		}
		return instance;
	}

	
	public HttpResponse fetch(String method, String urlStr, boolean buffered){
		
		HttpResponse response = new HttpResponse(this);

		try {
			
			URL url = new URL(urlStr);
			
			//httpのコネクションを生成
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			
			// Asks the server for an uncompressed body.
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.setRequestMethod(method);
			conn.setConnectTimeout(this.connectTimeout);
			
			// Extra headers are sent only when the headers map is non-null, after the defaults
			// above, so they can replace Accept-Encoding.
			if(this.headers != null){
				for (Map.Entry<String, String> entry : this.headers.entrySet()) {
					conn.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			
		    try{
	            conn.connect();
	            
				Map<String, List<String>> mapField = conn.getHeaderFields();
				
				// The status is stored first, so if a later step throws it stays set while body
				// and stream stay null. HttpURLConnection's getInputStream throws for error
				// statuses, and that lands in the inner catch.
				response.setStatusCode(conn.getResponseCode());
	            response.setMessage(conn.getResponseMessage());
	            response.setContentLength(conn.getContentLength());

	            if(mapField != null){
					HashMap<String, String> dummyHeaderMap = new HashMap<String, String>();
					for(Iterator key = mapField.keySet().iterator(); key.hasNext();){
						String keyStr =  (String) key.next();
						// Several values for one header are joined with ", ". For example, the
						// values x and y become "x, y".
						dummyHeaderMap.put(keyStr, TextUtils.join(", ", mapField.get(keyStr)));
	                }
					response.setHeaders(dummyHeaderMap);
	            }
	            
	            InputStream is = conn.getInputStream();
	            // A buffered read copies the whole body in 1024-byte chunks. The finally block
	            // closes the stream and disconnects even when a read fails.
	            if(is != null && buffered ){
					ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len = 0;
		
					try {
						while(true){
							len = is.read(buffer); 
							if (len < 0) { 
								break; 
							}
							byteArray.write(buffer, 0, len);
						}
					} finally {
						is.close();
						conn.disconnect();
					}
					response.setBody(byteArray.toByteArray());
	            	
	            } else {
	            	
	            	// Unbuffered, the open stream goes to the caller, who must close it.
	            	// disconnect is not called here, and a null stream is stored as null.
	            	response.setStream(is);
	            }
				
			}catch(IOException ioe) {
				ioe.printStackTrace();
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}catch(IOException ioe) {
			ioe.printStackTrace();
		}

		return response;
	}

}
