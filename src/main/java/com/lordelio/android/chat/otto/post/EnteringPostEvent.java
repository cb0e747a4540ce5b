/*
 * Holds the postId passed at construction, stored without checks.
 */
package com.lordelio.android.chat.otto.post;

public class EnteringPostEvent {
    public String postId;

    public EnteringPostEvent(String postId) {
        this.postId = postId;
    }
}
