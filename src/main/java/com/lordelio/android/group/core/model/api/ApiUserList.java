/*
 * One page of users with posts, identified by id, with has_next and next_offset for paging.
 */
package com.lordelio.android.group.core.model.api;

import java.util.ArrayList;

public class ApiUserList
{
    public String id;
	public ArrayList<ApiUserProfileWithPosts> users;
	public boolean has_next;
	public String next_offset;
}
