/*
 * Holds a postId string given to the constructor.
 */
package com.lordelio.android.chat.otto.post;

public class DeletePostEvent {
    public String postId;

    public DeletePostEvent(String postId) {
        this.postId = postId;
    }
}
