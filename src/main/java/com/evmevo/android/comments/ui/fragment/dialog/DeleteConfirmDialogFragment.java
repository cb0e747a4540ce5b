/*
 * Asks the user to confirm deleting a comment, and on confirm starts TaskQueueService with the
 * delete-comment command. The intent carries the access token from the comment system's config,
 * the comment id and a value read from the locally stored comment. The id comes through the
 * fragment arguments and is read in onCreate, before any button can be pressed.
 */
package com.evmevo.android.comments.ui.fragment.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.evmevo.android.comments.CommentSystem;
import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.service.TaskQueueService;

import unnamed.AppResources;
import unnamed.CommentDatabase;
import unnamed.TaskFactory2;

public class DeleteConfirmDialogFragment extends BaseConfirmDialogFragment {

    private String commentId;

    public static DeleteConfirmDialogFragment newInstance(String commentId) {
        DeleteConfirmDialogFragment fragment = new DeleteConfirmDialogFragment();

        Bundle args = new Bundle();
        args.putString("comment_id", commentId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        commentId = getArguments().getString("comment_id");
    }

    @Override
    public String getTitle() {
        return getActivity().getString(AppResources.string.action_delete);
    }

    @Override
    public String getMessage() {
        return getActivity().getString(AppResources.string.delete_message);
    }

    /** Confirmed: the task queue deletes the comment on the comment server. */
    @Override
    public void onPositiveClick(DialogInterface dialog, int id) {
        // The local lookup may find nothing; the intent is still sent in that case, with a null
        // URL extra.
        Comment comment = CommentDatabase.getInstance().getComment(commentId);
        Intent intent = new Intent(getActivity(), TaskQueueService.class);
        intent.putExtra(TaskQueueService.commandExtra, TaskFactory2.COMMAND_DELETE_COMMENT);
        intent.putExtra(TaskFactory2.KEY_AUTH, CommentSystem.getInstance().getConfig().getAccessToken());
        // The URL extra is filled from the stored comment's content rather than from a separate
        // field.
        intent.putExtra(TaskFactory2.KEY_URL, comment == null ? null : comment.getContent());
        intent.putExtra(TaskFactory2.KEY_COMMENT_ID, commentId);
        getActivity().startService(intent);
    }
}
