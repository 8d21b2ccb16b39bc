/*
 * Checked parse error that carries a numeric code, such as CpiInfo's 501, along with its message.
 */
package com.cf.common.android;

class XmlParseException extends Exception{
	private int errorCode = 0;
	private String message = "";

	public XmlParseException(int code, String message){
		super(message);
		this.errorCode = code;
		this.message = message;
	}
	
}
