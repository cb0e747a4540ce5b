/*
 * Holds a postId string passed in at construction.
 */
package com.lordelio.android.chat.otto.post;

public class PostRemovedEvent {
    public String postId;

    public PostRemovedEvent(String postId) {
        this.postId = postId;
    }
}
