/*
 * Response listing groups, each extending ApiGroup with an array of its posts.
 */
package com.lordelio.android.group.core.model.api;

public class ApiPostListResponse extends ApiResponse
{
	public ApiData data;
	
	public static class ApiData
	{
		public ApiGroupData[] groups;
	}
	
	public static class ApiGroupData extends ApiGroup
	{
		public ApiPost[] posts;

	}
}
