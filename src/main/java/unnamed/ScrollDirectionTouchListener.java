/*
 * Tells subclasses the direction of a vertical drag by comparing each move's raw Y with the
 * previous one, and never consumes the touch. A lastRawY of -1 means no previous sample; up and
 * cancel reset it so a new gesture never compares against the last one.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public abstract class ScrollDirectionTouchListener implements View.OnTouchListener {
    private float lastRawY = -1;

    public ScrollDirectionTouchListener() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // nothing to do
                break;
            case MotionEvent.ACTION_MOVE: {
                float currentY = event.getRawY();
                if (lastRawY != -1) {
                    // The thresholds differ: more than 5 px down fires onSwipeDown, more than 8 px
                    // up fires onSwipeUp. From 100, 106 is down, 91 is up and 95 is neither; the
                    // baseline moves on every event, so a drag in small steps fires nothing.
                    if (currentY > lastRawY + 5) {
                        onSwipeDown();
                    } else if (currentY < lastRawY - 8) {
                        onSwipeUp();
                    }
                }
                lastRawY = currentY;
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastRawY = -1;
                break;
        }
        // Returning false lets the view go on handling the touch and its own scrolling.
        return false;
    }

    protected abstract void onSwipeUp();

    protected abstract void onSwipeDown();
}
