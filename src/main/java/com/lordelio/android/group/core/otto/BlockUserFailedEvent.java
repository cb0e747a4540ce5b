package com.lordelio.android.group.core.otto;

/**
 * The server refused to block the user; the fields are those of the block request.
 */
public class BlockUserFailedEvent {
    public String userId;
    public String accountId;
    public String payload;

    public BlockUserFailedEvent(String userId, String accountId, String payload) {
        this.userId = userId;
        this.accountId = accountId;
        this.payload = payload;
    }
}
