package unnamed;

import android.graphics.Point;

import java.util.Timer;

/**
 * Carries the task's point and timer through the post, so the drag runs when the posted runnable
 * runs and not inside the timer tick itself.
 */
final class FakeDragRunnable
        implements Runnable {

    private final ViewPagerFakeDragTask task;
    private final Timer timer;
    private final Point point;
    
    private FakeDragRunnable(ViewPagerFakeDragTask viewpagerfakedragtask, Point point1, Timer timer1) {
        task = viewpagerfakedragtask;
        point = point1;
        timer = timer1;
    }

    public static Runnable create(ViewPagerFakeDragTask viewpagerfakedragtask, Point point1, Timer timer1) {
        return new FakeDragRunnable(viewpagerfakedragtask, point1, timer1);
    }

    @Override
    public void run() {
        task.fakeDrag(point, timer);
    }
}
