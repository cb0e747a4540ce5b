package com.lordelio.android.chat.otto.post;

/**
 * A report of a post with the chosen reason type.
 */
public class ReportPostEvent {
    public String postId;
    public String reason;
    public boolean allowAnonymous;

    public ReportPostEvent(String postId, String reason, boolean allowAnonymous) {
        this.postId = postId;
        this.reason = reason;
        this.allowAnonymous = allowAnonymous;
    }
}
