package unnamed;

import com.lordelio.android.chat.component.group.comment.fragment.GroupCommentListingFragment;

/**
 * The group comment list's composer state listener: opening the composer refreshes the coin badge
 * on its send button.
 */
public class ComposerStateListener implements ComposerModule2.StateListener {
    final GroupCommentListingFragment fragment;

    public ComposerStateListener(GroupCommentListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEditingChanged(boolean editing) {
        if (editing) {
            fragment.updateCoinBadge(fragment.getView());
        }
    }
}
