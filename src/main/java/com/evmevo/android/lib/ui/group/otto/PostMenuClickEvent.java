/*
 * Carries a post, its id read once through getPostId at construction, and a fromOwner flag. A null
 * post makes the constructor throw a NullPointerException.
 */
package com.evmevo.android.lib.ui.group.otto;

import unnamed.FeedItem;

/**
 * Event for Post item click.
 *
 */
@SuppressWarnings("unused")
public class PostMenuClickEvent {

    public FeedItem post;
    public String postId;
    public boolean fromOwner;


    public PostMenuClickEvent(FeedItem post, boolean fromOwner) {
        this.post = post;
        this.postId = post.getPostId();
        this.fromOwner = fromOwner;
    }

}
