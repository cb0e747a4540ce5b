/*
 * Reply click: a read-only fragment shows its read-only toast. Otherwise a SwitchToWriteEvent is
 * posted under the fragment's post URL, with id -1 and empty text.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.comment.fragment.GroupCommentListingFragment;
import com.evmevo.android.comments.otto.integration.SwitchToWriteEvent;

public class ReplyClickListener implements android.view.View.OnClickListener {
    final GroupCommentListingFragment fragment;

    public ReplyClickListener(GroupCommentListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.isReadOnly()) {
            fragment.showReadOnlyToast();
        } else {
            // The event is keyed by the fragment's post URL, the same key EmptyStateProvider
            // supplies for write requests.
            EventBus2.post(fragment.postUrl, new SwitchToWriteEvent(-1L, ""));
        }
    }
}
