/*
 * Tells the user a message has reached its character limit, giving SimpleConfirmDialogFragment the
 * shared limit title, a specific message, an OK label and a null negative label.
 */
package com.lordelio.android.chat.ui.dialog;

import com.lordelio.android.chat.R;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

public class ReachMsgCharLimitDialogFragment extends SimpleConfirmDialogFragment {
    public ReachMsgCharLimitDialogFragment() {
    }

    @Override
    public String getTitle() {
        return getString(R.string.label_reach_limit_title);
    }

    @Override
    public String getMessage() {
        return getString(R.string.msg_reach_msg_char_limit);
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
