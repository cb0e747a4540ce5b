/*
 * Builds a two-button confirmation dialog whose title, message and button labels come from
 * overridable getters, so subclasses change only the text and the click hooks. onCreateDialog
 * calls the getters once, when the dialog is created. It skips a title or message that comes back
 * null, and passes this fragment to the listener objects attached to both buttons.
 */
package com.evmevo.android.comments.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import unnamed.AppResources;
import unnamed.NegativeClickListener;
import unnamed.PositiveClickListener;

public class BaseConfirmDialogFragment extends DialogFragment {

    public interface ConfirmListener {
        public void onConfirm();
    }

    private ConfirmListener listener;

    public static ConfirmListener getListener(BaseConfirmDialogFragment fragment) {
        return fragment.listener;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String title = getTitle();
        String message = getMessage();
        // The base getters return null, so a subclass that overrides neither gets a dialog showing
        // only the two buttons.
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }

        builder.setPositiveButton(getPositiveButtonText(), new PositiveClickListener(this))
                .setNegativeButton(getNegativeButtonText(), new NegativeClickListener(this));

        Dialog dialog = builder.create();
        // Tapping outside cancels the dialog rather than pressing either button.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    public String getTitle() {
        return null;
    }

    public String getMessage() {
        return null;
    }

    public String getPositiveButtonText() {
        return getString(AppResources.string.ok);
    }

    public String getNegativeButtonText() {
        return getString(AppResources.string.action_cancel);
    }

    public void onPositiveClick(DialogInterface dialog, int id) {

    }

    public void onNegativeClick(DialogInterface dialog, int id) {

    }

}
