/*
 * Response wrapping a single ApiUserList page of users with posts.
 */
package com.lordelio.android.group.core.model.api;

public class ApiUserListUsersWithPostsResponse extends ApiResponse
{
	public ApiData data;

	public static class ApiData
	{
        public ApiUserList user_list;
	}
}
