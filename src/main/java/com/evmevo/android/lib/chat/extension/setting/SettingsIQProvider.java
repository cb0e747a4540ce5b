/*
 * Reads a settings reply into a ResponseSettingsIQ by collecting each key element's name attribute
 * and text. The item and end-tag branches do nothing. The loop ends only at the closing query tag.
 */
package com.evmevo.android.lib.chat.extension.setting;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SettingsIQProvider extends IQProvider {
	
	@Override
	public Element parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
		return parseSettingsIq(parser, initialDepth);
	}
	
	public IQ parseSettingsIq(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
		boolean done = false;
		
		// This single instance collects every key found before the closing query tag.
		ResponseSettingsIQ iq = new ResponseSettingsIQ();
		while (!done) {
			int eventType = parser.next();
			try {
				if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
				
				} else if (eventType == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
					// nextText reads the element text and moves to the key's end tag. For <key
					// name="sound">on</key> it stores sound=on.
					String name = parser.getAttributeValue("", "name");
					String value = parser.nextText();
					// A key without a name attribute is skipped. A repeated name keeps the later
					// value.
					if (name != null && value != null) {
						iq.putSetting(name, value);
					}
				} else if (eventType == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
				
				} else if (eventType == XmlPullParser.END_TAG && "key".equals(parser.getName())) {
				
				} else if (eventType == XmlPullParser.END_TAG && "query".equals(parser.getName())) {
					done = true;
				}
			} catch (Exception e) {
			
			}
		}

		return iq;	
	}
}
