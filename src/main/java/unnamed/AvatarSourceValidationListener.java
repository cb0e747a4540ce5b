/*
 * Handles the result of image validation on the avatar source screen. A passing image is ignored.
 * A failing one gets a long toast explaining why, and then the activity is closed. The numbers in
 * the toast are read back from the activity's avatarRawImageValidator, so the message shows
 * whatever limits that validator reports.
 */
package unnamed;

import android.widget.Toast;

import com.lordelio.android.group.core.upload.AvatarSourceActivity;

public class AvatarSourceValidationListener implements ImageValidationListener {


    final AvatarSourceActivity activity;

    public AvatarSourceValidationListener(AvatarSourceActivity activity) {
        this.activity = activity;
    }

    /**
     * Intentionally empty: a valid image needs no feedback here.
     */
    @Override
    public void onDimensionsValid(long width, long height) {

    }

    @Override
    public void onDimensionsInvalid(ValidationError error, long width, long height) {
        // The toast is skipped when the activity is already finishing, but finish() below still
        // runs either way.
        if (!activity.isFinishing()) {
            String message = activity.getString(StringRes.string.uploadlib_invalid_dimension);
            // Errors without a case here, such as ERROR_FILE_NOT_FOUND, keep the generic
            // invalid-dimension message set above.
            switch (error) {
                case ERROR_TOO_SMALL:
                    message = String.format(activity.getString(StringRes.string.uploadlib_dimension_too_small),
                            activity.avatarRawImageValidator.getMinWidth(),
                            activity.avatarRawImageValidator.getMinHeight());
                    break;
                case ERROR_TOO_LARGE:
                    message = String.format(activity.getString(StringRes.string.uploadlib_dimension_too_large),
                            activity.avatarRawImageValidator.getMaxWidth(),
                            activity.avatarRawImageValidator.getMaxHeight());
                    break;
                case ERROR_TOO_LONG:
                    message = activity.getString(StringRes.string.uploadlib_dimension_too_long);
                    break;
                case ERROR_TOO_EXCEEDED:
                    message = activity.getString(StringRes.string.uploadlib_dimension_exceeded);
                    break;
                case ERROR_FILE_SIZE_TOO_BIG:
                    message = String.format(activity.getString(StringRes.string.uploadlib_exceed_max_size),
                            (activity.avatarRawImageValidator.getMaxFileSize() / 1024 / 1024));
                    break;
            }

            Toast.makeText(activity.getBaseContext(), message, Toast.LENGTH_LONG).show();
        }
        // Closing happens on every failure, so the caller never proceeds with a rejected image.
        activity.finish();

    }
}
