/*
 * Response payload holding one page of groups, plus the offset and flag for fetching the next
 * page.
 */
package com.lordelio.android.group.core.model.api;

public class ApiGroupsResponse extends ApiResponse
{
	public Groups data;

	public static class Groups
	{
		public ApiGroup[] groups;
		public String next_offset;
		public boolean has_next;
	}
}
