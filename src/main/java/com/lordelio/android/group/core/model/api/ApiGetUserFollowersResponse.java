/*
 * Response with a page of user profile entries, a has_next flag and a next_offset string.
 */
package com.lordelio.android.group.core.model.api;

import java.util.ArrayList;

public final class ApiGetUserFollowersResponse extends ApiResponse {
    public ApiData data;

    public static class ApiData {
        public ArrayList<ApiUserProfileResponse.UserProfileInfo> users;
        public boolean has_next;
        public String next_offset;
    }
}
