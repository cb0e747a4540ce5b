/*
 * Carries a comment id and an int vote, both set in the constructor but left public and
 * reassignable.
 */
package com.lordelio.android.chat.otto.group;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class RequestCommentVoteEvent extends BaseEvent {
    public String commentId;
    public int vote;

    public RequestCommentVoteEvent(String commentId, int vote) {
        super();
        this.commentId = commentId;
        this.vote = vote;
    }
}
