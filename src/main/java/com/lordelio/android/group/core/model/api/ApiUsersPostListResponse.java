/*
 * Response model whose data lists users. Each entry adds an id and a username to the post-detail
 * data it inherits.
 */
package com.lordelio.android.group.core.model.api;

import java.util.ArrayList;

public class ApiUsersPostListResponse extends ApiResponse {
    public Data data;
    public static class Data {
        public ArrayList<UserPostsData> users;
    }

    public static class UserPostsData extends ApiPostDetailResponse.Data {
        public String id;
        public String username;
    }


}
