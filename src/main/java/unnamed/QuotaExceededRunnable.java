/*
 * Sets the quota flag on the fragment's comment manager and then, if the fragment is still
 * attached to an activity, shows the manager's blocked message in a long toast.
 */
package unnamed;

import android.widget.Toast;

import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;

/** Blocks writing while over the quota and tells the user why. */
public class QuotaExceededRunnable implements Runnable {
    final AbstractCommentSystemListingFragment fragment;

    public QuotaExceededRunnable(AbstractCommentSystemListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CommentDataManager manager = fragment.getCommentManager();
        manager.setQuotaExceeded(true);
        // The flag is set even when detached; only the toast needs an activity context.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), manager.getBlockedMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
