/*
 * Holds a downVoted flag; the constructor replaces the true default.
 */
package com.lordelio.android.chat.otto.post;

public class PostDownVoteEvent {
    public boolean downVoted = true;

    public PostDownVoteEvent(boolean downVoted) {
        this.downVoted = downVoted;
    }
}
