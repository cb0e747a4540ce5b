/*
 * Bus event naming a user to unfollow and the post it came from; both fields are final and set
 * only by the constructor.
 */
package com.evmevo.android.lib.ui.group.otto;

@SuppressWarnings("unused")
public class UnfollowUserEvent extends BaseEvent {
    public final String postId;
    public final String userId;

    public UnfollowUserEvent(String postId, String userId) {
        this.postId = postId;
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Gives a readable form for logs, e.g. "UnfollowUserEvent, postId=p1, userId=u2".
        return UnfollowUserEvent.class.getSimpleName() + ", postId=" + postId + ", userId=" + userId;
    }
}
