package com.evmevo.android.lib.ui.group.otto;

import unnamed.FeedItem;

/**
 * Event for post Creator click.
 *
 */

public class PostCreatorClickEvent{

    public FeedItem post;

    /**
     * post is stored as given, with no null check.
     */
    public PostCreatorClickEvent(FeedItem post) {
        this.post = post;
    }
    
}
