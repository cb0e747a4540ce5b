/*
 * Reports a vote on a user: the target id, the score, whether the vote succeeded and the server's
 * message.
 */
package com.lordelio.android.group.core.otto.response;

public class UserVoteResponseEvent {
    public String userId;
    public int score;
    public boolean success;
    public String message;

    public UserVoteResponseEvent(String userId, int score, boolean success, String message) {
        this.userId = userId;
        this.score = score;
        this.success = success;
        this.message = message;
    }
}
