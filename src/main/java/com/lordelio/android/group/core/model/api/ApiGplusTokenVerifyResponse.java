/*
 * Response that holds a token's scope, user id, audience and expiry, plus error fields.
 */
package com.lordelio.android.group.core.model.api;

public class ApiGplusTokenVerifyResponse extends ApiResponse {
    public String scope;
    public String user_id;
    public String audience;
    public String expires_in;
    public String error;
    public String error_description;

    @Override
    public boolean isSuccess() {
        // Any non-empty error makes this false; a null or empty error counts as success.
        if (error == null || error.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }
}
