/*
 * Tells the user the new-chat limit has been reached, giving SimpleConfirmDialogFragment the
 * shared limit title, a specific message, an OK label and a null negative label.
 */
package com.lordelio.android.chat.ui.dialog;

import com.lordelio.android.chat.R;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

public class ReachNewChatLimitDialogFragment extends SimpleConfirmDialogFragment {
    public ReachNewChatLimitDialogFragment() {
    }

    @Override
    public String getTitle() {
        return getString(R.string.label_reach_limit_title);
    }

    @Override
    public String getMessage() {
        return getString(R.string.msg_reach_new_chat_limit);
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
