package com.evmevo.android.lib.chat.otto;

import com.evmevo.android.lib.chat.api.User;

import java.util.List;

/**
 * Users found by username (posted on the service's thread).
 */
public class FindByUsernameBackgroundResponseEvent {
    public List<User> users;

    public FindByUsernameBackgroundResponseEvent(List<User> users) {
        this.users = users;
    }
}
