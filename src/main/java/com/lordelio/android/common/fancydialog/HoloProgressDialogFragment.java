/*
 * newInstance stores the message in the arguments and marks the fragment non-cancelable.
 * onCreateDialog then builds an indeterminate ProgressDialog with that message.
 */
package com.lordelio.android.common.fancydialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A spinning progress dialog with a message, kept across recreation, that the user can't cancel.
 */
public class HoloProgressDialogFragment extends DialogFragment {
    /**
     * Argument key shared by newInstance and onCreateDialog.
     */
    private static final String KEY_MESSAGE = "message";

    public static HoloProgressDialogFragment newInstance(String message) {
        HoloProgressDialogFragment fragment = new HoloProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        fragment.setArguments(args);
        // Set on the fragment so that neither back nor an outside touch dismisses the dialog.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        // Without arguments the dialog shows no message.
        dialog.setMessage(getArguments() != null ? getArguments().getString(KEY_MESSAGE) : null);
        return dialog;
    }
}
