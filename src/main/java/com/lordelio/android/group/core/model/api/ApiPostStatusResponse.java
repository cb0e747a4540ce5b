/*
 * Response carrying per-post status: the same counters as ApiPostStat plus the post id, an
 * ownership flag and required-coin amounts, with one entry per post.
 */
package com.lordelio.android.group.core.model.api;

public class ApiPostStatusResponse extends ApiResponse
{
	public ApiData data;
	
	public static class ApiPostStatData
	{
		public String id;
		public int upvote;
		public int downvote;
        public int score;
        public int user_score;
        public Float coin;
        public Float total_coin;
        public Float comment_coin;
        public int comment;
		public boolean is_owner;
        public Float user_required_coin;
        public Float user_required_coin_comment_send_coin;
	}
	
	public static class ApiData
	{
		public ApiPostStatData[] posts;
	}
}
