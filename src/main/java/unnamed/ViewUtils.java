package unnamed;

import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Static view helpers over ViewCompat, for views on any API level.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    public static void postInvalidateOnAnimation(View view) {
        ViewCompat.postInvalidateOnAnimation(view);
    }

    public static float getTranslationY(View view) {
        return view.getTranslationY();
    }

    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }

    /** Moves the view vertically to the animated value. */
    public static void setAnimatedValue(View view, float value) {
        setTranslationY(view, value);
    }

    public static void setClipBounds(View view, Rect clipBounds) {
        ViewCompat.setClipBounds(view, clipBounds);
    }

    public static int getLayoutDirection(View view) {
        return ViewCompat.getLayoutDirection(view);
    }

    /** Lets the view scroll together with a scrolling parent such as a CoordinatorLayout. */
    public static void setScrollable(View view, boolean scrollable) {
        ViewCompat.setNestedScrollingEnabled(view, scrollable);
    }

    public static void offsetTop(View view, int offset) {
        ViewCompat.offsetTopAndBottom(view, offset);
    }

    public static void offsetLeft(View view, int offset) {
        ViewCompat.offsetLeftAndRight(view, offset);
    }
}
