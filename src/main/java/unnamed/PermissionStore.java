package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in the app's shared preferences: A/B variable values and the permissions the
 * user refused for good.
 */
public class PermissionStore {

    private static final String PREFS_NAME = "permission_store";

    private final SharedPreferences prefs;

    public PermissionStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** Records the state of a refused permission, under the permission's name. */
    public void setDenied(String permission, boolean denied) {
        prefs.edit().putBoolean("denied_" + permission, denied).apply();
    }
}
