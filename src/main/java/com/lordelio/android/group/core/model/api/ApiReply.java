/*
 * Data holder for one reply, with its text, counters, owner, optional cover video and links to its
 * post and the reply it answers.
 */
package com.lordelio.android.group.core.model.api;

public class ApiReply {
    public String id;
    public String reply_comment_id;
    public String title;
    public String description;
    public ApiReplyStat stat;
    public ApiUser owner;
    public String url;
    /**
     * Boxed Long, so it can hold null, unlike the primitive fields.
     */
    public Long created_at;
    public ApiPhoto cover_video;
    public boolean anonymous;
    public ApiReplyRelatedPost post;
    public ApiReplyToReply reply_to_comment;

    public static class ApiReplyRelatedPost {
        public String id;
    }

    public static class ApiReplyToReply {
        public String id;
    }
}
