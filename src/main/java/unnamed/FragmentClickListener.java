package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.comment.fragment.GroupCommentListingFragment;

/**
 * Action of the fragment's too-few-coins snackbar: opens the badge rules, as NavClickListener does
 * for the same snackbar of CommentListingEventHandler.
 */
public final class FragmentClickListener implements android.view.View.OnClickListener {
    private final GroupCommentListingFragment fragment;

    private FragmentClickListener(GroupCommentListingFragment fragment) {
        this.fragment = fragment;
    }

    public static android.view.View.OnClickListener create(GroupCommentListingFragment fragment) {
        return new FragmentClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.getNavHelper().openBadgeRulesLink();
    }

}
