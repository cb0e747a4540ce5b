/*
 * Response holding one page of posts with paging fields; ApiUserPostListResponse reuses its Data
 * type.
 */
package com.lordelio.android.group.core.model.api;

public class ApiPostDetailResponse extends ApiResponse
{
	public Data data;
	
	public static class Data
	{
		public ApiPost[] posts;
		public boolean has_next;
		public String next_offset;
	}
}
