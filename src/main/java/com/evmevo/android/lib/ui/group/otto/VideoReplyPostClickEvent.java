package com.evmevo.android.lib.ui.group.otto;

/**
 * Event for video reply click on a post
 */
@SuppressWarnings("unused")
public class VideoReplyPostClickEvent {

    /**
     * postId starts null, since only the default constructor exists.
     */
    public String postId;
}
