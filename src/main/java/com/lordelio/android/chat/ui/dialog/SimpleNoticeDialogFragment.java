/*
 * Builds a one-button alert whose message comes from the fragment arguments. newInstance stores
 * the message, preference name and tag, and onCreateDialog reads the message back. The button and
 * key handling go to separate listener objects that receive this fragment.
 */
package com.lordelio.android.chat.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.lordelio.android.chat.R;

import unnamed.SimpleNoticeClickListener;
import unnamed.SimpleNoticeKeyListener;

/**
 * An OK-only notice showing the given message. The preference name and tag stay in its
 * arguments; the back key closes it.
 */
public class SimpleNoticeDialogFragment extends DialogFragment {

    /**
     * All three values go into the arguments, so they survive the fragment being recreated.
     */
    public static SimpleNoticeDialogFragment newInstance(String msg, String preferenceName, String tag) {
        SimpleNoticeDialogFragment f = new SimpleNoticeDialogFragment();
        Bundle b = new Bundle();
        b.putString("msg", msg);
        b.putString("preference_name", preferenceName);
        b.putString("tag", tag);
        f.setArguments(b);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("msg"))
                .setPositiveButton(getString(R.string.btn_dialog_ok), new SimpleNoticeClickListener(this))
                .setOnKeyListener(new SimpleNoticeKeyListener(this))
                .create();
    }
}
