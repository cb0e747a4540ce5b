/*
 * Response with user profile entries, a has_next flag and a next_offset string, shaped like the
 * followers response.
 */
package com.lordelio.android.group.core.model.api;

import java.util.ArrayList;

public final class ApiGetUsersFollowResponse extends ApiResponse {
    public ApiData data;

    public static class ApiData {
        public ArrayList<ApiUserProfileResponse.UserProfileInfo> users;
        public boolean has_next;
        public String next_offset;
    }
}
