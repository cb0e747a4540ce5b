/*
 * Builds ninechat:push query stanzas that register or remove an Android push token. The two
 * factories fix the action to "update" or "remove" and set the type to set. The builder method
 * writes a notification element, then appid and action.
 */
package com.evmevo.android.lib.chat.extension.push;

import android.text.TextUtils;

import org.jivesoftware.smack.packet.IQ;

public class PushTokenIQ extends IQ {

	private String notificationType;
	private String notificationId;
	private String appId;
	private String action;
	
	public static PushTokenIQ createUpdateIq(String pushId, String notificationId) {
		// The pushId argument is stored as appId and later written in the appid element.
		PushTokenIQ update = new PushTokenIQ(pushId, notificationId, "update");
		update.setType(IQ.Type.set);
		
		return update;
	}
	
	public static PushTokenIQ createRemoveIq(String pushId, String notificationId) {
		PushTokenIQ update = new PushTokenIQ(pushId, notificationId, "remove");
		update.setType(IQ.Type.set);
		
		return update;
	}
	
	public PushTokenIQ() {
		super("query", "ninechat:push");
	}

	public PushTokenIQ(String appId, String notificationId, String action) {
		this();
		// Always "android" for the four-argument constructor. The no-argument constructor leaves
		// every field null.
		this.notificationType = "android";
		this.appId = appId;
		this.notificationId = notificationId;
		this.action = action;
	}

	@Override
	protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder builder) {
		builder.rightAngelBracket();
		
		builder.openElement("notification");
		builder.element("type", this.notificationType);
		// TextUtils.isEmpty treats both null and "" as empty. With createRemoveIq("app", ""), the
		// output is
		// <notification><type>android</type></notification><appid>app</appid><action>remove</action>.
		if (!TextUtils.isEmpty(notificationId)) {
			builder.element("id", this.notificationId);
		}
		builder.closeElement("notification");
		
		builder.element("appid", this.appId);
		builder.element("action", action);
		return builder;
	}
}
