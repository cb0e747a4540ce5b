package com.evmevo.android.comments.otto;

/**
 * Asks the listing to open the profile of a comment's author.
 */
public class GoToProfileEvent {
    public String userId;

    public GoToProfileEvent(String userId) {
        this.userId = userId;
    }
}
