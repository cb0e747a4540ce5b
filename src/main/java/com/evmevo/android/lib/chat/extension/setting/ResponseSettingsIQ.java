/*
 * Concrete reply type that SettingsIQProvider fills. It uses BaseSettingsIQ's namespace-free
 * query.
 */
package com.evmevo.android.lib.chat.extension.setting;

public class ResponseSettingsIQ extends BaseSettingsIQ {
	
}
