/*
 * Confirmation dialog for deleting a reply: newInstance stores the reply id and scope in the
 * fragment arguments, onCreate reads them back into fields, and the positive button posts a
 * DeleteReplyEvent. The four text getters return the title, message and button labels from string
 * resources.
 */
package com.lordelio.android.chat.ui.dialog;

import android.os.Bundle;

import com.lordelio.android.chat.otto.group.comment.reply.DeleteReplyEvent;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

import unnamed.EventBus2;

public class DeleteReplyConfirmDialogFragment extends SimpleConfirmDialogFragment {
    String replyId;
    String scope;

    public static DeleteReplyConfirmDialogFragment newInstance(String replyId, String scope) {
        DeleteReplyConfirmDialogFragment fragment = new DeleteReplyConfirmDialogFragment();

        // Setup parameters
        Bundle args = new Bundle();
        // The values go into the arguments Bundle rather than only into fields because Android
        // restores arguments when it re-creates the fragment.
        args.putString("replyId", replyId);
        args.putString("scope", scope);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replyId = getArguments().getString("replyId");
        scope = getArguments().getString("scope");
    }

    @Override
    public String getTitle() {
        return getString(2131034315);
    }

    @Override
    public String getMessage() {
        return getString(2131034312);
    }

    @Override
    public String getPositiveText() {
        return getString(2131034314);
    }

    @Override
    public String getNegativeText() {
        return getString(2131034313);
    }

    @Override
    public void onPositiveClick() {
        // A non-null scope is passed along with the event; a null scope uses the post overload
        // that takes no scope.
        if (scope != null) {
            EventBus2.post(scope, new DeleteReplyEvent(replyId));
        } else {
            EventBus2.post(new DeleteReplyEvent(replyId));
        }
    }
}
