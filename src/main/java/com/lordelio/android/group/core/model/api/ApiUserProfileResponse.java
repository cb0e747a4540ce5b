/*
 * Full user profile response and the types it shares with other responses. UserProfileInfo holds
 * the profile fields and is extended by the self-profile, chat-request and other responses.
 * ApiUserActivity and BadgeList are also used by ApiUser, whose toJson calls their toJson methods
 * to emit the activity object and the badge array into the same writer.
 */
package com.lordelio.android.group.core.model.api;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import com.google.gson.stream.JsonWriter;

public class ApiUserProfileResponse extends ApiResponse
{
	public ApiData data;

	public static class ApiData
	{
		public UserProfileInfo user;
	}

	/**
	 * Per-item list metadata: a summary of the last post and the sent amounts for a user in a
	 * list.
	 */
	public static class ApiUserListItemMeta
	{
		public Post last_post;
		public float sent_amount;
		public float local_sent_amount;

		public static class Post
		{
			public String id;
			public String title;
			public int created_at;
		}
	}

	public static class UserProfileInfo
	{
		public ApiUserActivity activity;
		public String date_of_birth;
		public String bio;
		public ApiProfileAttributes profile_attributes;
		public ArrayList<String> interest_tags;
		public ArrayList<ApiPhoto> content_photos;
		public ApiPhoto cover_photo;

		public BadgeList badges;
		public ApiUser.ApiUserAvatar avatar;

		// Essentials
		public String id;
		public String username;
		public String fullname;
		public String url;

		// strings
		public String jid;
		public String zodiac;
		public String country;

		// numbers
		public int age;
		/**
		 * account_id is a long here, while ApiUser declares it as a String.
		 */
		public long account_id;
		public int gender;
		public long created_at;

		// extra
		public String list_item_meta;

		public ApiUserStatusResponse.ApiUserStat stat;
		public String posts_url;
		public ApiUserLevel user_level;

		public String getListItemMeta() {
			return null;
		}
	}

    public static class ApiUserActivity
    {
		public boolean online;
		public long last_online_time;
		public String current_country;

        /**
         * Writes online, last_online_time and current_country as one object; a null country is
         * written as JSON null.
         */
        public String toJson(StringWriter sw, JsonWriter writer) throws IOException {
            writer.beginObject();
                writer.name("online").value(online);
                writer.name("last_online_time").value(last_online_time);
                writer.name("current_country").value(current_country);
            writer.endObject();
            return sw.toString();
        }
    }

	/**
	 * Badge list of Integers; extending ArrayList gives it full list behaviour while adding JSON
	 * output.
	 */
	public static class BadgeList extends ArrayList<Integer>
	{
        // Writes the badges as a JSON array
        public String toJson(StringWriter sw, JsonWriter writer) throws IOException {
            writer.beginArray();
            for (int i=0; i<this.size(); i++) {
                // Each Integer goes through value(Number), so a list holding 3 and 7 writes [3,7].
                writer.value(this.get(i));
            }
            writer.endArray();
            return sw.toString();
        }
    }
}
