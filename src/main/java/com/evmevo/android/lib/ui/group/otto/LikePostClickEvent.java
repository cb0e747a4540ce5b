package com.evmevo.android.lib.ui.group.otto;

/**
 * Tap on a post's like button. isLiked is true to upvote and false to clear the vote; promptLogin
 * sends a logged-out user to the welcome screen with the vote kept pending.
 */
@SuppressWarnings("unused")
public class LikePostClickEvent extends BaseEvent {
    public final String postId;
    public final boolean isLiked;
    public final boolean promptLogin;
    public final int position;

    public LikePostClickEvent(String postId, boolean isLiked, boolean promptLogin, int position) {
        this.postId = postId;
        this.isLiked = isLiked;
        this.promptLogin = promptLogin;
        this.position = position;
    }
}
