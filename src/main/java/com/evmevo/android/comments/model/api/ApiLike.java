/*
 * Response whose payload holds one long timestamp.
 */
package com.evmevo.android.comments.model.api;

public class ApiLike extends ApiResponse {
    public Payload payload;

    public static class Payload {

        public long timestamp;
    }
}
