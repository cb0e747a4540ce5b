/*
 * Carries a user id and an integer follow type; the nested annotation declares no members.
 */
package com.lordelio.android.chat.otto.user;

public class OpenFollowListEvent {

    public String userId;

    public int followType;

    public OpenFollowListEvent(String userId, int followType) {
        this.userId = userId;
        this.followType = followType;
    }

    public @interface OpenFollowListEventType {}
}
