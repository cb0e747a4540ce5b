/*
 * Paged list of contributors, each pairing a profile with sent_amount and local_sent_amount
 * floats, the same pair that ApiUserListItemMeta carries.
 */
package com.lordelio.android.group.core.model.api;

import java.util.ArrayList;

public class ApiUserContributorsResponse extends ApiResponse
{
	public ApiData data;

	public static class ApiData
	{
		public ArrayList<ApiUserContributorItem> contributors;
		public String next_offset;
		public boolean has_next;
	}

	public static class ApiUserContributorItem
	{
		public float sent_amount;
		public float local_sent_amount;
		public ApiUserProfileResponse.UserProfileInfo user;
	}
}
