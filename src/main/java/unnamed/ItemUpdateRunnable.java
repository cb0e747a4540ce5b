/*
 * Reads the banner and the show animation through the fragment's static accessors and changes only
 * the banner view, so it has to run on the UI thread.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.lordelio.android.chat.component.group.comment.fragment.GroupCommentListingFragment;

/**
 * Shows the new-comments banner with its running count, sliding it in when it was hidden.
 */
public class ItemUpdateRunnable implements Runnable {
    final GroupCommentListingFragment fragment;
    final int count;
    final String text;

    public ItemUpdateRunnable(GroupCommentListingFragment fragment, int count, String text) {
        this.fragment = fragment;
        this.count = count;
        this.text = text;
    }

    @Override
    public void run() {
        TextView banner = GroupCommentListingFragment.accessStatusText(fragment);
        // With no banner there is nothing to show, so the update is dropped.
        if (banner == null) {
            return;
        }
        banner.setText(text);
        // The slide-in plays only on the hidden-to-visible change; later count updates just swap
        // the text.
        if (banner.getVisibility() != View.VISIBLE) {
            banner.setVisibility(View.VISIBLE);
            banner.startAnimation(GroupCommentListingFragment.accessShowAnimation(fragment));
        }
    }
}
