package unnamed;

import android.content.DialogInterface;

import com.evmevo.android.feedback.ui.fragments.FeedbackFormFragment;
import com.karumi.dexter.PermissionToken;

/**
 * Closing the permission rationale without OK cancels the request (after OK this does nothing).
 */
public class PermissionDismissListener implements DialogInterface.OnDismissListener {
    private final FeedbackFormFragment fragment;
    private final PermissionToken token;

    public PermissionDismissListener(FeedbackFormFragment fragment, PermissionToken token) {
        this.fragment = fragment;
        this.token = token;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        token.cancelPermissionRequest();
    }
}
