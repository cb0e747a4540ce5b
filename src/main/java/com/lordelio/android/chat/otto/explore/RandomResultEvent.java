/*
 * Holds the given User list by reference, since the constructor assigns it without copying.
 */
package com.lordelio.android.chat.otto.explore;

import com.evmevo.android.lib.chat.api.User;

import java.util.List;

public class RandomResultEvent {

    public List<User> users;

    public RandomResultEvent(List<User> users) {
        this.users = users;
    }

}
