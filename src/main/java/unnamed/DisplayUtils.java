/*
 * Static display helpers: dp-to-pixel conversion using a density read once from the application
 * context and cached, and the default display's size in pixels.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {
    static float density = 0;

    public static int dpToPx(int dip) {
        // A density of 0 means not read yet; after the first call the cached value is reused for
        // the life of the process.
        if (density == 0) {
            Resources r = AppController.getInstance().context.getResources();
            density = r.getDisplayMetrics().density;
        }
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, so 5 px.
        return (int) (dip * density + 0.5f);
    }

    /**
     * Get screen size in pixels, corrected by display's orientation.
     */
    public static Point getScreenSize() {
        Display display = ((WindowManager) AppController.getInstance().context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size;
        // Older releases fall back to the getWidth and getHeight calls instead of getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            size = new Point();
            display.getSize(size);
        } else {
            size = new Point(display.getWidth(), display.getHeight());
        }
        return size;
    }
}
