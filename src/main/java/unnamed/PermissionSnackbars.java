package unnamed;

import android.view.ViewGroup;

import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;

/**
 * Builders for permission snackbars.
 */
public final class PermissionSnackbars {

    /**
     * Builds a snackbar with the permission setting message.
     */
    public static SnackbarOnDeniedPermissionListener buildPermissionSnackbar(ViewGroup parent, int duration) {
        // The message is always the same; only the parent view and the duration change per call.
        return SnackbarOnDeniedPermissionListener.Builder.with(parent, duration)
                .withOpenSettingsButton(R.string.permission_setting).build();
    }
}
