/*
 * Packs a fake-drag task with its point and timer into a Runnable that can be posted to the pager.
 * run calls the task's fakeDrag with the stored values.
 */
package unnamed;

import android.graphics.Point;

import java.util.Timer;

final class FakeDragRunnable
        implements Runnable {

    private final ViewPagerFakeDragTask task;
    private final Timer timer;
    private final Point point;
    
    private FakeDragRunnable(ViewPagerFakeDragTask task, Point point, Timer timer) {
        this.task = task;
        this.point = point;
        this.timer = timer;
    }

    /**
     * Static factory; the constructor is private.
     */
    public static Runnable create(ViewPagerFakeDragTask task, Point point, Timer timer) {
        return new FakeDragRunnable(task, point, timer);
    }

    @Override
    public void run() {
        task.fakeDrag(point, timer);
    }
}
