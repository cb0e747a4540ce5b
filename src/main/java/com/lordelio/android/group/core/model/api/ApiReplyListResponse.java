/*
 * Response model for a reply list. It gives top-level comments, posts that carry their own reply
 * lists, and replies to comments.
 */
package com.lordelio.android.group.core.model.api;

import java.util.ArrayList;

public class ApiReplyListResponse extends ApiResponse {
    public Data data;

    public static class Data {
        public ArrayList<ApiReply> comments;
        public ArrayList<ApiPostWithComments> posts;
        public ArrayList<ApiReply> reply_to_comments;
    }

    /**
     * A post extended with paging fields: has_next tells whether more replies exist, and
     * next_offset is a string offset for the next page.
     */
    public static class ApiPostWithComments extends ApiPost {
        public boolean has_next;
        public String next_offset;
        public ArrayList<ApiReply> comments;
        public ArrayList<ApiReply> reply_to_comments;
    }
}
