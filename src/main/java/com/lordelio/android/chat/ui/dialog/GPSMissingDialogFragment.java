/*
 * Builds a non-cancelable alert telling the user that location is missing, with a single Exit
 * button. The button and key handling go to GpsMissingPositiveListener and GpsMissingKeyListener,
 * each given this fragment. onPositiveClick posts a PauseAppEvent on EventBus2.
 */
package com.lordelio.android.chat.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.lordelio.android.chat.R;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;
import com.lordelio.android.group.core.otto.PauseAppEvent;

import unnamed.EventBus2;
import unnamed.GpsMissingKeyListener;
import unnamed.GpsMissingPositiveListener;

public class GPSMissingDialogFragment extends SimpleConfirmDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Cancel is turned off and no cancel listener is set, so key presses reach the key
        // listener rather than closing the alert.
        builder.setCancelable(false);
        builder.setTitle(getTitle());
        builder.setOnCancelListener(null);
        builder.setMessage(getMessage());
        builder.setPositiveButton(getString(R.string.label_exit),
                new GpsMissingPositiveListener(this));
        builder.setOnKeyListener(new GpsMissingKeyListener(this));

        return builder.create();
    }

    @Override
    public String getTitle() {
        return getString(R.string.msg_gps_missing_title);
    }

    @Override
    public String getMessage() {
        return getString(R.string.msg_gps_missing_message);
    }

    @Override
    public void onPositiveClick() {
        EventBus2.post(new PauseAppEvent());
    }
}
