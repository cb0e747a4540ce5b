/*
 * Final response class whose data holds the ApiFollowUser result for one user.
 */
package com.lordelio.android.group.core.model.api;

public final class ApiUnfollowUserResponse extends ApiResponse
{
    public ApiData data;

    public static class ApiData
    {
        public ApiFollowUser user;
    }

}
