/*
 * Tells the user there is no network. The message and OK text come from resources, while the title
 * and negative button text are null, so only a message and a positive label are supplied.
 */
package com.lordelio.android.chat.ui.dialog;

import com.lordelio.android.chat.R;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

public class NoNetworkDialogFragment extends SimpleConfirmDialogFragment {
    public NoNetworkDialogFragment() {
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getMessage() {
        return getString(R.string.msg_no_network);
    }

    @Override
    public String getPositiveText() {
        return getString(R.string.btn_dialog_ok);
    }

    @Override
    public String getNegativeText() {
        return null;
    }
}
