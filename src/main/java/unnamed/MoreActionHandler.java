/*
 * Each of the three callbacks opens its confirm dialog for the given comment id through the
 * listing's child fragment manager, under its own tag. Nothing is deleted, reported or hidden
 * here.
 */
package unnamed;

import com.evmevo.android.comments.ui.fragment.CommentSystemListingFragment;
import com.evmevo.android.comments.ui.fragment.dialog.DeleteConfirmDialogFragment;
import com.evmevo.android.comments.ui.fragment.dialog.HideConfirmDialogFragment;
import com.evmevo.android.comments.ui.fragment.dialog.MoreActionDropdownDialogFragment;
import com.evmevo.android.comments.ui.fragment.dialog.ReportConfirmDialogFragment;

/**
 * Delete, report and hide picked in a comment's action dropdown each ask for confirmation first.
 */
public class MoreActionHandler implements MoreActionDropdownDialogFragment.ActionListener {
    final CommentSystemListingFragment fragment;

    public MoreActionHandler(CommentSystemListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelete(String commentId) {
        // When the fragment is not added, the pick is dropped and no dialog is shown.
        if (fragment.isAdded()) {
            // Each dialog has its own tag, so it can be found in the child fragment manager apart
            // from the other two.
            DeleteConfirmDialogFragment.newInstance(commentId).show(fragment.getChildFragmentManager(), "delete_confirm");
        }
    }

    @Override
    public void onReport(String commentId) {
        if (fragment.isAdded()) {
            ReportConfirmDialogFragment.newInstance(commentId).show(fragment.getChildFragmentManager(), "report_confirm");
        }
    }

    @Override
    public void onHideComment(String commentId) {
        if (fragment.isAdded()) {
            HideConfirmDialogFragment.newInstance(commentId).show(fragment.getChildFragmentManager(), "hide_confirm");
        }
    }
}
