/*
 * Carries a post and its id, read through getPostId in the constructor; the post must be non-null.
 */
package com.evmevo.android.lib.ui.group.otto;

import unnamed.FeedItem;

@SuppressWarnings("unused")
public class SharePostClickEvent {
    public FeedItem post;
    public String postId;

    public SharePostClickEvent(FeedItem post) {
        this.post = post;
        this.postId = post.getPostId();
    }

}
