/*
 * Holds a comment array with webSocketUrl and opUserId; unlike the response types, it does not
 * extend ApiResponse.
 */
package com.evmevo.android.comments.model.api;

public class ApiTopComments {
    public ApiComment[] comments;
    public String webSocketUrl;
    public String opUserId;
}
