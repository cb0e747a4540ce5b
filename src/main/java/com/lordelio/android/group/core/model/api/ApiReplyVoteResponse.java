/*
 * Vote response whose data object has no fields, so only the ApiResponse base carries content.
 */
package com.lordelio.android.group.core.model.api;

public class ApiReplyVoteResponse extends ApiResponse {
    public static class VoteData {
    }
    public VoteData data;
}
