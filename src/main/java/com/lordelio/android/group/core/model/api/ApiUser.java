/*
 * Basic user model that can write itself, together with its avatar, badges, activity and level, as
 * one JSON object. toJson writes the scalar fields and then hands the same JsonWriter to
 * ApiUserAvatar, BadgeList, ApiUserActivity and ApiUserLevel, each of which emits the value for a
 * key already named. ApiUserAvatar can also convert to an ApiPhoto for code that expects one.
 */
package com.lordelio.android.group.core.model.api;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;

import com.google.gson.stream.JsonWriter;

public class ApiUser
{
	public String id;
	public String username;
	public String firstname;
	public String lastname;	
	public int age;
	public int gender;
	public ApiUserAvatar avatar;
	public String jid;
	public String account_id;
	public ApiUserProfileResponse.BadgeList badges;
	public ApiUserProfileResponse.ApiUserActivity activity;
	public ApiUserLevel user_level;

    /**
     * avatar, badges and activity must be non-null, while user_level is written only when present.
     * Null strings come out as JSON null, and keys follow the order of the calls below rather than
     * the field order.
     */
    public String toJson(StringWriter sw, JsonWriter writer) throws IOException {
        writer.beginObject();
            writer.name("id").value(id);
            writer.name("username").value(username);
            writer.name("firstname").value(firstname);
            writer.name("lastname").value(lastname);
            writer.name("account_id").value(account_id);
            writer.name("jid").value(jid);
            writer.name("age").value(age);
            writer.name("gender").value(gender);
            avatar.toJson(sw, writer.name("avatar"));
            badges.toJson(sw, writer.name("badges"));
            activity.toJson(sw, writer.name("activity"));
            if (user_level != null) {
                user_level.toJson(sw, writer.name("user_level"));
            }
        writer.endObject();
        return sw.toString();
    }

	public static class ApiUserAvatar
	{
		public HashMap<String, ApiImage> thumbnails;

        /**
         * The new ApiPhoto shares this avatar's thumbnail map rather than a copy, so edits to one
         * show in the other; its id stays null and animated stays false.
         */
        public ApiPhoto toApiPhoto() {
            ApiPhoto photo = new ApiPhoto();
            photo.thumbnails = thumbnails;
            return photo;
        }

        public String toJson(StringWriter sw, JsonWriter writer) throws IOException {
            writer.beginObject();
                writer.name("thumbnails"); writer.beginObject();
                // thumbnails must be non-null; keys are emitted in HashMap iteration order.
                for (String key : thumbnails.keySet()) {
                    thumbnails.get(key).toJson(sw, writer.name(key));
                }
                writer.endObject();
            writer.endObject();
            return sw.toString();
        }
	}
}
