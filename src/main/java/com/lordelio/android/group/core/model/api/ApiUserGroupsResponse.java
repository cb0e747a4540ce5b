/*
 * Response listing users, each extending ApiUser with its own groups and paging fields, so every
 * user's group list pages independently.
 */
package com.lordelio.android.group.core.model.api;

import java.util.ArrayList;

public class ApiUserGroupsResponse extends ApiResponse 
{
	public UserGroupListData data;
	
	public static class UserGroupListData
	{
		public ArrayList<UserGroupList> users;
	}
	
	public static class UserGroupList extends ApiUser
	{
		public boolean has_next;
		public String next_offset;
		public ArrayList<ApiGroup> groups;
	}
	
	
}
