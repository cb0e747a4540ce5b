package unnamed;

import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Runs view updates on the view's next animation frame, and reads a child's bounds in its
 * parent's coordinates (for hit tests on toolbar titles).
 */
public final class AvatarsUpdater {

    private AvatarsUpdater() {
    }

    /** Runs the update on the view's next animation frame. */
    public static void post(View view, Runnable update) {
        ViewCompat.postOnAnimation(view, update);
    }

    /** Runs the update on the view's next animation frame. */
    public static void update(View view, Runnable update) {
        ViewCompat.postOnAnimation(view, update);
    }

    /** Runs the task once the view is attached and laid out. */
    public static void postWhenReady(View view, Runnable task) {
        view.post(task);
    }

    /** The view's bounds in its parent's coordinates. */
    public static void getVisibleRect(View view, Rect out) {
        view.getHitRect(out);
    }
}
