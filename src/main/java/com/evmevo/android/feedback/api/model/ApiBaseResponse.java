package com.evmevo.android.feedback.api.model;

/**
 * The envelope every feedback API reply shares (Gson model): its status and message.
 */
public class ApiBaseResponse {
    public ApiMeta meta;

    public static class ApiMeta {
        public String status_code;
        public String message;
    }
}
