/*
 * Immutable pair of a user id and a following flag, both public final.
 */
package com.lordelio.android.chat.otto.user;

public class UpdateUserFollowEvent {
    public final String userId;
    public final boolean following;

    public UpdateUserFollowEvent(String userId, boolean following) {
        this.userId = userId;
        this.following = following;
    }
}
