/*
 * Timer task that, on each tick, posts one fake drag of the activity's pager once the pager is
 * ready. The counter lives on this single task instance, so it carries across ticks. On the tenth
 * drag the timer is cancelled and the average delay is logged.
 */
package unnamed;

import android.graphics.Point;

import com.lordelio.android.chat.component.group.comment.SwipableCommentListActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ViewPagerFakeDragTask
        extends TimerTask {

    final SwipableCommentListActivity activity;
    final Point point;
    int fakeDragCount;
    final Timer timer;
    
    public ViewPagerFakeDragTask(SwipableCommentListActivity activity, Point point, Timer timer) {
        super();
        fakeDragCount = 0;
        this.activity = activity;
        this.point = point;
        this.timer = timer;
    }

    @Override
    public void run() {
        // The drag goes through AvatarsUpdater.postWhenReady as a FakeDragRunnable instead of
        // running on the timer thread.
        AvatarsUpdater.postWhenReady(activity.mViewPager, FakeDragRunnable.create(this, point, timer));
    }

    void fakeDrag(Point point, Timer timer) {
        // ViewPager requires fakeDragBy to sit between beginFakeDrag and endFakeDrag.
        activity.mViewPager.beginFakeDrag();
        // The division is in double and the cast truncates toward zero. Examples: x = 1080 gives
        // -900, and x = 1000 gives -833.
        activity.mViewPager.fakeDragBy((int) (-point.x / 1.2));
        activity.mViewPager.endFakeDrag();
        // Only one task instance runs each period, so the count builds up across ticks.
        fakeDragCount++;
        // Stop the timer after the tenth drag step
        if (fakeDragCount == 10) {
            timer.cancel();
            PerformanceTracker.logAverageDelay();
        }
    }
}
