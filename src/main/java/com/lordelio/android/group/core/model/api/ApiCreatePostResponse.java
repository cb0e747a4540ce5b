/*
 * Response with the created post and user level; the nested PostCoinNotMatchResponse is a separate
 * response carrying user_required_coin.
 */
package com.lordelio.android.group.core.model.api;

public class ApiCreatePostResponse extends ApiResponse {
    public ApiCreatePost data;

    public static class ApiCreatePost {
        public ApiPost post;
        public ApiUserLevel user_level;
    }

    public static class PostCoinNotMatchResponse extends ApiResponse {
        public Data data;

        public static class Data {
            public float user_required_coin;
        }

    }
}
