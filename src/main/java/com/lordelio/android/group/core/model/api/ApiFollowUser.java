/*
 * Follow state for one user id.
 */
package com.lordelio.android.group.core.model.api;

public final class ApiFollowUser {
    public String id;
    public boolean user_following;
    public boolean user_following_with_noti;
}
