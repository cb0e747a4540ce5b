/*
 * Builds an AlertDialog from texts that subclasses supply by overriding the getters, and sends
 * each button click to a hook they can override. onCreateDialog reads every getter once per dialog
 * creation, so the texts are fixed until the dialog is created again.
 */
package com.lordelio.android.common.fancydialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Confirm dialog: a title, a message and two buttons. Subclasses give the texts and handle the
 * clicks; a null title or message is left out, and the buttons default to OK and Cancel.
 */
public class SimpleConfirmDialogFragment extends DialogFragment {

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, for example
     * after a configuration change.
     */
    public SimpleConfirmDialogFragment() {
    }

    public String getTitle() {
        return null;
    }

    public String getMessage() {
        return null;
    }

    public String getPositiveText() {
        // getString resolves a platform resource, so this works only while the fragment is
        // attached to a context.
        return getString(android.R.string.ok);
    }

    public String getNegativeText() {
        return getString(android.R.string.cancel);
    }

    public void onPositiveClick() {
    }

    public void onNegativeClick() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity() is the builder's context, so the dialog can only be built while the
        // fragment is attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String title = getTitle();
        if (title != null) {
            builder.setTitle(title);
        }
        String message = getMessage();
        if (message != null) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(getPositiveText(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the hook runs here; the AlertDialog dismisses itself after a button click.
                onPositiveClick();
            }
        });
        builder.setNegativeButton(getNegativeText(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onNegativeClick();
            }
        });
        return builder.create();
    }
}
