/*
 * Response listing group status entries, each a group id with an int member_type and a float
 * user_required_coin.
 */
package com.lordelio.android.group.core.model.api;

import java.util.ArrayList;

public class ApiUserGroupsStatus extends ApiResponse 
{
	public GroupStatusItems data;
	
	public static class GroupStatusItems
	{
		public ArrayList<GroupStatus> groups;
	}
	
	public static class GroupStatus
	{
		public String id;
        public int member_type;
        public float user_required_coin;
	}
}
