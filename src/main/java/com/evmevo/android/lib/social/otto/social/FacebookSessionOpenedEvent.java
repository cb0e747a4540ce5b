package com.evmevo.android.lib.social.otto.social;

/**
 * Fields are public and not final, so any holder can change them.
 */
@SuppressWarnings("unused")
public class FacebookSessionOpenedEvent {

    public String accessToken;
    public long expiresAt;
    public boolean newSession;

    public FacebookSessionOpenedEvent(String accessToken, long expiresAt, boolean newSession) {
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
        this.newSession = newSession;
    }
}
