package com.evmevo.android.comments.model.api;

/**
 * Base of the comment server's replies. Each reply class adds its own payload; the envelope's
 * status is "success" or "error" with an error message.
 */
public class ApiResponse {
    public String status;
    public String error;
}
