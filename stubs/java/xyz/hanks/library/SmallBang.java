// Stand-in for the SmallBang like-burst widget (xyz.hanks.library), which no registry serves. A view
// laid over the content: bang(view) pops the view back from nothing and draws a ring of coloured
// dots flying out from its centre and fading, then tells the listener it ended.
package xyz.hanks.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * Draws a burst only while its own 700 ms animator runs. Each frame, the twelve dots, 30 degrees
 * apart and cycling four colours, sit at maxRadius times progress. They shrink from maxRadius/10
 * to at least one pixel and fade from alpha 255 to 0. The target view's own scale animation lasts
 * half as long.
 */
public class SmallBang extends View {
    private static final int DOTS = 12;
    private static final long DURATION = 700L;
    private static final int[] COLORS = {
            Color.rgb(0xFF, 0x52, 0x52), Color.rgb(0xFF, 0xC1, 0x07), Color.rgb(0x4C, 0xAF, 0x50), Color.rgb(0x21, 0x96, 0xF3)
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SmallBangListener mListener;
    private float centerX;
    private float centerY;
    private float maxRadius;
    private float progress;
    private boolean running;

    public SmallBang(Context context) {
        super(context);
    }

    public void setmListener(SmallBangListener listener) {
        mListener = listener;
    }

    public void bang(final View view) {
        int[] target = new int[2];
        int[] self = new int[2];
        view.getLocationOnScreen(target);
        getLocationOnScreen(self);
        centerX = target[0] - self[0] + view.getWidth() / 2f;
        centerY = target[1] - self[1] + view.getHeight() / 2f;
        maxRadius = Math.max(view.getWidth(), view.getHeight()) * 1.2f
                + 16 * getResources().getDisplayMetrics().density;

        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION / 2).setInterpolator(new OvershootInterpolator()).start();

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                running = true;
                if (mListener != null) {
                    mListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                running = false;
                invalidate();
                if (mListener != null) {
                    mListener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }
        float radius = maxRadius * progress;
        float dotRadius = Math.max(1f, maxRadius / 10f * (1f - progress));
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            paint.setColor(COLORS[i % COLORS.length]);
            paint.setAlpha((int) (255 * (1f - progress)));
            canvas.drawCircle(centerX + (float) (radius * Math.cos(angle)),
                    centerY + (float) (radius * Math.sin(angle)), dotRadius, paint);
        }
    }
}
