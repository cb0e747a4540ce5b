package unnamed;

import android.net.Uri;

import com.evmevo.android.comments.otto.RequestAddCommentEvent;
import com.lordelio.android.chat.component.group.comment.fragment.GroupCommentListingFragment;

/**
 * Sends the group comment list's comments: nothing is sent on a read-only post or without the
 * coins the post asks for a comment; otherwise the new comment is announced on the post's scope.
 */
public class CommentPostListener implements ComposerModule2.PostListener {
    final GroupCommentListingFragment fragment;
    final String postUrl;

    public CommentPostListener(GroupCommentListingFragment fragment, String postUrl) {
        this.fragment = fragment;
        this.postUrl = postUrl;
    }

    @Override
    public boolean onPost(ComposerModule2 composer, String text, boolean anonymous, Uri image, long parentId) {
        if (fragment.isReadOnly()) {
            fragment.showReadOnlyToast();
            return false;
        }
        if (!GroupCommentListingFragment.accessCheckCoinBalance(fragment, fragment.requestCommentUpdates(), true, true)) {
            return false;
        }
        EventBus2.post(postUrl, new RequestAddCommentEvent());
        return true;
    }
}
