/*
 * Handles the result of image validation on the upload source screen. Each outcome is logged to
 * AppCore.userActionChannel as an UPLOAD event together with the width and height. A failure also
 * shows a long toast with the reason and closes the activity. The limits quoted in the toast are
 * read from the activity's mRawImageValidator, so they match what that validator reports.
 */
package unnamed;

import android.widget.Toast;

import com.lordelio.android.group.core.otto.RequestLogRlogEvent;
import com.lordelio.android.group.core.upload.UploadSourceActivity;

public class UploadSourceValidationListener implements ImageValidationListener {

    final UploadSourceActivity activity;

    public UploadSourceValidationListener(UploadSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDimensionsValid(long width, long height) {

        // The size is logged as -1 because this callback receives only width and height.
        EventBus2.post(AppCore.userActionChannel, new RequestLogRlogEvent("UPLOAD", "VALIDATION_OK", "width=" + width + ", height=" + height + ", size=-1"));

    }

    @Override
    public void onDimensionsInvalid(ValidationError error, long width, long height) {

        // If the activity is already finishing, only the toast is skipped; finish() and the
        // failure log still run.
        if (!activity.isFinishing()) {
            String message = activity.getString(StringRes.string.uploadlib_invalid_dimension);
            // Unlisted errors such as ERROR_FILE_NOT_FOUND keep the generic invalid-dimension
            // text.
            switch (error) {
                case ERROR_TOO_SMALL:
                    message = String.format(activity.getString(StringRes.string.uploadlib_dimension_too_small),
                            activity.mRawImageValidator.getMinWidth(),
                            activity.mRawImageValidator.getMinHeight());
                    break;
                case ERROR_TOO_LARGE:
                    message = String.format(activity.getString(StringRes.string.uploadlib_dimension_too_large),
                            activity.mRawImageValidator.getMaxWidth(),
                            activity.mRawImageValidator.getMaxHeight());
                    break;
                case ERROR_TOO_LONG:
                    message = activity.getString(StringRes.string.uploadlib_dimension_too_long);
                    break;
                case ERROR_TOO_EXCEEDED:
                    message = activity.getString(StringRes.string.uploadlib_dimension_exceeded);
                    break;
                case ERROR_FILE_SIZE_TOO_BIG:
                    message = String.format(activity.getString(StringRes.string.uploadlib_exceed_max_size),
                            (activity.mRawImageValidator.getMaxFileSize()/1024/1024));
                    break;
            }
            Toast.makeText(activity.getBaseContext(), message, Toast.LENGTH_LONG).show();

        }
        // The failure event is posted after finish() is requested, and on every failure, whether
        // or not the toast appeared.
        activity.finish();
        EventBus2.post(AppCore.userActionChannel, new RequestLogRlogEvent("UPLOAD", "VALIDATION_FAIL", "width=" + width + ", height=" + height + ", size=-1"));
    }
}
