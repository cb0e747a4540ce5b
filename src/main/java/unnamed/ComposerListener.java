package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.comment.fragment.GroupCommentListingFragment;

/**
 * The group comment list's composer listener: when the input box gains focus, the coin badge on
 * the send button is refreshed, so the cost shown is current when writing starts.
 */
public class ComposerListener implements ComposerModule2.Listener {
    final GroupCommentListingFragment fragment;

    public ComposerListener(GroupCommentListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextCountChanged(int textCount, boolean hasTagOrImage, int maxtextfield) {
    }

    @Override
    public void onTextFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.updateCoinBadge(fragment.getView());
        }
    }
}
