/*
 * Paged list of chat requests; each entry has a message and a profile that extends UserProfileInfo
 * with its own chat_request_message.
 */
package com.lordelio.android.group.core.model.api;

public class ApiUserChatRequestsResponse extends ApiResponse
{
	public ApiUserChatRequestData data;

	public static class ApiUserChatRequestData
	{
		public ApiUserChatRequestWithUser[] chat_requests;
		public String next_offset;
		public boolean has_next;
	}

	public static class ApiUserChatRequestWithUser
	{
		public String message;
		public UserProfileInfoWithChatRequest user;
	}

	public static class UserProfileInfoWithChatRequest extends ApiUserProfileResponse.UserProfileInfo
	{
		public String chat_request_message;
	}
}
