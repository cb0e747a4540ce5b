/*
 * Static helpers for Android views: converting density-independent pixels to whole pixels, reading
 * the default display's size, and showing, hiding or mapping view visibility.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Static display helpers: dp to pixels, the screen size, view backgrounds and visibility.
 */
public final class DisplayUtils2 {

    private DisplayUtils2() {
    }

    /**
     * Scales by the display density and rounds to the nearest pixel; at density 2.0, 10.4 dp gives
     * 20.8, which rounds to 21.
     */
    public static int dpToPx(float dp, Resources res) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics()));
    }

    public static int dpToPx(float dp, Context context) {
        return dpToPx(dp, context.getResources());
    }

    /**
     * Fills a new Point with the default display's width in x and its height in y, both in pixels.
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size;
    }

    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable background) {
        view.setBackgroundDrawable(background);
    }

    public static TextView findTextView(View parent, int id) {
        return (TextView) parent.findViewById(id);
    }

    /**
     * False maps to GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
     */
    public static int toVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
