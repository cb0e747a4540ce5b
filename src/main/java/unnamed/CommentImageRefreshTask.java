/*
 * Runnable that stops the current player and then finds the comment pager's visible fragment. It
 * finds that fragment by the tag the pager adapter builds from the current index, then asks the
 * fragment's image view to refresh.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.lordelio.android.chat.component.group.comment.SwipableCommentListActivity;
import com.evmevo.android.lib.widget.uiv.UniversalImageView;

public class CommentImageRefreshTask implements Runnable {
    final SwipableCommentListActivity activity;

    public CommentImageRefreshTask(SwipableCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayerViewManager.stopCurrent();
        final int currentItem = activity.mViewPager.getCurrentItem();
        // The lookup only succeeds if the pager adapter registered the fragment under the same
        // makeTag(index) string.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(CommentPagerAdapter.makeTag(currentItem));
        // Nothing is refreshed when the fragment, its view or the image view is absent.
        if (f != null && f.getView() != null) {
            UniversalImageView universalImageView = (UniversalImageView) f.getView().findViewById(com.evmevo.android.lib.widget.uiv.R.id.uiv);
            if (universalImageView != null) {
                universalImageView.refresh();
            }
        }
    }
}
