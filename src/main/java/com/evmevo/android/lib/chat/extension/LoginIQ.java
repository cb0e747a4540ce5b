/*
 * Builds a login reply's user list in code. Each addItem call fills one User from its six
 * arguments and appends it to the inherited list, keeping the order of the calls.
 */
package com.evmevo.android.lib.chat.extension;

import com.evmevo.android.lib.chat.api.User;
import com.evmevo.android.lib.chat.extension.user.UserListIQ;

/**
 * A login reply: the users its item elements describe.
 */
public class LoginIQ extends UserListIQ {

	public void addItem(String jid, String username, String avatarUrl, String displayName, String email, String profileUrl) {
		User user = new User();
		user.jid = jid;
		user.username = username;
		user.avatar_url = avatarUrl;
		user.display_name = displayName;
		user.email = email;
		user.profile_url = profileUrl;
		addUser(user);
	}
}
