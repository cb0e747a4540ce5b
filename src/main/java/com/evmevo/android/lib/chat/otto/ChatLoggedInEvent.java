package com.evmevo.android.lib.chat.otto;

/**
 * The chat account is logged in; source tells who found out.
 */
public class ChatLoggedInEvent {
    public String source;

    public ChatLoggedInEvent(String source) {
        this.source = source;
    }
}
