/*
 * Root layout that reports touches around the gift area to EventBus2. A finger going down outside
 * the R.id.ll_gift view posts a CollapsiblePresenter.TouchEvent, and a fling over the container
 * posts a ScrollEvent that gives its direction. Events pass through onInterceptTouchEvent, which
 * feeds the GestureDetectorCompat but keeps the normal intercept result, so children still get
 * their touches.
 */
package com.lordelio.android.chat.component.coin;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordelio.android.chat.R;

import unnamed.CollapsiblePresenter;
import unnamed.EventBus2;
import android.support.v4.view.GestureDetectorCompat;

public class GiveCookieRootContainer extends RelativeLayout {

    private GestureDetectorCompat gestureDetector;
    private CollapsiblePresenter.TouchEvent touchHandler;

    private final Rect hitRect = new Rect();
    private View hitView;

    public GiveCookieRootContainer(Context context) {
        super(context);
        initGestureDetector();
    }

    public GiveCookieRootContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public GiveCookieRootContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GiveCookieRootContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initGestureDetector();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // onInterceptTouchEvent is called here so the gesture detector sees the event; only a
        // non-intercepted ACTION_DOWN is checked against the gift view.
        if (!onInterceptTouchEvent(ev) && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (hitView == null) {
                // Looked up lazily and cached; while the view is absent, the lookup repeats on
                // each down.
                hitView = findViewById(R.id.ll_gift);
            }
            if (hitView != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    hitView.getHitRect(hitRect);
                } else {
                    // At API 20 and below, copyViewRect builds the rect from position plus
                    // translation.
                    copyViewRect(hitView, hitRect);
                }
                // Event coordinates are relative to this container, while the rect is in hitView's
                // parent's coordinates, so the test matches when ll_gift is a direct child.
                if (!hitRect.contains((int) ev.getX(), (int) ev.getY())) {
                    EventBus2.post(getTouchEvent());
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Offsets the layout box by the translation and ignores scale and rotation; e.g. left 10,
     * translationX 5.6 and width 100 give left 15 and right 115.
     */
    private static void copyViewRect(View v, Rect r) {
        r.left = (int) (v.getLeft() + v.getTranslationX());
        r.top = (int) (v.getTop() + v.getTranslationY());
        r.right = r.left + v.getWidth();
        r.bottom = r.top + v.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = super.onInterceptTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        return result;
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetectorCompat(getContext(), new FlingListener());
    }

    /**
     * One TouchEvent is created and reused for every post.
     */
    private CollapsiblePresenter.TouchEvent getTouchEvent() {
        if (touchHandler == null) {
            touchHandler = new CollapsiblePresenter.TouchEvent();
        }
        return touchHandler;
    }

    /**
     * Posts a {@link CollapsiblePresenter.ScrollEvent} for the direction of each fling.
     */
    static final class FlingListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Reused for every post; obtainResult overwrites its state, so a subscriber that keeps the
         * object sees later flings.
         */
        CollapsiblePresenter.ScrollEvent pendingResult;

        FlingListener() {}

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A mostly vertical fling gives 1 when downward (positive velocityY) and 0 when
            // upward; a horizontal fling or equal speeds give 2. E.g. velocityX 300 and velocityY
            // -900 post 0.
            if (Math.abs(velocityY) > Math.abs(velocityX)) {
                if (velocityY > 0) {
                    EventBus2.post(obtainResult(1));
                } else {
                    EventBus2.post(obtainResult(0));
                }
            } else {
                EventBus2.post(obtainResult(2));
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        private CollapsiblePresenter.ScrollEvent obtainResult(int state) {
            if (pendingResult == null) {
                pendingResult = new CollapsiblePresenter.ScrollEvent(state);
            }
            pendingResult.state = state;
            return pendingResult;
        }
    }
}
