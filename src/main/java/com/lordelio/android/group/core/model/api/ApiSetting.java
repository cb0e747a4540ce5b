/*
 * One setting stored as three strings: type, key and value.
 */
package com.lordelio.android.group.core.model.api;

public class ApiSetting
{
	public String type;
	public String key;
	public String value;
}
