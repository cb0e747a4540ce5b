/*
 * Response listing collections, each extending ApiCollection with its posts plus its own has_next
 * and next_offset.
 */
package com.lordelio.android.group.core.model.api;

public class ApiCollectionPostListResponse extends ApiResponse {

    public ApiData data;

    public static class ApiData {
        public ApiCollectionData[] collections;
    }

    public static class ApiCollectionData extends ApiCollection {
        public ApiPost[] posts;
        public boolean has_next;
        public String next_offset;
    }
}
