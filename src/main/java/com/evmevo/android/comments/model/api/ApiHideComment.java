/*
 * Response whose payload carries a single okay flag.
 */
package com.evmevo.android.comments.model.api;

public class ApiHideComment extends ApiResponse {
    public Payload payload;

    public static class Payload {
        public boolean okay;
    }
}
