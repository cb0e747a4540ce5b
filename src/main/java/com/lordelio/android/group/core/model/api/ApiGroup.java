/*
 * Group fields: ids and titles, flags, location, cover photo, settings, stats, owners and a type,
 * plus has_next and next_offset.
 */
package com.lordelio.android.group.core.model.api;

import java.util.ArrayList;
import java.util.HashMap;

public class ApiGroup {
    public String id;
    public String name;
    public String title;
    public String description;
    public boolean featured;
    public String url;
    public String comment_url;
    public String upload_placeholder;
    public String country;
    public boolean is_local;
    public ApiGroupCoverPhoto cover_photo;
    public ApiGroupSettings settings;
    public ApiGroupStat stat;
    public int type;
    public String keyword;
    /**
     * Held as an int, unlike the other string fields.
     */
    public int created_at;
    public ArrayList<ApiUser> owners;
    public boolean has_next;
    public String next_offset;

    public static class ApiGroupCoverPhoto {
        /**
         * Thumbnail images keyed by string.
         */
        public HashMap<String, ApiImage> thumbnails;
    }
}
