package unnamed;

import com.evmevo.android.comments.model.api.ApiComment;

/**
 * Marks the comments that the author of the post (the "op") wrote, with their replies, by the
 * label "OP" that the comment rows show.
 */
final class CommentUtils {

    private CommentUtils() {
    }

    static void applyOpUser(ApiComment comment, String opUserId) {
        if (comment == null) {
            return;
        }
        if (opUserId != null && opUserId.equals(comment.userId)) {
            comment.setCommentLabel("OP");
        }
        if (comment.children != null) {
            for (ApiComment child : comment.children) {
                applyOpUser(child, opUserId);
            }
        }
    }
}
