package com.evmevo.android.lib.chat.extension.setting;

public class GetSettingsIQ extends BaseSettingsIQ {

	@Override
	public CharSequence getChildElementXML() {
		// Bare query with no items; the type is not set here.
		return "<query xmlns='http://chat.example/protocol/settings#get'/>";
	}
}
