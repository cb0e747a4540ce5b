/*
 * Holds an upVoted flag; the constructor replaces the true default.
 */
package com.lordelio.android.chat.otto.post;

public class PostUpVoteEvent {
    public boolean upVoted = true;

    public PostUpVoteEvent(boolean upVoted) {
        this.upVoted = upVoted;
    }
}
