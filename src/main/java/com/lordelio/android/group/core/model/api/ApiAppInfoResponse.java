/*
 * Response whose data holds app defaults: a collection, group and user list, an integer geohash
 * level and a product list.
 */
package com.lordelio.android.group.core.model.api;

import java.util.ArrayList;

public class ApiAppInfoResponse extends ApiResponse {
    public ApiData data;
    public static class ApiData {
        public ApiCollection default_collection;
        public int default_geohash_level;
        public ApiGroup default_group;
        public ApiUserList default_user_list;

        public ArrayList<ApiProduct> products;
    }
}
