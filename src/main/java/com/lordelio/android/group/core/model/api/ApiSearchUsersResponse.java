/*
 * User search response whose data extends ApiUserProfilesResponse.ApiData with paging fields.
 */
package com.lordelio.android.group.core.model.api;

public class ApiSearchUsersResponse extends ApiResponse
{
	public ApiData data;
	
	public static class ApiData extends ApiUserProfilesResponse.ApiData
	{
		public String next_offset;
		public boolean has_next;
	}
}
