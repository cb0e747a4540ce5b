package unnamed;

import com.evmevo.android.comments.model.Comment;

/**
 * What the comment listing does for a comment's share and vote actions: the share link and the
 * log lines of the votes.
 */
public final class CommentActions {

    private CommentActions() {
    }

    /**
     * The comment's share url, or "" when the comment or its url is unknown.
     */
    public static String buildShareUrl(String commentId) {
        Comment comment = CommentDataManager.getInstance().getComment(commentId);
        return comment == null || comment.getShareUrl() == null ? "" : comment.getShareUrl();
    }

    public static void logUpvote(String scope, String commentId, String url) {
        logVote("upvote", scope, commentId, url);
    }

    public static void logDownvote(String scope, String commentId, String url) {
        logVote("downvote", scope, commentId, url);
    }

    public static void logUnvote(String scope, String commentId, String url) {
        logVote("unvote", scope, commentId, url);
    }

    private static void logVote(String action, String scope, String commentId, String url) {
        Analytics.logEvent("comment-" + action + " " + commentId + " on " + url + " in " + scope);
    }
}
