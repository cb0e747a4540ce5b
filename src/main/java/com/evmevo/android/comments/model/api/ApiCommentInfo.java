/*
 * Response listing comments by id with their status, counters, collapse flag and like state, plus
 * a quota; it has no text or user data.
 */
package com.evmevo.android.comments.model.api;

public class ApiCommentInfo extends ApiResponse {
    public Payload payload;

    public static class Payload {
        public ApiSimpleComment[] comments;
        public ApiQuota quota;
    }

    public static class ApiSimpleComment {
        public String commentId;
        public int status;
        public int dislikeCount;
        public int isCollapsed;
        public int childrenTotal;
        public int likeCount;
        public ApiLike isLike;

        /**
         * value has no sentinel default here and stays 0 when the key is absent.
         */
        public static class ApiLike {
            public int value;
        }
    }
}
