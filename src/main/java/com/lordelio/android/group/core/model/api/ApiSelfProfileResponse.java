/*
 * Profile response whose user extends UserProfileInfo with login links, permissions and a password
 * flag, reusing the Logins and Permissions types from ApiLoginResponse.
 */
package com.lordelio.android.group.core.model.api;

public class ApiSelfProfileResponse extends ApiResponse
{
	public ApiData data;
	
	public static class ApiData
	{
		public SelfProfileInfo user;
	}
	
	public static class SelfProfileInfo extends ApiUserProfileResponse.UserProfileInfo 
	{
		public ApiLoginResponse.Logins logins;
		public ApiLoginResponse.Permissions permissions;
		public boolean has_password;

	}
}
