/*
 * Reads a search reply element by element until its own closing tag and collects one User per item
 * start tag.
 */
package com.evmevo.android.lib.chat.extension.user;

import com.evmevo.android.lib.chat.api.User;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses a search-by-jid reply into a FindByJidIQ with one user per item element.
 */
public class FindByJidIQProvider extends IQProvider {

	/**
	 * An item's missing attribute is read as null, so its User field stays null. Item elements at
	 * any depth count.
	 */
	@Override
	public Element parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
		FindByJidIQ iq = new FindByJidIQ();
		while (true) {
			// initialDepth is the depth of the element being parsed. On an END_TAG, getDepth gives
			// the depth of the element that closes. If the parser starts on query at depth 1, item
			// end tags at depth 2 keep the loop going, and the end tag of query returns.
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
				User user = new User();
				user.jid = parser.getAttributeValue("", "jid");
				user.user_id = parser.getAttributeValue("", "user_id");
				user.account_id = parser.getAttributeValue("", "account_id");
				user.username = parser.getAttributeValue("", "username");
				user.avatar_url = parser.getAttributeValue("", "avatar_url");
				user.profile_url = parser.getAttributeValue("", "profile_url");
				user.display_name = parser.getAttributeValue("", "display_name");
				user.email = parser.getAttributeValue("", "email");
				iq.addUser(user);
			} else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == initialDepth) {
				return iq;
			} else if (eventType == XmlPullParser.END_DOCUMENT) {
				return iq;
			}
		}
	}
}
