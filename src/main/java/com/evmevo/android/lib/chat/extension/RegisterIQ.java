/*
 * Builds a jabber:iq:register set request whose query body carries an id, type, secret and display
 * name as child elements.
 */
package com.evmevo.android.lib.chat.extension;

import org.jivesoftware.smack.packet.IQ;

public class RegisterIQ extends IQ {

	String requestType;
	String userId;
	String secret;
	String displayName;
	
	public RegisterIQ() {
		super("query", "jabber:iq:register");
	}

	/**
	 * The argument order is requestType, name, userId, secret, and name is stored as displayName.
	 * The default constructor leaves all fields null.
	 */
	public RegisterIQ(String requestType,String name, String userId, String secret) {
		this();
		this.userId = userId;
		this.requestType = requestType;
		this.secret = secret;
		this.displayName = name;
		setType(IQ.Type.set);
	}

	@Override
	protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder builder) {
		// Closes the query opening tag so the child elements follow inside it.
		builder.rightAngleBracket();
		builder.element("id", userId);
		builder.element("type", requestType);
		builder.element("secret", secret);
		builder.element("type", requestType);
		builder.element("display_name", this.displayName);
		return builder;
	}
}
