/*
 * Wraps a List of User objects, keeping the caller's list reference as passed.
 */
package com.lordelio.android.chat.otto.search;

import com.evmevo.android.lib.chat.api.User;

import java.util.List;

public class SearchResultEvent {

    public List<User> users;

    public SearchResultEvent(List<User> users) {
        this.users = users;
    }
}
