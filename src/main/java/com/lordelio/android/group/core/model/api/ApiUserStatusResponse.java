/*
 * Response model holding an array of per-user status records. Each record adds an id, relation
 * flags and chat request counts to the vote, block and follow counters it inherits.
 */
package com.lordelio.android.group.core.model.api;

public class ApiUserStatusResponse extends ApiResponse {
    public ApiUserStatusData data;

    /**
     * Inherits the upvote, downvote, block, following and follower counts from ApiUserStat.
     */
    static public class ApiUserStatus extends ApiUserStat {
        public String id;
        public boolean user_following;
        public boolean user_following_with_noti;
        public boolean user_upvoted;
        public boolean user_downvoted;
        public boolean user_blocked;
        public int user_chat_request_sent;
        public int user_chat_request_received;
        public int user_chat_request_required_coin;
    }

    static public class ApiUserStat {
        public int upvote;
        public int downvote;
        public int block;
        public int following;
        public int follower;
    }

    static public class ApiUserStatusData {
        public ApiUserStatus[] users;
    }
}
