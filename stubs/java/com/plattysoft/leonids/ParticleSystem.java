// Stand-in for the Leonids particle library (com.plattysoft.leonids), which no registry serves. It
// emits copies of a drawable from a point or edge of a view, each flying at a random speed and
// angle in the set ranges and spinning, over a layer laid on the activity's content, and takes the
// layer away when the last one has lived its time.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Builds a one-shot particle burst: the constructor takes the content view, the drawable and the
 * screen density from the activity, and the two setters fill the speed, angle and rotation ranges
 * that newParticle reads, so they must be called before emit. emit lays a full-size ParticleField
 * over the content and runs a linear animator from 0 to emittingTime plus timeToLive ms. Each
 * frame adds particles until particlesPerSecond/1000 times the elapsed ms have been emitted, but
 * only up to emittingTime and while fewer than maxParticles are alive. It then moves each particle
 * along a straight line from its start, drops those older than timeToLive, and redraws. When the
 * animator ends, or on cancel, the list is emptied and the field removed.
 */
public class ParticleSystem {
    private final ViewGroup parentView;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final float dpToPx;
    private final Random random = new Random();
    private final List<Particle> particles = new ArrayList<>();

    private float speedMin;
    private float speedMax;
    private int minAngle;
    private int maxAngle;
    private float minRotationSpeed;
    private float maxRotationSpeed;

    private float emitterXMin;
    private float emitterXMax;
    private float emitterYMin;
    private float emitterYMax;
    private ParticleField field;
    private ValueAnimator animator;
    private int emitted;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        this.parentView = (ViewGroup) activity.findViewById(android.R.id.content);
        this.maxParticles = maxParticles;
        this.drawable = activity.getResources().getDrawable(drawableRedId);
        this.timeToLive = timeToLive;
        this.dpToPx = activity.getResources().getDisplayMetrics().density;
    }

    /** Speeds in dp per millisecond; angles in degrees, 0 to the right and 90 downwards. */
    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    /** Rotation speeds in degrees per second. */
    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        this.minRotationSpeed = minRotationSpeed;
        this.maxRotationSpeed = maxRotationSpeed;
        return this;
    }

    /** Emits particlesPerSecond from the emitter's side or centre that gravity names, for emittingTime ms. */
    public void emit(View emitter, int gravity, int particlesPerSecond, final int emittingTime) {
        configureEmitter(emitter, gravity);
        field = new ParticleField(parentView.getContext());
        parentView.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final float particlesPerMs = particlesPerSecond / 1000f;
        animator = ValueAnimator.ofInt(0, (int) (emittingTime + timeToLive)).setDuration(emittingTime + timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long now = (Integer) animation.getAnimatedValue();
                while (now <= emittingTime && emitted < particlesPerMs * now && particles.size() < maxParticles) {
                    particles.add(newParticle(now));
                    emitted++;
                }
                for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
                    if (!it.next().update(now)) {
                        it.remove();
                    }
                }
                field.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cleanup();
            }
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
        cleanup();
    }

    private void cleanup() {
        particles.clear();
        if (field != null) {
            parentView.removeView(field);
            field = null;
        }
    }

    private void configureEmitter(View emitter, int gravity) {
        int[] location = new int[2];
        int[] parentLocation = new int[2];
        emitter.getLocationInWindow(location);
        parentView.getLocationInWindow(parentLocation);
        float left = location[0] - parentLocation[0];
        float top = location[1] - parentLocation[1];
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            emitterXMin = emitterXMax = left;
        } else if (horizontal == Gravity.RIGHT) {
            emitterXMin = emitterXMax = left + emitter.getWidth();
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            emitterXMin = emitterXMax = left + emitter.getWidth() / 2f;
        } else {
            emitterXMin = left;
            emitterXMax = left + emitter.getWidth();
        }
        if (vertical == Gravity.TOP) {
            emitterYMin = emitterYMax = top;
        } else if (vertical == Gravity.BOTTOM) {
            emitterYMin = emitterYMax = top + emitter.getHeight();
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            emitterYMin = emitterYMax = top + emitter.getHeight() / 2f;
        } else {
            emitterYMin = top;
            emitterYMax = top + emitter.getHeight();
        }
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private Particle newParticle(long startTime) {
        Particle p = new Particle();
        p.startTime = startTime;
        p.x0 = between(emitterXMin, emitterXMax);
        p.y0 = between(emitterYMin, emitterYMax);
        double angle = Math.toRadians(between(minAngle, maxAngle));
        float speed = between(speedMin, speedMax) * dpToPx;
        p.vx = (float) (speed * Math.cos(angle));
        p.vy = (float) (speed * Math.sin(angle));
        p.rotation0 = random.nextInt(360);
        p.rotationSpeed = between(minRotationSpeed, maxRotationSpeed);
        p.update(startTime);
        return p;
    }

    private final class Particle {
        long startTime;
        float x0;
        float y0;
        float vx;
        float vy;
        float rotation0;
        float rotationSpeed;
        float x;
        float y;
        float rotation;

        /** Moves the particle to its place at the given time; false once it has outlived its time. */
        boolean update(long now) {
            long age = now - startTime;
            if (age > timeToLive) {
                return false;
            }
            x = x0 + vx * age;
            y = y0 + vy * age;
            rotation = rotation0 + rotationSpeed * age / 1000f;
            return true;
        }
    }

    private final class ParticleField extends View {
        ParticleField(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int halfWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() / 2 : (int) (8 * dpToPx);
            int halfHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() / 2 : (int) (8 * dpToPx);
            drawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
            for (Particle p : particles) {
                canvas.save();
                canvas.translate(p.x, p.y);
                canvas.rotate(p.rotation);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
