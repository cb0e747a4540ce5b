/*
 * Shows a post's option menu and posts the chosen option as an event on EventBus2, either on the
 * named scope or, when scope is null, on the default bus. The post id, user id, scope and two
 * flags come through the fragment arguments. onCreate unpacks them and builds labels and actionIds
 * in parallel, and onClick maps the tapped row back to an id. Row 0 is either delete (201) or
 * report (200), chosen by showDeletePost, and a delete-and-ban row (202) is added when
 * showAdminOptions is set.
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
import com.lordelio.android.chat.otto.post.AdminOptionEvent;
import com.lordelio.android.chat.otto.post.PostOptionEvent;

import java.util.ArrayList;

import unnamed.EventBus2;
import unnamed.GroupApiTaskController;

public class PostOptionMenuDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    ArrayList<String> labels;
    /**
     * Entry i is the action for row i. The ids used here are 200 for report, 201 for the
     * report-delete label and 202 for delete and ban.
     */
    ArrayList<Integer> actionIds;
    BaseAdapter adapter;
    String postId;
    String userId;
    String scope;
    private GroupApiTaskController helper;
    private boolean showDeletePost = false;
    private boolean showAdminOptions = false;

    public PostOptionMenuDialogFragment() {
    }

    public static PostOptionMenuDialogFragment newInstance(String postId, String userId, String scope, boolean showDeletePost, boolean showAdminOptions) {
        PostOptionMenuDialogFragment f = new PostOptionMenuDialogFragment();
        Bundle b = new Bundle();
        b.putString("postId", postId);
        b.putString("userId", userId);
        b.putString("scope", scope);
        b.putBoolean("show_delete_post", showDeletePost);
        b.putBoolean("show_admin_options", showAdminOptions);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionIds = new ArrayList<>();
        labels = new ArrayList<>();
        postId = getArguments().getString("postId");
        userId = getArguments().getString("userId");
        scope = getArguments().getString("scope");
        showDeletePost = getArguments().getBoolean("show_delete_post");
        showAdminOptions = getArguments().getBoolean("show_admin_options");
        // Exactly one of delete or report fills row 0, so the menu always has one or two rows.
        if (showDeletePost) {
            labels.add(getString(R.string.label_report_delete_post));
            actionIds.add(201);
        } else {
            labels.add(getString(R.string.label_report_this_post));
            actionIds.add(200);
        }

        // Example: with showDeletePost false and showAdminOptions true the rows are report and
        // delete-and-ban; tapping row 1 reads 202 and posts an AdminOptionEvent with the post and
        // user ids.
        if (showAdminOptions) {
            labels.add(getString(R.string.label_delete_and_ban));
            actionIds.add(202);
        }

        helper = new GroupApiTaskController(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getLabels());
        builder.setAdapter(adapter, this);
        return builder.create();
    }

    private ArrayList<String> getLabels() {
        return labels;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        int actionId = actionIds.get(which);

        // Every case picks the scoped post when scope is non-null and the default post otherwise.
        switch (actionId) {
            // Report maps to optionTypeOne, with false as the third argument.
            case 200:
                if (scope != null) {
                    EventBus2.post(scope, new PostOptionEvent(postId, PostOptionEvent.optionTypeOne, false));
                } else {
                    EventBus2.post(new PostOptionEvent(postId, PostOptionEvent.optionTypeOne, false));
                }

                break;

            case 203:
                if (scope != null) {
                    EventBus2.post(scope, new PostOptionEvent(postId, PostOptionEvent.optionTypeThree, false));
                } else {
                    EventBus2.post(new PostOptionEvent(postId, PostOptionEvent.optionTypeThree, false));
                }
                break;
            // The report-delete row maps to optionTypeTwo.
            case 201:
                if (scope != null) {
                    EventBus2.post(scope, new PostOptionEvent(postId, PostOptionEvent.optionTypeTwo, false));
                } else {
                    EventBus2.post(new PostOptionEvent(postId, PostOptionEvent.optionTypeTwo, false));
                }
                break;

            // AdminOptionEvent is the only event here that carries the user id as well as the post
            // id.
            case 202:
                if (scope != null) {
                    EventBus2.post(scope, new AdminOptionEvent(postId, userId));
                } else {
                    EventBus2.post(new AdminOptionEvent(postId, userId));
                }
                break;
            default:
                break;
        }
    }
}
