/*
 * Offers actions for a chat message: copy its text always, resend when allowed and delete when
 * allowed, then posts the matching event on EventBus2 for the chosen row. The message id, text and
 * two flags travel in the fragment arguments. onCreate unpacks them and builds labels and
 * actionIds in parallel, onCreateDialog only wraps the labels in an adapter, and onClick maps the
 * tapped position back through actionIds.
 */
package com.lordelio.android.chat.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.otto.msg.CopyMsgEvent;
import com.lordelio.android.chat.otto.msg.PromptDeleteMessageEvent;
import com.lordelio.android.chat.otto.msg.ResendMessageEvent;

import java.util.ArrayList;

import unnamed.ChatMessage;
import unnamed.EventBus2;

public class MsgActionDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    ArrayList<String> labels;
    /**
     * Parallel to labels. The ids are 100 for copy, 102 for resend and 101 for delete, added in
     * that row order, so the id values do not follow row positions.
     */
    ArrayList<Integer> actionIds;
    long messageId;
    String messageText;
    BaseAdapter adapter;
    boolean canDelete, canResend;

    public MsgActionDialogFragment() {
    }

    public static MsgActionDialogFragment newInstanceFromMessage(ChatMessage msg) {
        // Delete is always offered for messages opened this way; resend follows the message's
        // canResend, and the text is stored as its toString.
        return newInstance(msg.getId(), msg.getText().toString(), true, msg.canResend());
    }

    public static MsgActionDialogFragment newInstance(long msgId, String text,
            boolean canDelete, boolean canResend) {
        MsgActionDialogFragment f = new MsgActionDialogFragment();
        Bundle b = new Bundle();
        b.putLong("msg_id", msgId);
        b.putBoolean("can_delete", canDelete);
        b.putBoolean("can_resend", canResend);
        b.putString("msg_text", text);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists are filled here, before onCreateDialog hands the labels to the adapter.
        labels = new ArrayList<String>();
        actionIds = new ArrayList<Integer>();
        messageId = getArguments().getLong("msg_id");
        canDelete = getArguments().getBoolean("can_delete");
        canResend = getArguments().getBoolean("can_resend");
        messageText = getArguments().getString("msg_text");

        // Copy is always row 0. Example: with canResend false and canDelete true the rows are copy
        // and delete, and tapping row 1 reads id 101 and posts PromptDeleteMessageEvent.
        labels.add(getString(R.string.label_copy_text));
        actionIds.add(100);
        if (canResend) {
            labels.add(getString(R.string.label_resend));
            actionIds.add(102);
        }
        if (canDelete) {
            labels.add(getString(R.string.label_delete));
            actionIds.add(101);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, getLabels());
        builder.setAdapter(adapter, this);

        return builder.create();
    }

    private ArrayList<String> getLabels() {
        return labels;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int actionId = actionIds.get(which);

        // Each branch only posts an event carrying the message id (and the text for copy); delete
        // posts a prompt rather than removing anything here.
        if (actionId == 100) {
            EventBus2.post(new CopyMsgEvent(messageId, messageText));
        } else if (actionId == 102) {
            EventBus2.post(new ResendMessageEvent(messageId));
        } else if (actionId == 101) {
            EventBus2.post(new PromptDeleteMessageEvent(messageId));
        }
    }
}
