/*
 * Pairs a postId with an integer position, neither checked by the constructor.
 */
package com.lordelio.android.chat.otto.post;

public class UpdatePostItemEvent {
    public String postId;
    public int position;

    public UpdatePostItemEvent(String postId, int position) {
        this.postId = postId;
        this.position = position;
    }
}
