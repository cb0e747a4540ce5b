package com.evmevo.android.lib.chat.otto;

import com.evmevo.android.lib.chat.api.User;

import java.util.List;

/**
 * Users found by jid (posted on the service's thread).
 */
public class FindByJidBackgroundResponseEvent {
    public List<User> users;

    public FindByJidBackgroundResponseEvent(List<User> users) {
        this.users = users;
    }
}
