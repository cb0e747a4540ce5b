/*
 * Registers a parser for register replies. parse hands off to parseRegisterIq, which returns an
 * empty RegisterIQ without reading anything from the parser. As a result, no reply content is
 * kept.
 */
package com.evmevo.android.lib.chat.extension;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RegisterIQProvider extends IQProvider{
	
    
	@Override
	public Element parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
		return parseRegisterIq(parser, initialDepth);
	}
	


	public IQ parseRegisterIq(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
		return new RegisterIQ();
	}	
}
