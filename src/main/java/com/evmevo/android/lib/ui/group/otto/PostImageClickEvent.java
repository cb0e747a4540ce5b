package com.evmevo.android.lib.ui.group.otto;

import unnamed.FeedItem;

/**
 * Tap on a post's image. tag is the bus key of the list that sent it and doubles as the referrer
 * type, which says where the tap came from.
 */
@SuppressWarnings("unused")
public class PostImageClickEvent extends BaseEvent {
    public String postId;
    public int position;
    public FeedItem post;
    public String tag;
    public String referrer;

    public PostImageClickEvent(String postId, int position, FeedItem post, String tag) {
        this.postId = postId;
        this.position = position;
        this.post = post;
        this.tag = tag;
        this.referrer = tag;
    }
}
