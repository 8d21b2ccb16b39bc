/*
 * Base for XML-to-map parsers. The constructor runs parseMap at once and keeps the result, leaving
 * the map null if parsing throws.
 */
package com.cf.common.android;

import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public abstract class XmlMapParser {
    private Map<String, Object> parsedMap = null;

	public XmlMapParser(XmlPullParser parser){
		try{
			parsedMap = parseMap(parser);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public Map<String, Object> getParsedMap(){
		return this.parsedMap;
	}

    /**
     * Runs before subclass field initializers, so an implementation can use only its parameter and
     * constants.
     */
    protected abstract Map<String, Object> parseMap(XmlPullParser parser) throws XmlParseException;

}
