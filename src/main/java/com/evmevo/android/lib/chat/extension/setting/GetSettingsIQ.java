/*
 * Requests all settings with a self-closing query in the settings#get namespace. It keeps IQ's
 * default type.
 */
package com.evmevo.android.lib.chat.extension.setting;

public class GetSettingsIQ extends BaseSettingsIQ {

	public GetSettingsIQ() {
		super("http://chat.example/protocol/settings#get");
	}

	@Override
	protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder builder) {
		// Marks the query as an empty element, so no body or closing tag is written.
		builder.setEmptyElement();
		return builder;
	}
}
