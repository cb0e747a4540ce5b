package com.evmevo.android.lib.ui.group.otto;

/**
 * Tap on a post's dislike button. isDisliked is true to downvote and false to clear the vote;
 * promptLogin sends a logged-out user to the welcome screen with the vote kept pending.
 */
@SuppressWarnings("unused")
public class UnlikePostClickEvent extends BaseEvent {
    public final String postId;
    public final boolean isDisliked;
    public final boolean promptLogin;
    public final int position;

    public UnlikePostClickEvent(String postId, boolean isDisliked, boolean promptLogin, int position) {
        this.postId = postId;
        this.isDisliked = isDisliked;
        this.promptLogin = promptLogin;
        this.position = position;
    }
}
