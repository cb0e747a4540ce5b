/*
 * Carries a user id, an integer vote and a post id, tying the vote to one post.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class UserVoteEvent extends BaseEvent {
    public String userId;
    public int vote;
    public String postId;

    public UserVoteEvent(String userId, int vote, String postId) {
        this.userId = userId;
        this.vote = vote;
        this.postId = postId;
    }
}
