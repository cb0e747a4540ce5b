/*
 * Carries the username and reason of a failed chat account registration to listeners.
 */
package com.evmevo.android.lib.chat.otto;

/**
 * A chat account registration failed.
 */
public class ChatRegisterFailEvent {
    public String username;
    public String reason;

    public ChatRegisterFailEvent(String username, String reason) {
        this.username = username;
        this.reason = reason;
    }
}
