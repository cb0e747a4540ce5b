/*
 * Confirms blocking a user in a room. newInstance stores the room key, user id and username, and
 * onCreate reads them and records a dialog-shown tracking event. Each button records submit or
 * cancel, and the positive one then posts BlockRoomEvent with the user id and room key.
 */
package com.lordelio.android.chat.ui.dialog;

import android.os.Bundle;

import com.lordelio.android.chat.otto.room.BlockRoomEvent;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

import unnamed.AppController;
import unnamed.EventBus2;

public class BlockConfirmDialogFragment extends SimpleConfirmDialogFragment {
    String roomKey;
    String username;
    String userId;

    public BlockConfirmDialogFragment() {
    }

    public static BlockConfirmDialogFragment newInstance(String roomKey, String userId, String username) {
        BlockConfirmDialogFragment d = new BlockConfirmDialogFragment();

        Bundle args = new Bundle();
        args.putString("room_key", roomKey);
        args.putString("block_username", username);
        args.putString("block_user_id", userId);
        d.setArguments(args);

        return d;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomKey = getArguments().getString("room_key");
        username = getArguments().getString("block_username");
        userId = getArguments().getString("block_user_id");

        // Tracking runs in onCreate, so it fires again whenever the fragment is re-created, not
        // only on first display.
        AppController.getInstance().getOmSdk().trackEvent("UserCounter", "TabBlockUserDialogShown", userId);
    }

    @Override
    public String getTitle() {
        return buildTitle();
    }

    @Override
    public String getPositiveText() {
        return "CONFIRM";
    }

    @Override
    public String getNegativeText() {
        return "CANCEL";
    }

    @Override
    public void onPositiveClick() {
        AppController.getInstance().getOmSdk().trackEvent("UserCounter", "TabBlockUserSubmit", userId);
        // The tracking call comes before the event is posted; the event takes userId first, then
        // roomKey.
        EventBus2.post(new BlockRoomEvent(userId, roomKey));
    }

    @Override
    public void onNegativeClick() {
        AppController.getInstance().getOmSdk().trackEvent("UserCounter", "TabBlockUserCancel", userId);
    }

    private String buildTitle() {
        // The username is quoted inside the title; a null username shows as "null".
        return "Are you sure you want to block \"" + username + "\"";
    }
}
