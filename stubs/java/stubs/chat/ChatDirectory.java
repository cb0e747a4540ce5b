// Part of the stand-in for the app's XMPP chat server (stubs.chat.ChatServer): the chat users this
// server knows (each one that has logged in with a chat token the REST stub issued), with their
// chat settings, block lists and push tokens. As Vysper's account store it lets messages to a
// known user who is offline go to the offline storage; there are no passwords (no PLAIN login).
package stubs.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.authorization.AccountCreationException;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.authorization.UserAuthorization;

final class ChatDirectory implements AccountManagement, UserAuthorization {
    /** Bare jid to the user's fields (jid, user_id, account_id, username, avatar_url, profile_url, display_name, email). */
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> settings = new HashMap<>();
    private final Map<String, Set<String>> blocks = new HashMap<>();
    private final Map<String, String> pushTokens = new HashMap<>();

    /** Adds the user, or refreshes the fields of one already known. */
    synchronized void put(Map<String, String> user) {
        users.put(user.get("jid"), user);
    }

    synchronized Map<String, String> byJid(String jid) {
        return users.get(jid);
    }

    synchronized Map<String, String> byUsername(String username) {
        for (Map<String, String> u : users.values()) {
            if (u.get("username") != null && u.get("username").equalsIgnoreCase(username)) {
                return u;
            }
        }
        return null;
    }

    /**
     * Up to count users other than the asker, in random order: only those whose is_enable_random
     * setting is on, and none that the asker blocked or that blocked the asker.
     */
    synchronized List<Map<String, String>> random(String asker, int count) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> u : users.values()) {
            String jid = u.get("jid");
            if (!jid.equals(asker) && "1".equals(settings(jid).get("is_enable_random"))
                    && !isBlocked(asker, jid) && !isBlocked(jid, asker)) {
                found.add(u);
            }
        }
        Collections.shuffle(found);
        return found.subList(0, Math.max(0, Math.min(count, found.size())));
    }

    /** The user's chat settings; a new user is shown in random search. */
    synchronized Map<String, String> settings(String jid) {
        return settings.computeIfAbsent(jid, k -> {
            Map<String, String> s = new LinkedHashMap<>();
            s.put("is_enable_random", "1");
            return s;
        });
    }

    synchronized void block(String owner, String jid, boolean add) {
        Set<String> set = blocks.computeIfAbsent(owner, k -> new HashSet<>());
        if (add) {
            set.add(jid);
        } else {
            set.remove(jid);
        }
    }

    /** Whether owner blocked jid (both bare). */
    synchronized boolean isBlocked(String owner, String jid) {
        Set<String> set = blocks.get(owner);
        return set != null && set.contains(jid);
    }

    /** A null token removes the user's push token. */
    synchronized void setPushToken(String jid, String token) {
        if (token == null) {
            pushTokens.remove(jid);
        } else {
            pushTokens.put(jid, token);
        }
    }

    @Override
    public boolean verifyAccountExists(Entity jid) {
        return byJid(jid.getBareJID().getFullQualifiedName()) != null;
    }

    @Override
    public void addUser(Entity username, String password) throws AccountCreationException {
        throw new AccountCreationException("chat accounts come from the REST server's chat tokens");
    }

    @Override
    public void changePassword(Entity username, String password) throws AccountCreationException {
        throw new AccountCreationException("chat accounts have no password");
    }

    @Override
    public boolean verifyCredentials(Entity jid, String passwordCleartext, Object credentials) {
        return false;
    }

    @Override
    public boolean verifyCredentials(String username, String passwordCleartext, Object credentials) {
        return false;
    }
}
