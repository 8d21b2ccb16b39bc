/*
 * Mutable result holder that HttpFetcher fills with status, message, content length, headers, and
 * either a buffered body or a live stream. The defaults (0, "", an empty header map, null body and
 * stream) remain when the request fails before a field is set.
 */
package com.cf.common.android;

import java.io.InputStream;
import java.util.HashMap;

public class HttpResponse {
	/**
	 * The fetcher that created this response.
	 */
	final HttpFetcher client;

	private int statusCode;
	private int contentLength;
	private String message;
	private HashMap<String, String> headers;
	private byte[] body;
	private InputStream stream;
	
	public HttpResponse(HttpFetcher client){
		this.client = client;
		this.statusCode = 0;
		this.contentLength = 0;
		this.message = "";
		this.headers = new HashMap<String, String>();
		this.body = null;
		this.stream = null;
	}
	public void setStatusCode(int code){
		this.statusCode = code;
	}
	public void setContentLength(int len){
		this.contentLength = len;
	}
	public void setMessage(String msg){
		this.message = msg;
	}
	public void setHeaders(HashMap<String, String> headers){
		this.headers = headers;
	}
	public void setBody(byte[] body){
		this.body = body;
	}
	public void setStream(InputStream stream){
		this.stream = stream;
	}
	
	public int getStatusCode(){
		return this.statusCode;
	}
	public int getContentLength(){
		return this.contentLength;
	}
	public InputStream getStream(){
		return this.stream;
	}
	
	
}
