package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.comment.fragment.GroupCommentListingFragment;

/**
 * Action of the fragment's too-few-coins snackbar: opens the badge rules, as NavClickListener does
 * for the same snackbar of CommentListingEventHandler.
 */
public final class FragmentClickListener implements android.view.View.OnClickListener {
    private final GroupCommentListingFragment fragment;

    private FragmentClickListener(GroupCommentListingFragment fragment1) {
        fragment = fragment1;
    }

    public static android.view.View.OnClickListener create(GroupCommentListingFragment fragment1) {
        return new FragmentClickListener(fragment1);
    }

    @Override
    public void onClick(View view) {
        fragment.getNavHelper3().openBadgeRulesLink();
    }

}
