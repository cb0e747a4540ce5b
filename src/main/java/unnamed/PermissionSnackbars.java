package unnamed;

import android.view.ViewGroup;

/**
 * Builders for permission snackbars.
 */
public final class PermissionSnackbars {

    /**
     * Builds a snackbar with the permission setting message.
     */
    public static Snackbar2 buildPermissionSnackbar(ViewGroup parent, int duration) {
        // The message is always the same; only the parent view and the duration change per call.
        return Snackbar2.SnackbarBuilder.make(parent, duration)
                .setMessage(PermissionStrings.permission_setting).build();
    }
}
