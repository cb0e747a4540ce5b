package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.comment.fragment.GroupCommentListingFragment;

/**
 * A tap on the new-comments banner loads the counted comments and scrolls to the top.
 */
public class StatusClickListener implements View.OnClickListener {
    final GroupCommentListingFragment fragment;

    public StatusClickListener(GroupCommentListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onRefreshing(true);
    }
}
