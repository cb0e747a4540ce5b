/*
 * Shows an admin action list for a post and turns the chosen row into an AdminPostOptionEvent.
 * onCreate uses the three show flags in the arguments to build two parallel lists, labels for the
 * adapter and internal action codes, in the fixed order delete, hide, ban. onClick maps the tapped
 * row back through actionCodes and posts the event either to the given scope or to the default
 * bus.
 */
package com.lordelio.android.chat.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.chat.otto.post.AdminPostOptionEvent;

import java.util.ArrayList;

import unnamed.EventBus2;

public class AdminOptionMenuDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    String postId;
    String scope;
    String userId;
    /**
     * Parallel to labels: the entry at index i is the action for row i, so the two lists must
     * always be appended together.
     */
    ArrayList<Integer> actionCodes;
    ArrayList<String> labels;
    BaseAdapter adapter;

    /**
     * Defaulted to false in the constructor and overwritten from the arguments in onCreate.
     */
    private boolean showDeletePost;
    private boolean showHidePost;
    private boolean showBanUsers;

    public AdminOptionMenuDialogFragment() {
        showDeletePost = false;
        showHidePost = false;
        showBanUsers = false;
    }

    public static AdminOptionMenuDialogFragment newInstance(String postId, String userId, String scope, boolean showDeletePost, boolean showHidePost, boolean showBanUser) {
        AdminOptionMenuDialogFragment frag = new AdminOptionMenuDialogFragment();
        Bundle b = new Bundle();
        b.putString("postId", postId);
        b.putString("userId", userId);
        b.putString("scope", scope);
        b.putBoolean("show_delete_post", showDeletePost);
        b.putBoolean("show_hide_post", showHidePost);
        b.putBoolean("show_ban_users", showBanUser);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists are rebuilt on each onCreate, so a re-created fragment builds its rows again
        // from the arguments instead of adding to old ones.
        actionCodes = new ArrayList<>();
        labels = new ArrayList<>();

        postId = getArguments().getString("postId");
        userId = getArguments().getString("userId");
        scope = getArguments().getString("scope");

        showDeletePost = getArguments().getBoolean("show_delete_post");
        showHidePost = getArguments().getBoolean("show_hide_post");
        showBanUsers = getArguments().getBoolean("show_ban_users");

        // Example: delete false, hide true and ban true yield labels [hide, ban] and codes [201,
        // 202].
        if (showDeletePost) {
            labels.add(getString(R.string.ui_admin_option_delete));
            actionCodes.add(200);
        }

        if (showHidePost) {
            labels.add(getString(R.string.ui_admin_option_hide));
            actionCodes.add(201);
        }

        if (showBanUsers) {
            labels.add(getString(R.string.ui_admin_option_ban_user));
            actionCodes.add(202);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The adapter shows the labels list itself, so the row index passed to onClick lines up
        // with the same position in actionCodes.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, getLabels());

        builder.setAdapter(adapter, this);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    private ArrayList<String> getLabels() {

        return labels;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A row maps to an action code rather than to a fixed action because hidden options shift
        // positions; in the example above, which 1 gives 202.
        int action = actionCodes.get(which);
        // Internal codes 200, 201 and 202 are sent as event codes 100, 101 and 102 respectively.
        switch (action) {
            case 200:
                // Only null falls back to the default bus; an empty scope string is still passed
                // as a scope.
                if (scope != null) {
                    EventBus2.post(scope, new AdminPostOptionEvent(postId, userId, 100));
                } else {
                    EventBus2.post(new AdminPostOptionEvent(postId, userId, 100));
                }
                break;
            case 201:
                if (scope != null) {
                    EventBus2.post(scope, new AdminPostOptionEvent(postId, userId, 101));
                } else {
                    EventBus2.post(new AdminPostOptionEvent(postId, userId, 101));
                }
                break;
            case 202:
                if (scope != null) {
                    EventBus2.post(scope, new AdminPostOptionEvent(postId, userId, 102));
                } else {
                    EventBus2.post(new AdminPostOptionEvent(postId, userId, 102));
                }
                break;
        }
    }
}
