/*
 * Calls continuePermissionRequest on the token it was given, whatever button index the click
 * reports, so the system permission prompt goes on.
 */
package unnamed;

import android.content.DialogInterface;

import com.evmevo.android.feedback.ui.fragments.FeedbackFormFragment;
import com.karumi.dexter.PermissionToken;

/**
 * OK on the permission rationale goes on with the request.
 */
public class PermissionOkListener implements DialogInterface.OnClickListener {
    private final FeedbackFormFragment fragment;
    private final PermissionToken token;

    public PermissionOkListener(FeedbackFormFragment fragment, PermissionToken token) {
        this.fragment = fragment;
        this.token = token;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        token.continuePermissionRequest();
    }
}
