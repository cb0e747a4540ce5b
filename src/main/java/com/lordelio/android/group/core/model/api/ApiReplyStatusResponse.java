/*
 * Response model for a batch of reply stats.
 */
package com.lordelio.android.group.core.model.api;

public class ApiReplyStatusResponse extends ApiResponse {

    /**
     * Same counters as ApiReplyStat, but each entry also carries the reply id, so results can be
     * matched to replies.
     */
    public static class ApiReplyStatData {
        public String id;
        public int score;
        public int upvote;
        public int downvote;
        public int user_score;
        public boolean is_owner;
    }

    public static class ApiData {

        public ApiReplyStatData [] comments;
    }

    public ApiData data;
}
