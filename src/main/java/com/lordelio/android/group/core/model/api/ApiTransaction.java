/*
 * One transaction record: sent and received amounts, the sender's profile, the related post and
 * comment, and int status and type codes.
 */
package com.lordelio.android.group.core.model.api;

public class ApiTransaction
{
	public String id;
	public long created_at;
	public String message;
	public float sent_amount;
	public float received_amount;
	public ApiUserProfileResponse.UserProfileInfo sender; 
	public ApiPost post;
	public ApiComment comment;
    public int status;
    public int type;

	/**
	 * Non-static inner class, so each instance holds a reference to an enclosing ApiTransaction.
	 */
	public class ApiComment
	{
		public String comment_id;
	}
}
