/*
 * Extends a user profile record with a list of posts and turns the first post into list-item
 * metadata serialized as JSON. A null list, an empty list or a null first element yields null
 * instead.
 */
package com.lordelio.android.group.core.model.api;

import java.util.ArrayList;

import unnamed.JsonUtils;

public class ApiUserProfileWithPosts extends ApiUserProfileResponse.UserProfileInfo {
    public ArrayList<ApiPost> posts;

    @Override
    public String getListItemMeta() {
        if (posts == null) return null;
        if (posts.size() == 0) return null;

        ApiPost firstPost = posts.get(0);
        if (firstPost == null) return null;

        // The post at index 0 becomes last_post, and only its id, title and created_at are copied.
        ApiUserProfileResponse.ApiUserListItemMeta.Post lastPost = new ApiUserProfileResponse.ApiUserListItemMeta.Post();
        lastPost.id = firstPost.id;
        lastPost.title = firstPost.title;
        lastPost.created_at = firstPost.created_at;

        ApiUserProfileResponse.ApiUserListItemMeta itemMeta = new ApiUserProfileResponse.ApiUserListItemMeta();
        itemMeta.last_post = lastPost;
        return JsonUtils.toJson(itemMeta);
    }
}
