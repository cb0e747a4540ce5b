/*
 * Plain holder for id, channel and text strings.
 */
package com.evmevo.android.comments.model.api;

public class ApiLiveCommentPayload {
    public String id;
    public String channel;

    public String text;
}
