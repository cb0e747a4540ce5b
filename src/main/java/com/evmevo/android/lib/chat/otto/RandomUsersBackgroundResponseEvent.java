package com.evmevo.android.lib.chat.otto;

import com.evmevo.android.lib.chat.api.User;

import java.util.List;

/**
 * Random users offered by the chat server (posted on the service's thread).
 */
public class RandomUsersBackgroundResponseEvent {
    public List<User> users;

    public RandomUsersBackgroundResponseEvent(List<User> users) {
        this.users = users;
    }
}
