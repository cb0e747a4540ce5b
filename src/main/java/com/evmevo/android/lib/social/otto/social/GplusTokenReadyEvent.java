/*
 * Carries a Google+ access token to bus subscribers, with its account, expiry time and whether the
 * session is new, as public fields that the constructor sets.
 */
package com.evmevo.android.lib.social.otto.social;

/**
 * A Google+ access token obtained for an account.
 */
@SuppressWarnings("unused")
public class GplusTokenReadyEvent {

    public String accountName;
    public String accessToken;
    public long expiresAt;
    public boolean newSession;

    public GplusTokenReadyEvent(String accountName, String accessToken, long expiresAt, boolean newSession) {
        this.accountName = accountName;
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
        this.newSession = newSession;
    }
}
