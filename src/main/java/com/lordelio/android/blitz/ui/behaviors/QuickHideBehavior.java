package com.lordelio.android.blitz.ui.behaviors;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import unnamed.BlitzRes;
import unnamed.HideAnimListener;
import unnamed.ShowAnimListener;

/**
 * Slides its child out of sight while content scrolls down, and back in after a sustained upward
 * scroll or a fast upward fling.
 */
public class QuickHideBehavior extends CoordinatorLayout.Behavior<View> {

    private static boolean isShown = false;

    private int hideThreshold;  //we will hide the toolbar only if a certain threshold in scroll has reached
    private int showThreshold;  //same as above, but for the case to show back the toolbar

    private int actionBarSize;

    private int accumulatedScroll;
    private int visibilityDirection;
    private int scrollDirection;

    public QuickHideBehavior() {
    }

    public QuickHideBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray styledAttributes = context.getTheme()
                .obtainStyledAttributes(new int[]{BlitzRes.attr.actionBarSize});
        actionBarSize = styledAttributes.getDimensionPixelSize(0, 0);
        // Thresholds come from the theme's action bar size. With 56px, hiding needs more than 28px
        // of downward scroll and showing needs more than 224px upward. A missing attribute gives 0
        // for both.
        hideThreshold = styledAttributes.getDimensionPixelSize(0, 0) / 2;
        showThreshold = styledAttributes.getDimensionPixelSize(0, 0) * 4;
        styledAttributes.recycle();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        //start listening for the scroll events only for the vertical scrolls
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {

        // A change of direction resets the running total, so each threshold counts only scroll in
        // the current direction; dy of zero leaves both untouched.
        if (dy > 0 && scrollDirection != 1) {
            scrollDirection = 1;
            accumulatedScroll = 0;
        } else if (dy < 0 && scrollDirection != -1) {
            scrollDirection = -1;
            accumulatedScroll = 0;
        }

    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

        // Only consumed scroll counts, so overscroll at the ends of the list adds nothing.
        accumulatedScroll += dyConsumed;

        if (accumulatedScroll > hideThreshold) {//if the scroll position was scrolled "hideThreshold" pixels then we will hide the toolbar
            // visibilityDirection keeps the last requested state, so crossing a threshold starts
            // at most one animation until the direction flips.
            if (visibilityDirection != 1) {
                visibilityDirection = 1;
                animateTo(child, computeTargetY(coordinatorLayout, child));
            }
        } else if (accumulatedScroll < -showThreshold) {//if the scroll position was scrolled "showThreshold" pixels then we will show the toolbar again
            if (visibilityDirection != -1) {
                visibilityDirection = -1;
                animateTo(child, 0);
            }
        }
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        // Only flings the target consumed are acted on; returning false always leaves the fling
        // itself to the scrolling view.
        if (!consumed) {
            return false;
        }

        // Any downward fling hides, but showing needs an upward velocity beyond 4000.
        if (velocityY > 0) {
            if (visibilityDirection != 1) {
                visibilityDirection = 1;
                animateTo(child, computeTargetY(coordinatorLayout, child));
            }
        } else if (velocityY < -4000) {
            if (visibilityDirection != -1) {
                visibilityDirection = -1;
                animateTo(child, 0);
            }
        }

        return false;
    }

    private void animateTo(View child, float targetY) {
        Animation animation;
        // A nonzero target picks the hide animation and zero picks show; each branch
        // returns early if the child is already in that visibility.
        if (targetY != 0) {
            if (child.getVisibility() == View.GONE) {
                return;
            }
            isShown = false;
            animation = AnimationUtils.loadAnimation(child.getContext(), BlitzRes.anim.abc_slide_out_top);
            animation.setDuration(300);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setAnimationListener(new HideAnimListener(this, child));
        } else {
            if (child.getVisibility() == View.VISIBLE) {
                return;
            }
            isShown = true;
            animation = AnimationUtils.loadAnimation(child.getContext(), BlitzRes.anim.abc_slide_in_top);
            animation.setDuration(300);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setAnimationListener(new ShowAnimListener(this, child));
        }
        // Keeps the view at the final animated frame once the animation ends.
        animation.setFillAfter(true);
        child.startAnimation(animation);
    }


    //Compute the Y offset that moves the view out of sight
    private float computeTargetY(ViewGroup parent, View child) {
        // AppBarLayout moves up by its own height; FloatingActionButton moves down by the gap from
        // its top to the parent's bottom, e.g. parent 1000 and top 850 give 150.
        final float fabTranslation;
        if (child instanceof AppBarLayout) {
            fabTranslation = -child.getHeight();
        } else if (child instanceof FloatingActionButton) {
            fabTranslation = parent.getHeight() - child.getTop();
        } else {
            fabTranslation = 0f;
        }
        return fabTranslation;
    }
}
