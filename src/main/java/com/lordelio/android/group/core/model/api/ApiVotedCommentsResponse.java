/*
 * Response model listing comments, each as a comment id with an int created_at value.
 */
package com.lordelio.android.group.core.model.api;

public class ApiVotedCommentsResponse extends ApiResponse {
    public ApiData data;

    static public class ApiData {
        public ApiComment[] comments;
    }

    static public class ApiComment {
        public String comment_id;
        public int created_at;
    }
}
