/*
 * One notification record: type, message and timestamp, optional links to a group, a post, one
 * user and several users, supplementary comment data with a count, and a read flag.
 */
package com.lordelio.android.group.core.model.api;

@SuppressWarnings("unused")
public class ApiNotification 
{
	public String type;
	public String id;	
	public String message;
	public long timestamp;
	public ApiGroup group;
	public ApiUser[] users;	
	public ApiPost post;
	public SuppData supp_data;
	public ApiUser user;
	public boolean is_read;
	
	public static class SuppData
	{
		public String featured_type;
		public String comment_id;
		public String receiver_comment_id;
		public String highlight_comment_id;		
		public String comment_message;
		public int total_count;
	}
}
