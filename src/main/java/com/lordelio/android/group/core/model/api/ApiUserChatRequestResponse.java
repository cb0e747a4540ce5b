/*
 * Chat request response bundling the request, a quota with the same fields as
 * ApiQuotaResponse.ApiData, a user level, an ApiCoin balance and a required coin amount.
 */
package com.lordelio.android.group.core.model.api;

public class ApiUserChatRequestResponse extends ApiResponse
{
	public ApiUserChatRequestData data;

	public static class ApiUserChatRequestData
	{
		public ApiUserChatRequest chat_request;
		public ApiUserChatRequestQuota quota;
		public ApiUserLevel user_level;
		public ApiCoin balance;
		public float user_required_coin;
	}

	public static class ApiUserChatRequest
	{
		public int type;
		public String title;
		public ApiUserChatRequestUser user;
	}

	public static class ApiUserChatRequestUser
	{
		public String id;
	}

	public static class ApiUserChatRequestQuota
	{
		public long next_time;
		public int count;
		public boolean exceeded;
	}

}
