package unnamed;

import android.graphics.Rect;
import android.support.transition.Transition;
import android.view.ViewGroup;

/**
 * Delays the start of each view's transition in proportion to its distance from the
 * transition's epicenter, or from the center of the scene root when no epicenter is set.
 * Views that are disappearing get a negative delay.
 */
public class DistanceDelayPropagation extends TransitionPropagation2 {

    /**
     * Divides the delay scale, so a view one full scene diagonal away starts after a third of the
     * value from transition.b().
     */
    private float speed = 3f;

    @Override
    public long getStartDelay(ViewGroup sceneRoot, Transition transition,
                              TransitionValues startValues, TransitionValues endValues) {
        // With neither start nor end values there is no position to measure, so there is no delay.
        if (startValues == null && endValues == null) {
            return 0;
        }
        int directionMultiplier = 1;
        TransitionValues values = endValues;
        // With no end values, or when the start visibility is 0, the start position is used and
        // the delay is negated.
        if (endValues == null || getViewVisibility(startValues) == 0) {
            directionMultiplier = -1;
            values = startValues;
        }
        int viewX = getViewX(values);
        int viewY = getViewY(values);

        Rect epicenter = transition.getEpicenter();

        int epicenterX;
        int epicenterY;
        if (epicenter != null) {
            epicenterX = epicenter.centerX();
            epicenterY = epicenter.centerY();
        } else {
            // With no epicenter, the center of the scene root on screen is used, including its
            // translation.
            int[] loc = new int[2];
            sceneRoot.getLocationOnScreen(loc);
            epicenterX = Math.round(loc[0] + (sceneRoot.getWidth() / 2) + sceneRoot.getTranslationX());
            epicenterY = Math.round(loc[1] + (sceneRoot.getHeight() / 2) + sceneRoot.getTranslationY());
        }

        long duration = transition.b();
        if (duration < 0) {
            // A negative duration falls back to 300 ms for the delay calculation.
            duration = 300;
        }
        float distance = distance(viewX, viewY, epicenterX, epicenterY);
        // The scene root's diagonal scales distances to a fraction. For example, 300 ms over speed
        // 3 at fraction 0.5 gives 50 ms, or -50 ms for the negated case.
        float maxDistance = distance(0, 0, sceneRoot.getWidth(), sceneRoot.getHeight());
        float distanceFraction = distance / maxDistance;
        return Math.round(directionMultiplier * duration / speed * distanceFraction);
    }

    /**
     * Straight-line distance between two points.
     */
    private static float distance(float x1, float y1, float x2, float y2) {
        float xDist = x2 - x1;
        float yDist = y2 - y1;
        return (float) Math.sqrt(xDist * xDist + yDist * yDist);
    }
}
