package unnamed;

import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;

/**
 * Runs a triggered update once the first load has had time to fill the list (an update on an
 * empty list stays pending).
 */
public class StartupRefreshTask implements Runnable {
    final AbstractCommentSystemListingFragment fragment;

    public StartupRefreshTask(AbstractCommentSystemListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            AbstractCommentSystemListingFragment.processTriggerUpdate(fragment);
        }
    }
}
