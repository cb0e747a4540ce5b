/*
 * Confirmation dialog for hiding a comment that supplies only the hide title and message; the OK
 * and cancel buttons and their empty click hooks come unchanged from BaseConfirmDialogFragment.
 */
package com.evmevo.android.comments.ui.fragment.dialog;

import android.os.Bundle;

import unnamed.AppResources;

public class HideConfirmDialogFragment extends BaseConfirmDialogFragment {
    public static HideConfirmDialogFragment newInstance(String commentId) {
        // The comment id is stored under the same argument key the other confirm dialogs use.
        Bundle args = new Bundle();
        args.putString("comment_id", commentId);

        HideConfirmDialogFragment fragment = new HideConfirmDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public String getTitle() {
        return getActivity().getString(AppResources.string.action_hide_comment);
    }

    @Override
    public String getMessage() {
        return getActivity().getString(AppResources.string.action_hide_comment_message);
    }

}
