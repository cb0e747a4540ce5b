/*
 * Reacts to image validation results for the upload source activity. On an invalid result it shows
 * a long toast that explains the problem, using the validator's limits. It then finishes the
 * activity. A valid result is only logged, and only in debug builds.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.lordelio.android.library.upload.BaseUploadSourceActivity;

public class DimensionValidationListener implements ImageValidationListener {
    final BaseUploadSourceActivity activity;

    public DimensionValidationListener(BaseUploadSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDimensionsInvalid(ValidationError error, long w, long h) {
        if (BaseUploadSourceActivity.DEBUG)
            Log.d("BaseUploadSourceActivity", "Image Dimension returned invalid " + "from " + "width: " + w + " height: " + h);

        if (!this.activity.isFinishing()) {
            // Generic text, kept for any error without its own case, such as ERROR_FILE_NOT_FOUND.
            String message = this.activity.getString(R.string.uploadlib_invalid_dimension);
            switch (error) {
                case ERROR_TOO_SMALL: {
                    message = String.format(this.activity.getString(R.string.uploadlib_dimension_too_small), this.activity.mRawImageValidator.getMinWidth(), this.activity.mRawImageValidator.getMinHeight());
                    break;
                }
                case ERROR_TOO_LARGE: {
                    message = String.format(this.activity.getString(R.string.uploadlib_dimension_too_large), this.activity.mRawImageValidator.getMaxWidth(), this.activity.mRawImageValidator.getMaxHeight());
                    break;
                }
                case ERROR_TOO_LONG: {
                    message = this.activity.getString(R.string.uploadlib_dimension_too_long);
                    break;
                }
                case ERROR_TOO_EXCEEDED: {
                    message = this.activity.getString(R.string.uploadlib_dimension_exceeded);
                    break;
                }
                case ERROR_FILE_SIZE_TOO_BIG: {
                    // Converts bytes to whole megabytes using integer division. For example, 5 *
                    // 1024 * 1024 / 1024 / 1024 = 5.
                    message = String.format(this.activity.getString(R.string.uploadlib_exceed_max_size), this.activity.mRawImageValidator.getMaxFileSize() / 1024L / 1024L);
                    break;
                }
            }
            // The toast is skipped when the activity is already finishing.
            Toast.makeText(this.activity.getBaseContext(), message, Toast.LENGTH_LONG).show();
        }
        // Runs outside the isFinishing check, so every invalid result ends the activity.
        this.activity.finish();
    }

    @Override
    public void onDimensionsValid(long w, long h) {
        if (BaseUploadSourceActivity.DEBUG)
            Log.d("BaseUploadSourceActivity", "Image Dimension was returned valid " + "from " +
                    "width: " + w + " height: " + h);
    }


}
