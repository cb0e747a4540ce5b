package com.evmevo.android.lib.chat.otto;

/**
 * A chat account registration failed (posted on the service's thread).
 */
public class RegisterFailBackgroundEvent {
    public String username;
    public String reason;

    public RegisterFailBackgroundEvent(String username, String reason) {
        this.username = username;
        this.reason = reason;
    }
}
