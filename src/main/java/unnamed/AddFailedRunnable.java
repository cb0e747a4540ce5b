package unnamed;

import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;

/** Redraws the listing so the pending comment that failed shows its state. */
public class AddFailedRunnable implements Runnable {
    final AbstractCommentSystemListingFragment fragment;

    public AddFailedRunnable(AbstractCommentSystemListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.loadComments(false, null);
        }
    }
}
