/*
 * Response listing groups that each extend ApiGroup with a list of member profile entries.
 */
package com.lordelio.android.group.core.model.api;

import java.util.ArrayList;

public class ApiGroupMembersResponse extends ApiResponse {
    public ApiData data;

    public static class ApiData {
        public ApiGroupsWithMembers[] groups;
        public boolean has_next;
        public String next_offset;
    }

    public static class ApiGroupsWithMembers extends ApiGroup {
        public ArrayList<ApiUserProfileResponse.UserProfileInfo> users;
    }

}
