/*
 * Explains why account access is needed and, when its button is pressed, starts a GET_ACCOUNTS
 * permission request through the permission helper. The request pairs a snackbar built on the
 * activity's root view with a callback bound to this fragment.
 */
package com.evmevo.android.feedback.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;

import unnamed.FeedbackResources;
import unnamed.PermissionHelper;
import unnamed.PermissionRequest;
import unnamed.PermissionSnackbars;
import unnamed.Snackbar2;
import unnamed.PermissionCallback;

public class FeedbackGetAccountPermissionDialog extends DialogFragment implements DialogInterface.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(FeedbackResources.string.feedback_dialog_permission_description);
        // Only a positive button is set, so onClick does not check which button was pressed.
        builder.setPositiveButton(FeedbackResources.string.ok, this);

        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The snackbar attaches to the root of the hosting activity's window.
        ViewGroup snackbarParent = ((ViewGroup) getActivity().getWindow().getDecorView().getRootView());
        // The snackbar text is the message for a permission that has never been asked for.
        Snackbar2 permissionSnackbar = PermissionSnackbars.buildPermissionSnackbar(snackbarParent, FeedbackResources.string.permission_get_account_never_asked);
        // The request carries both the snackbar and a callback that holds this fragment, so the
        // permission result can reach the dialog.
        PermissionRequest request = new PermissionRequest(permissionSnackbar, new PermissionCallback(this));
        PermissionHelper.requestPermission(request, android.Manifest.permission.GET_ACCOUNTS);
    }
}
