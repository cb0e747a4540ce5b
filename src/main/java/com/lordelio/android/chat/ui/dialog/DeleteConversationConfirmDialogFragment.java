/*
 * Asks whether to hide a conversation, with the other user's name in the title, and on confirm
 * posts DeleteConversationEvent with the room key on the default bus. newInstance stores the room
 * key and username, and onCreate reads them back.
 */
package com.lordelio.android.chat.ui.dialog;

import android.os.Bundle;

import com.lordelio.android.chat.otto.DeleteConversationEvent;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

import unnamed.EventBus2;

public class DeleteConversationConfirmDialogFragment extends SimpleConfirmDialogFragment {
    String roomKey;
    String username;

    public DeleteConversationConfirmDialogFragment() {
    }

    public static DeleteConversationConfirmDialogFragment newInstance(String roomKey, String username) {
        DeleteConversationConfirmDialogFragment d = new DeleteConversationConfirmDialogFragment();

        Bundle args = new Bundle();
        args.putString("room_key", roomKey);
        args.putString("username", username);
        d.setArguments(args);

        return d;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomKey = getArguments().getString("room_key");
        username = getArguments().getString("username");
    }

    @Override
    public String getTitle() {
        return buildTitle();
    }

    @Override
    public void onPositiveClick() {
        // Only roomKey goes into the event; the username is used only for the title.
        EventBus2.post(new DeleteConversationEvent(roomKey));
    }

    private String buildTitle() {
        // Example: username "sam" gives the title Hide conversation "sam".
        return "Hide conversation \"" + username + "\"";
    }
}
