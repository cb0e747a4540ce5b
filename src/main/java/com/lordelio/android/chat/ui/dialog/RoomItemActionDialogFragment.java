/*
 * Shows actions for a chat room (delete, block or unblock, and report user) and posts the matching
 * event on EventBus2. onCreateDialog reads the room key, username, user id and blocked flag from
 * the fragment arguments, so these must be supplied before the dialog is created. labels and
 * actionIds are built in parallel, and onClick maps the tapped row back to an id.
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
import com.lordelio.android.chat.otto.PromptBlockConversationEvent;
import com.lordelio.android.chat.otto.PromptDeleteConversationEvent;
import com.lordelio.android.chat.otto.room.UnblockRoomEvent;
import com.lordelio.android.chat.otto.user.PromptReportUserEvent;

import java.util.ArrayList;

import unnamed.EventBus2;
import unnamed.UserReportTask;

public class RoomItemActionDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    ArrayList<String> labels;
    /**
     * Row order: delete (102), then block (100) or unblock (101), then report (103).
     */
    ArrayList<Integer> actionIds;
    BaseAdapter adapter;
    String roomKey;
    String username;
    String userId;
    boolean blocked;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        roomKey = getArguments().getString("room_key");
        username = getArguments().getString("username");
        blocked = getArguments().getBoolean("blocked");
        userId = getArguments().getString("user_id");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        labels = new ArrayList<String>();
        actionIds = new ArrayList<Integer>();

        labels.add(getString(R.string.label_delete_chat));
        actionIds.add(102);

        // The blocked flag decides which of the two goes in row 1. Example: with blocked true,
        // tapping row 1 reads 101 and posts UnblockRoomEvent(userId, roomKey).
        if (blocked) {
            labels.add(getString(R.string.label_unblock));
            actionIds.add(101);
        } else {
            labels.add(getString(R.string.label_block_chat));
            actionIds.add(100);
        }

        labels.add(getString(R.string.label_report_user));
        actionIds.add(103);

        adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, labels);
        builder.setAdapter(adapter, this);

        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int actionId = actionIds.get(which);
        // Block, delete and report post prompt events, while unblock posts its event directly with
        // the user id first.
        if (actionId == 100) {
            EventBus2.post(new PromptBlockConversationEvent(roomKey, username, userId));
        } else if (actionId == 101) {
            EventBus2.post(new UnblockRoomEvent(userId, roomKey));
        } else if (actionId == 102) {
            EventBus2.post(new PromptDeleteConversationEvent(roomKey, username));
        } else if (actionId == 103) {
            // Report passes the room key and username with type TYPE_ONE.
            EventBus2.post(new PromptReportUserEvent(roomKey, username, UserReportTask.TYPE_ONE));
        }
    }
}
