/*
 * Lists debug commands for the chat connection and starts the matching action on GagChatService
 * through ChatServiceStarter. onCreate fills a fixed list of labels and the dialog shows them in
 * order. onClick uses the row index directly to pick the command, so the list order and the switch
 * cases are tied together.
 */
package com.lordelio.android.chat.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;

import com.lordelio.android.chat.service.GagChatService;

import java.util.ArrayList;

import unnamed.AesCipherUtil;
import unnamed.AppContext;
import unnamed.AppCore;
import unnamed.ChatServiceStarter;

public class ChatConnectionOptionDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    ArrayAdapter<String> adapter;
    ArrayList<String> items;

    public ChatConnectionOptionDialogFragment() {
    }

    /**
     * The arguments bundle is empty and nothing in this class reads it.
     */
    public static ChatConnectionOptionDialogFragment newInstance() {
        ChatConnectionOptionDialogFragment f = new ChatConnectionOptionDialogFragment();

        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Row indices 0 to 5 here match the cases in onClick; adding or reordering an item means
        // renumbering the switch.
        items = new ArrayList<>();
        items.add("Ping");
        items.add("Disconnect");
        items.add("Login with Chat Token");
        items.add("Close Socket");
        items.add("Force parse packet error on next read");
        items.add("Corrupt location for resume");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, getItems());

        builder.setAdapter(adapter, this);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    private ArrayList<String> getItems() {

        return items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Example: tapping "Close Socket" gives which 3, which calls startCloseSocket.
        switch (which) {
            case 0:
                ChatServiceStarter.startPing(getActivity(), GagChatService.class);
                break;
            case 1:
                ChatServiceStarter.startDisconnect(getActivity(), GagChatService.class);
                break;
            case 2:
                // The current chat token is encrypted with AesCipherUtil under the key from
                // AppContext before it is handed to the service for login.
                ChatServiceStarter.startLogin(getActivity(), GagChatService.class, AesCipherUtil.encrypt(AppCore.getInstance().getApiClient().getChatToken(), AppContext.getInstance().getKey()));
                break;
            case 3:
                ChatServiceStarter.startCloseSocket(getActivity(), GagChatService.class);
                break;

            case 4:
                ChatServiceStarter.startTestParseError(getActivity(), GagChatService.class);
                break;

            case 5:
                ChatServiceStarter.startCorruptResume(getActivity(), GagChatService.class);
                break;
        }
    }
}
