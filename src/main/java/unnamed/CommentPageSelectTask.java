/*
 * Runnable that calls the page-change listener's selectPage(0) directly when the activity's pager
 * is on page 0. On any other page it does nothing.
 */
package unnamed;

import com.lordelio.android.chat.component.group.comment.SwipableCommentListActivity;

public class CommentPageSelectTask implements Runnable {
    final SwipableCommentListActivity activity;

    public CommentPageSelectTask(SwipableCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mViewPager.getCurrentItem() == 0) {
            activity.mOnPageChangeListener.selectPage(0);
        }
    }
}
