// Stand-in for the Android data-binding runtime (com.android.databinding:library), which no
// registry serves: the helper generated bindings call to read a colour resource for a view.
package android.databinding;

import android.os.Build;
import android.view.View;

public class DynamicUtil {
    private DynamicUtil() {
    }

    @SuppressWarnings("deprecation")
    public static int getColorFromResource(View root, int resourceId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return root.getContext().getColor(resourceId);
        }
        return root.getResources().getColor(resourceId);
    }
}
