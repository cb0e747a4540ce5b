/*
 * Response model whose data wraps an array of user profile records.
 */
package com.lordelio.android.group.core.model.api;

public class ApiUserProfilesResponse extends ApiResponse {
    public ApiData data;

    public static class ApiData {
        public ApiUserProfileResponse.UserProfileInfo[] users;
    }
}
