/*
 * Holds a chat user's identifiers, profile links, email and display name as public fields.
 */
package com.evmevo.android.lib.chat.api;

public class User {

	public String user_id;
	public String account_id;
	public String username;
	public String jid;
	
	public String avatar_url;
	public String profile_url;
	
	public String email;
	public String display_name;
	
}
