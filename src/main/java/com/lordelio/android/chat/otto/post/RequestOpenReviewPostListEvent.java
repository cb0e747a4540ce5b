/*
 * No constructor, so groupId is null until assigned after creation.
 */
package com.lordelio.android.chat.otto.post;

public class RequestOpenReviewPostListEvent {
    public String groupId;
}
