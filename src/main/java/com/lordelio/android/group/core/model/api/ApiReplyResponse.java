/*
 * Response model that wraps a single reply under data.comment.
 */
package com.lordelio.android.group.core.model.api;

public class ApiReplyResponse extends ApiResponse {
    public Data data;

    public static class Data {
        public ApiReply comment;
    }
}
