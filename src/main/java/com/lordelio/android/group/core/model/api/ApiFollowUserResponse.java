/*
 * Response whose data holds one follow state.
 */
package com.lordelio.android.group.core.model.api;

public final class ApiFollowUserResponse extends ApiResponse{
    public ApiData data;

    public static class ApiData {
        public ApiFollowUser user;
    }
}
