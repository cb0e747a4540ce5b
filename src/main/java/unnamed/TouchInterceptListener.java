/*
 * Touch listener that feeds a zoomable view's events to its controller and decides whether to keep
 * them from the parent. On each event it resets the per-event flags, lets the controller handle
 * the pointer by action, and then passes the event to both the gesture detector and the touch
 * handler. The event counts as handled when any of the controller's signals is set. Otherwise the
 * parent may intercept again. While the controller is disabled it returns false and touches
 * nothing.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewParent;

class TouchInterceptListener implements View.OnTouchListener {
    private final ZoomController owner;

    TouchInterceptListener(ZoomController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        if (owner.enabled) {
            ViewParent parent = v.getParent();

            // These flags describe only the current event, so they are cleared before each one.
            owner.pointerHandled = false;
            owner.gestureHandled = false;
            owner.multiPointerDown = false;

            int actionIndex = event.getActionIndex();
            int action = event.getActionMasked();
            // The value passed on is the pointer id of the action's pointer, not its index.
            int index = event.getPointerId(actionIndex);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    owner.velocityTracker = VelocityTracker.obtain();
                    owner.touchEventCount = 0;
                    if (parent != null) {
                        // Blocks parent scrolling for the whole gesture until an unhandled event
                        // gives it back below.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    owner.onTouchDown();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN: {
                    owner.multiPointerDown = true;
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (owner.handlePointer(index)) {
                        owner.pointerHandled = true;
                    }
                    if (owner.velocityTracker != null) {
                        owner.velocityTracker.recycle();
                        owner.velocityTracker = null;
                    }
                    // Animate back to the minimum scale when released below it.
                    float scale = owner.getScale();
                    // On release below the minimum scale, the view animates back to it around its
                    // center.
                    if (scale < owner.settings.minScale) {
                        if (!owner.animateToMinScale) {
                            // This early return skips the gesture detector, the touch handler and
                            // the event counter for this event.
                            return true;
                        }
                        owner.targetView.post(owner.new AnimatedScaleRunnable(scale, owner.settings.minScale, owner.viewWidth / 2, owner.viewHeight / 2));
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (owner.velocityTracker == null) {
                        owner.velocityTracker = VelocityTracker.obtain();
                    }
                    owner.velocityTracker.addMovement(event);
                    // The argument 10 makes velocities come out in pixels per 10 ms.
                    owner.velocityTracker.computeCurrentVelocity(10);
                    if (owner.handlePointer(index)) {
                        owner.pointerHandled = true;
                    }
                    break;
            }

            owner.gestureDetector.onTouchEvent(event);

            boolean pointerDown = owner.multiPointerDown;
            // Both detectors are called into locals before the OR below, so short-circuiting never
            // keeps an event from either of them.
            boolean touchHandled = owner.touchHandler.onTouchEvent(event);
            boolean isMultiTouch = event.getPointerCount() > 1;
            boolean dragged = owner.pointerHandled;

            // multiPointerDown is reset at the start, so pointerDown is true only on an
            // ACTION_POINTER_DOWN event.
            handled = owner.isTouchConsumed() || pointerDown || touchHandled || isMultiTouch || dragged;

            if (!handled && parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }

            // Counts the events since the last ACTION_DOWN, which resets it to 0.
            owner.touchEventCount++;
        }

        return handled;
    }
}
