/*
 * Parses push token replies by returning an empty PushTokenIQ built with the no-argument
 * constructor. It reads nothing from the parser, so every field of the result stays null.
 */
package com.evmevo.android.lib.chat.extension.push;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PushTokenIQProvider extends IQProvider{
	
    
	@Override
	public Element parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
		return parsePushTokenIq(parser, initialDepth);
	}
	


	public IQ parsePushTokenIq(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
		
		return new PushTokenIQ();
	}	
}
