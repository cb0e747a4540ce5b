/*
 * Response whose data object holds the user returned for an account avatar request.
 */
package com.lordelio.android.group.core.model.api;

public class ApiAccountAvatarResponse extends ApiResponse {
    public Data data;

    public static class Data {
        public ApiUser user;
    }
}
