/*
 * Shows an image that can spin without end. Each constructor builds one rotation animation that
 * the view keeps. startRotation sets the animating flag and runs that animation, and the
 * overridden clearAnimation clears the flag before stopping it.
 */
package com.evmevo.android.comments.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class RotatingImageView extends ImageView {
    /**
     * Package-visible flag that is true only between startRotation and the next clearAnimation.
     */
    boolean animating;

    private RotateAnimation rotateAnimation;

    public RotatingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimation();
    }

    public RotatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    public RotatingImageView(Context context) {
        super(context);
        initAnimation();
    }

    private void initAnimation() {
        // Turns a full 0 to 360 degrees around the view's centre, which is half its width and half
        // its height.
        rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        // Each turn takes 600 ms, and with infinite restarts and a linear interpolator the speed
        // stays even and each turn runs into the next without a pause.
        rotateAnimation.setDuration(600);
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        animating = false;
    }


    /** Starts the endless turn; clearAnimation stops it. */
    public void startRotation() {
        animating = true;
        startAnimation(rotateAnimation);
    }

    @Override
    public void clearAnimation() {
        animating = false;
        super.clearAnimation();
    }

}
