/*
 * Response whose payload carries only an ApiQuota.
 */
package com.evmevo.android.comments.model.api;

public class ApiCommentDelete extends ApiResponse {
    public Payload payload;

    public static class Payload {
        public ApiQuota quota;
    }
}
