/*
 * Carries an unfollow request's outcome as an immutable value, with all four fields final, set
 * once by the constructor and exposed only through getters.
 */
package com.lordelio.android.group.core.otto.response;

/**
 * Outcome of a UnfollowUser request; type 1 is a plain follow, 2 a follow with notifications.
 */
public class UnfollowUserResponseEvent extends BaseResponseEvent {
    private final int type;
    private final boolean success;
    private final String userId;
    private final String errorMessage;

    public UnfollowUserResponseEvent(int type, boolean success, String userId, String errorMessage) {
        this.type = type;
        this.success = success;
        this.userId = userId;
        this.errorMessage = errorMessage;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns the target user's id string; nothing is looked up.
     */
    public String getUser() {
        return userId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
