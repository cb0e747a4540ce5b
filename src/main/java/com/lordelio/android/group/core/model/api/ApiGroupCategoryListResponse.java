/*
 * Response with a category array, a has_next flag and a next_offset string.
 */
package com.lordelio.android.group.core.model.api;

import java.util.HashMap;

public class ApiGroupCategoryListResponse extends ApiResponse{
    public ApiData data;

    public static class ApiData {
        public ApiCategories[] categories;
        public boolean has_next;
        public String next_offset;
    }

    public static class ApiCategoriesPhoto {
        /**
         * Thumbnail images keyed by string, used by ApiCategories.cover_photo.
         */
        public HashMap<String, ApiImage> thumbnails;
    }
}
