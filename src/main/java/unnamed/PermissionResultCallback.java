package unnamed;

import android.view.View;

import com.evmevo.android.feedback.ui.fragments.FeedbackFormFragment;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

/**
 * The answer to the feedback form's GET_ACCOUNTS request: once granted, the e-mail spinner is
 * filled from the accounts; the first time a rationale is due, the form explains it first.
 */
public class PermissionResultCallback implements PermissionListener {
    private final FeedbackFormFragment fragment;
    private final View view;

    public PermissionResultCallback(FeedbackFormFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        FeedbackFormFragment.populateEmailSpinner(fragment);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        if (FeedbackFormFragment.isPermissionRequested(fragment)) {
            token.continuePermissionRequest();
        } else {
            FeedbackFormFragment.showPermissionRationaleDialog(fragment, token);
        }
    }
}
