package unnamed;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Loads the launcher icon of an installed app, or of one of its activities when a class name is
 * given. Returns null when the app is not installed.
 */
public class AppIconLoader {

    public static Drawable loadIcon(PackageManager pm, String packageName, String className) {
        try {
            if (className == null) {
                return pm.getApplicationIcon(packageName);
            }
            return pm.getActivityIcon(new ComponentName(packageName, className));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
