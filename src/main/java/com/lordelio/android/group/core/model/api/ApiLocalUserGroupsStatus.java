/*
 * List of group status entries, each a group id with a long starTs value; items starts as an empty
 * list rather than null.
 */
package com.lordelio.android.group.core.model.api;

import java.util.ArrayList;

public class ApiLocalUserGroupsStatus
{
	public ArrayList<LocalUserGroupStatus> items = new ArrayList<>();

    
    public static class LocalUserGroupStatus
    {
    	public String id;
    	public long starTs;
    }
}
