/*
 * Response that lists categories, each extending ApiCategories with its groups plus has_next and
 * next_offset.
 */
package com.lordelio.android.group.core.model.api;

public class ApiCategorizedGroupsResponse extends ApiResponse {

    public ApiData data;

    public static class ApiData {
        public Categories[] categories;
    }

    public static class Categories extends ApiCategories{
        public ApiGroup[] groups;
        public boolean has_next;
        public String next_offset;
    }
}
