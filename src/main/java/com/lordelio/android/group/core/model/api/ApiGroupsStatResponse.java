/*
 * Response whose payload lists group statistics, reusing the ApiGroup type for each entry.
 */
package com.lordelio.android.group.core.model.api;

public class ApiGroupsStatResponse extends ApiResponse
{
	public GroupStats data;

	public static class GroupStats
	{
		public ApiGroup[] groups_stats;
	}
}
