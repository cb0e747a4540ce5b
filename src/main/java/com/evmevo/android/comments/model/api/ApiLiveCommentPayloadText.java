/*
 * Plain holder pairing a commentId with a parentCommentId.
 */
package com.evmevo.android.comments.model.api;

public class ApiLiveCommentPayloadText {
    public String commentId;
    public String parentCommentId;
}
