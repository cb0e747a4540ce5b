/*
 * Logout confirmation: supplies the title and message strings to SimpleConfirmDialogFragment and,
 * on the positive choice, posts a LogoutEvent built with false and true on EventBus2.
 */
package com.lordelio.android.chat.ui.dialog;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.otto.auth.LogoutEvent;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

import unnamed.EventBus2;

public class LogoutConfirmDialogFragment extends SimpleConfirmDialogFragment {
    public LogoutConfirmDialogFragment() {
    }

    @Override
    public String getTitle() {
        return getString(R.string.label_logout_title);
    }

    @Override
    public String getMessage() {
        return getString(R.string.msg_logout_message);
    }

    @Override
    public void onPositiveClick() {
        EventBus2.post(new LogoutEvent(false, true));
    }
}
