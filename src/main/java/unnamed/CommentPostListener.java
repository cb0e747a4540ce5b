package unnamed;

import android.net.Uri;

import com.evmevo.android.comments.otto.integration.SwitchToWriteEvent;
import com.lordelio.android.chat.component.group.comment.fragment.GroupCommentListingFragment;
import com.lordelio.android.chat.otto.group.SwitchToWriteWrapperEvent;

/**
 * Lets the group comment list's composer send a comment of the post at postUrl: not on a
 * read-only post, nor without a bound social or phone login (the connect gate opens), nor without
 * the coins the post asks for a comment (a snackbar then says so).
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
        // the gate the switch to the composer passes (onSwitchToWriteEvent): a comment needs a bound social or phone login;
        // replayed after the sign-in, it reopens the composer on the same reply target (-1: a top-level comment)
        SwitchToWriteWrapperEvent gate = new SwitchToWriteWrapperEvent(new SwitchToWriteEvent(parentId, null));
        gate.setIds("comment-create", null);
        if (!AppController.getInstance().getAppData().checkLogin(gate, postUrl)) {
            return false;
        }
        if (!GroupCommentListingFragment.accessCheckCoinBalance(fragment, fragment.requestCommentUpdates(), true, true)) {
            return false;
        }
        return true;
    }
}
