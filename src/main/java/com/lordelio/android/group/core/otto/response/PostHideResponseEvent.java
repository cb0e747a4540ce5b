package com.lordelio.android.group.core.otto.response;

/**
 * Result of hiding a post; message holds the server's error when success is false.
 */
public class PostHideResponseEvent {
    public String postId;
    public boolean success;
    public String message;

    public PostHideResponseEvent(String postId, boolean success, String message) {
        this.postId = postId;
        this.success = success;
        this.message = message;
    }
}
