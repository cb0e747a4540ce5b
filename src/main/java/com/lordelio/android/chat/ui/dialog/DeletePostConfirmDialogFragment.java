/*
 * Confirms deleting a post and, on confirm, posts DeletePostEvent with the post id to the given
 * scope or to the default bus. newInstance packs the post id and scope, and onCreate reads them
 * back. The getters take the title, message and button labels from string resources.
 */
package com.lordelio.android.chat.ui.dialog;

import android.os.Bundle;

import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.chat.otto.post.DeletePostEvent;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

import unnamed.EventBus2;

public class DeletePostConfirmDialogFragment extends SimpleConfirmDialogFragment {
    String postId;
    String scope;

    public DeletePostConfirmDialogFragment() {
    }

    public static DeletePostConfirmDialogFragment newInstance(String postId, String scope) {
        DeletePostConfirmDialogFragment f = new DeletePostConfirmDialogFragment();

        Bundle args = new Bundle();
        args.putString("postId", postId);
        args.putString("scope", scope);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.postId = getArguments().getString("postId");
        this.scope = getArguments().getString("scope");
    }

    @Override
    public String getTitle() {
        return getString(R.string.ui_generic_delete);
    }

    @Override
    public String getMessage() {
        return getString(R.string.ui_delete_post_message);
    }

    @Override
    public String getPositiveText() {
        return getString(2131296674);
    }

    @Override
    public String getNegativeText() {
        return getString(R.string.ui_generic_cancel);
    }

    @Override
    public void onPositiveClick() {
        // Only a null scope falls back to the default bus; an empty string is still passed as a
        // scope.
        if (scope != null) {
            EventBus2.post(scope, new DeletePostEvent(postId));
        } else {
            EventBus2.post(new DeletePostEvent(postId));
        }
    }
}
