/*
 * Turns a login reply stanza into a LoginIQ. parse hands the parser to parseLoginIq. That method
 * walks events until the closing query tag. It copies the attributes of each item element and
 * passes them to LoginIQ.addItem when that item closes.
 */
package com.evmevo.android.lib.chat.extension;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginIQProvider extends IQProvider{
	
    
	@Override
	public Element parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
		return parseLoginIq(parser, initialDepth);
	}
	


	public IQ parseLoginIq(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
		LoginIQ iq = new LoginIQ();
		boolean done = false;
		// These locals carry one item's attributes from its start tag to its end tag. They are
		// overwritten at each new item start.
		String jid = "";
		String username = "";
		String avatarUrl = "";
		String displayName = "";
		String email = "";
		String profileUrl = "";
		
		while (!done) {
			int eventType = parser.next();

			if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
				// XmlPullParser returns null for an absent attribute, so a missing attribute
				// reaches addItem as null, not as the empty string.
				jid = parser.getAttributeValue("", "jid");
				username = parser.getAttributeValue("", "username");
				
				avatarUrl = parser.getAttributeValue("", "avatar_url");
				displayName = parser.getAttributeValue("", "display_name");
				
				email = parser.getAttributeValue("", "email");
				profileUrl = parser.getAttributeValue("", "profile_url");
			} else if (eventType == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
				// One addItem call happens for each closing item tag. Three items inside the query
				// give three calls.
				iq.addItem(jid, username, avatarUrl, displayName, email,  profileUrl);
			} else if (eventType == XmlPullParser.END_TAG && "query".equals(parser.getName())) {				
				// Only the closing query tag stops the loop. Other elements are passed over.
				done = true;
			}

		}

		return iq;

	}	
}
