/*
 * Response whose payload holds one ApiComment with an opUserId and an ApiQuota.
 */
package com.evmevo.android.comments.model.api;

public class ApiCommentAdd extends ApiResponse {
    public Payload payload;
    public static class Payload {
        public String opUserId;
        public ApiComment comment;
        public ApiQuota quota;
    }
}
