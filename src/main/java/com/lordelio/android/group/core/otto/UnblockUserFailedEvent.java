package com.lordelio.android.group.core.otto;

/**
 * The server refused to unblock the user; the fields are those of the unblock request.
 */
public class UnblockUserFailedEvent {
    public String userId;
    public String accountId;
    public String payload;

    public UnblockUserFailedEvent(String userId, String accountId, String payload) {
        this.userId = userId;
        this.accountId = accountId;
        this.payload = payload;
    }
}
