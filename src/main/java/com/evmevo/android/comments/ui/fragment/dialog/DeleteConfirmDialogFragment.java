package com.evmevo.android.comments.ui.fragment.dialog;

import android.os.Bundle;

import unnamed.AppResources;

/**
 * Confirmation for deleting a comment. It reads comment_id from the arguments set by newInstance.
 */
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
        // Uses getActivity(), so it only works while attached; onCreateDialog calls it then.
        return getActivity().getString(AppResources.string.action_delete);
    }

    @Override
    public String getMessage() {
        return getActivity().getString(AppResources.string.delete_message);
    }
}
