/*
 * Shares a string-to-string settings map among the request and reply IQs. Subclasses pick the
 * namespace and the way they write the map.
 */
package com.evmevo.android.lib.chat.extension.setting;

import java.util.HashMap;

import org.jivesoftware.smack.packet.IQ;

public class BaseSettingsIQ extends IQ {

	/**
	 * putSetting and the subclasses use this one map. UpdateSettingsIQ writes it out, and
	 * SettingsIQProvider fills it.
	 */
	HashMap<String, String> settings = new HashMap<>();
	
	/**
	 * A reply: it writes no child element.
	 */
	public BaseSettingsIQ() {
		super("query");
	}

	/**
	 * Lets the get and update requests set their own namespace on the query element.
	 */
	protected BaseSettingsIQ(String namespace) {
		super("query", namespace);
	}

	@Override
	protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder builder) {
		return null;
	}

	public void putSetting(String key, String value) {
		// An existing key is overwritten, so the last value put wins.
		settings.put(key, value);
	}
	
	public HashMap<String, String> getSettings() {
		// Returns the live map rather than a copy. Changes made by the caller affect this IQ.
		return settings;
	}
}
