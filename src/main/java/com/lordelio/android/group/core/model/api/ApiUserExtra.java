/*
 * Extra account data carried by the login response: auth strings for chat, comments and
 * notifications, linked account info and a list of settings.
 */
package com.lordelio.android.group.core.model.api;

public class ApiUserExtra
{
	public String chat_auth;
	public String chat_auth_v2;
	public String comment_auth;
	public String notification_auth;

	public ApiAccountInfo account_info;
	public ApiSetting[] settings;

	public static class ApiAccountInfo
	{
		public String email;
		public String facebook;
	}
}
