/*
 * Login response payload: the user with login links and permissions, an access token with its type
 * and expiry, and extra account data.
 */
package com.lordelio.android.group.core.model.api;

import java.util.HashMap;

public class ApiLoginResponse extends ApiResponse
{
	public Data data;

	public static class Data
	{
		public ApiLoginUser user;
		
		public Token token;
		
		public ApiUserExtra extra;
		
	}
	
	/**
	 * Extends ApiUser with account-only fields; the inherited toJson writes only ApiUser's own
	 * fields, so none of these extras are serialized by it.
	 */
	public static class ApiLoginUser extends ApiUser
	{
		public String date_of_birth;
		

		public int status;
		
		public String country;
		public Logins logins;
		
		public Permissions permissions;
		
		public boolean has_password;	
		
		public boolean enable_level;
	}
	
	public static class Logins
	{
		public Login username;
		public Login facebook;
		public Login gplus;
		public Login digits;
		public Login email;		
	}
	
	public static class Login
	{
		public String id;
	}
	
	public static class Token
	{
		public String access_token;
		public int expiry_ts;
		public String type;
	}
	
	/**
	 * Named String-to-Boolean map subclass, also reused by ApiSelfProfileResponse; its type
	 * arguments are fixed in the class declaration, so they are visible through reflection on the
	 * class.
	 */
	public static class Permissions extends HashMap<String, Boolean> {}
}
