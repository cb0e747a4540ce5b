/*
 * Level-up response carrying a user profile and an ApiCoin balance.
 */
package com.lordelio.android.group.core.model.api;

public class ApiUserLevelUpResponse extends ApiResponse
{
	public ApiData data;

	public static class ApiData
	{
		public ApiUserProfileResponse.UserProfileInfo user;
		public ApiCoin balance;
	}
}
