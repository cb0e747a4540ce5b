/*
 * Post model that mirrors the post JSON and can write itself back out through Gson's streaming
 * JsonWriter. ApiPost.toJson writes the scalar fields, then hands the same writer to ApiPostStat,
 * ApiPostCoverPhoto, ApiUser, the comment object and ApiPostRelatedGroup, each of which emits one
 * JSON value. Callers pass a writer together with the StringWriter it writes into, and every
 * toJson returns that StringWriter's text so far, which is only complete once the outermost object
 * has ended. The return values of nested calls are ignored.
 */
package com.lordelio.android.group.core.model.api;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.stream.JsonWriter;

public class ApiPost
{
	public String id;
	public String title;
	public String description;
	public int created_at;
	public String url;
	public String comment_url;
	public ApiPostStat stat;

	public ApiPostCoverPhoto cover_photo;
	public ApiPostCoverPhoto cover_video;

	public ApiUser owner;
	public boolean anonymous;
	public boolean nsfw;
	public boolean is_live;
	public ApiCommentOriginalPoster comment;

	public String latitude;
	public String longitude;
	public String country;

    public ArrayList<ApiPostRelatedGroup> groups;

	public String getTitle()
	{
		return title;
	}

	public static class ApiPostCoverPhoto
	{
		public boolean animated;
		public boolean has_tiles;

		public HashMap<String, ApiImage> thumbnails;
		public HashMap<String, ArrayList<ApiImage>> tile_thumbnails;

        /**
         * Writes the cover as one object; thumbnails must be non-null, while tile_thumbnails is
         * written only when present. Keys come out in HashMap iteration order, not in insertion or
         * sorted order.
         */
        public String toJson(StringWriter sw, JsonWriter writer) throws IOException {
            writer.beginObject();
            writer.name("animated").value(animated);
            writer.name("thumbnails"); writer.beginObject();
            for (String key : thumbnails.keySet()) {
                // name(key) returns the same writer with the key pending, so ApiImage.toJson emits
                // the value object for that key.
                thumbnails.get(key).toJson(sw, writer.name(key));
            }
            writer.endObject();

            writer.name("has_tiles").value(has_tiles);

            if (tile_thumbnails != null) {
                writer.name("tile_thumbnails"); writer.beginObject();
                for(String key : tile_thumbnails.keySet()) {
                    ArrayList<ApiImage> arr = tile_thumbnails.get(key);
                    // Each tile key maps to a JSON array of image objects, and every list element
                    // must be non-null.
                    writer.name(key); writer.beginArray();
                    for (int i=0; i<arr.size(); i++) {
                        arr.get(i).toJson(sw, writer);
                    }
                    writer.endArray();
                }
                writer.endObject();
            }
            writer.endObject();

            return sw.toString();
        }
	}

    /**
     * Writes every post field as one object; null strings come out as JSON null through
     * JsonWriter.value(String). stat and both covers are omitted when null, but owner, comment and
     * groups are dereferenced directly and must be set before calling.
     */
    public String toJson(StringWriter sw, JsonWriter writer) throws IOException {
        writer.beginObject();
            writer.name("id").value(id);
            writer.name("title").value(title);
            writer.name("description").value(description);
            writer.name("created_at").value(created_at);
            writer.name("url").value(url);
            writer.name("comment_url").value(comment_url);
            writer.name("latitude").value(latitude);
            writer.name("longitude").value(longitude);
            writer.name("country").value(country);
            writer.name("anonymous").value(anonymous);
            writer.name("nsfw").value(nsfw);
            writer.name("is_live").value(is_live);
            if (stat != null) {
                stat.toJson(sw, writer.name("stat"));
            }
            if (cover_photo != null) {
                cover_photo.toJson(sw, writer.name("cover_photo"));
            }
            if (cover_video != null) {
                cover_video.toJson(sw, writer.name("cover_video"));
            }

            owner.toJson(sw, writer.name("owner"));
            comment.toJson(sw, writer.name("comment"));

            // Related Groups
            writer.name("groups"); writer.beginArray();
            // Each related group becomes an {id, title} object inside the array; an empty list
            // yields [].
            for (int i=0; i<groups.size(); i++) {
                groups.get(i).toJson(sw, writer);
            }
            writer.endArray();
        writer.endObject();

        return sw.toString();
    }


    /**
     * Minimal group reference embedded in a post, carrying only id and title.
     */
    public static class ApiPostRelatedGroup
    {
        public String id;
        public String title;

        public String toJson(StringWriter sw, JsonWriter writer) throws IOException {
            writer.beginObject();
            writer.name("id").value(id);
            writer.name("title").value(title);
            writer.endObject();

            return sw.toString();
        }
    }
}
