/*
 * Holds a postId and an isOwnPost flag, both set by the constructor as given.
 */
package com.lordelio.android.chat.otto.post;

public class ShowDeletePostDialogEvent {
    public String postId;
    public boolean isOwnPost;

    public ShowDeletePostDialogEvent(String postId, boolean isOwnPost) {
        this.postId = postId;
        this.isOwnPost = isOwnPost;
    }
}
