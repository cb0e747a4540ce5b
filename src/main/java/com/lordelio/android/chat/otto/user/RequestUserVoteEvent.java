/*
 * Pairs a user id with an integer vote; the class places no bounds on the vote.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class RequestUserVoteEvent extends BaseEvent {
    public String userId;
    public int vote;

    public RequestUserVoteEvent(String userId, int vote) {
        this.userId = userId;
        this.vote = vote;
    }
}
