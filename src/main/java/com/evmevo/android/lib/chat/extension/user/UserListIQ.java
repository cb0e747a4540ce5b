package com.evmevo.android.lib.chat.extension.user;

import com.evmevo.android.lib.chat.api.User;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;

/**
 * A user search reply: one user per item element. It writes no child element of its own.
 */
public class UserListIQ extends IQ {

    private final List<User> users = new ArrayList<User>();

    public UserListIQ() {
        super("query");
    }

    public void addUser(User user) {
        users.add(user);
    }

    public List<User> getUsers() {
        return users;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder builder) {
        return null;
    }
}
