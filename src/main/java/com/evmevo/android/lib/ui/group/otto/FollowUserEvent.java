/*
 * Carries a post id and a user id, both final once built. toString prints them with the class
 * name, e.g. "FollowUserEvent, postId=p1, userId=u2". The inherited BaseEvent ids are not set.
 */
package com.evmevo.android.lib.ui.group.otto;

@SuppressWarnings("unused")
public class FollowUserEvent extends BaseEvent {
    public final String postId;
    public final String userId;

    public FollowUserEvent(String postId, String userId) {
        this.postId = postId;
        this.userId = userId;
    }

    @Override
    public String toString() {
        return FollowUserEvent.class.getSimpleName() + ", postId=" + postId + ", userId=" + userId;
    }
}
