/*
 * Response model whose data field holds an ApiUserList.
 */
package com.lordelio.android.group.core.model.api;

public class ApiUsersWithPostsResponse extends ApiResponse {
    public ApiUserList data;
}
