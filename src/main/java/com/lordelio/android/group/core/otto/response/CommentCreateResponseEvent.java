package com.lordelio.android.group.core.otto.response;

import com.evmevo.android.comments.model.api.ApiCommentAdd;

import unnamed.PostItem2;

/**
 * The reply to a new comment. post is the stored post after the reply was applied; coins is the
 * whole number of coins sent with the comment.
 */
public class CommentCreateResponseEvent extends BaseResponseEvent {
    public boolean success;
    public String message;
    public ApiCommentAdd comment;
    public PostItem2 post;
    public Integer coins;

    public CommentCreateResponseEvent(boolean success, String message, ApiCommentAdd comment, PostItem2 post, Float coins) {
        this.success = success;
        this.message = message;
        this.comment = comment;
        this.post = post;
        this.coins = coins == null ? null : coins.intValue();
    }
}
