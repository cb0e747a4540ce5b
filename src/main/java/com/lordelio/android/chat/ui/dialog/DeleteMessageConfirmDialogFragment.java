/*
 * Confirms deleting one message, identified by its id, and on confirm posts DeleteMessageEvent
 * with that id on the default bus.
 */
package com.lordelio.android.chat.ui.dialog;

import android.os.Bundle;

import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.chat.otto.msg.DeleteMessageEvent;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

import unnamed.EventBus2;

public class DeleteMessageConfirmDialogFragment extends SimpleConfirmDialogFragment {
    long messageId;

    public DeleteMessageConfirmDialogFragment() {}

    public static DeleteMessageConfirmDialogFragment newInstance(long messageId) {
        DeleteMessageConfirmDialogFragment d = new DeleteMessageConfirmDialogFragment();
        Bundle args = new Bundle();
        // Stored as a long under "msg_id"; if the key were missing, onCreate would read back 0.
        args.putLong("msg_id", messageId);
        d.setArguments(args);
        return d;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageId = getArguments().getLong("msg_id");
    }

    @Override
    public String getTitle() {
        return getString(R.string.hidden_msg_delete_title);
    }

    @Override
    public void onPositiveClick() {
        // Only the title and the positive action are set here; the message and button labels are
        // left to the base dialog.
        EventBus2.post(new DeleteMessageEvent(messageId));
    }
}
