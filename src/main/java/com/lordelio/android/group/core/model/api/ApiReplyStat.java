/*
 * Vote counters for one reply, plus the current user's score and whether the user owns it.
 */
package com.lordelio.android.group.core.model.api;

public class ApiReplyStat {
    public int score;
    public int upvote;
    public int downvote;
    public int user_score;
    public boolean is_owner;
}
