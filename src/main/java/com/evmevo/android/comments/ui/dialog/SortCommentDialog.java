/*
 * Builds a single-choice dialog offering two comment sort orders. The scope and current order
 * travel in the fragment arguments, so they survive re-creation. newInstance packs them, and
 * onCreateDialog reads them back and hands one shared click listener to the item list and both
 * buttons. The static getScope lets that listener read the scope.
 */
package com.evmevo.android.comments.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import android.support.v7.app.AlertDialog;
import com.evmevo.android.comments.CommentSystem;
import unnamed.AppResources;
import unnamed.SortDialogClickListener;

public class SortCommentDialog extends DialogFragment {
    //The following fields are read from the arguments
    private String scope;
    /**
     * Falls back to CommentSystem.ORDER_SCORE when the argument is absent; only ORDER_TIME
     * preselects the second choice, so any other value preselects the first.
     */
    private int order;

    /**
     * The same instance is registered below for item selection and for both buttons.
     */
    private DialogInterface.OnClickListener listener = new SortDialogClickListener(this);

    public static SortCommentDialog newInstance(String scope, int order) {
        Bundle args = new Bundle();
        SortCommentDialog fragment = new SortCommentDialog();

        args.putString("scope", scope);
        args.putInt("order", order);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        this.scope = getArguments().getString("scope");
        this.order = getArguments().getInt("order", CommentSystem.ORDER_SCORE);

        builder.setTitle(getString(AppResources.string.sort_dialog_title));

        CharSequence[] titles = new CharSequence[]{
                getString(AppResources.string.sort_order_score),
                getString(AppResources.string.sort_order_time),
        };

        builder.setPositiveButton(AppResources.string.ok, listener);
        builder.setNegativeButton(AppResources.string.action_cancel, listener);

        //Order 2 selects the second item, anything else the first
        builder.setSingleChoiceItems(titles, CommentSystem.ORDER_SCORE != this.order && CommentSystem.ORDER_TIME == this.order ? 1 : 0, listener);

        return builder.create();
    }

    /**
     * Returns null until onCreateDialog has run, because scope is only filled there.
     */
    public static String getScope(SortCommentDialog instance) {
        return instance.scope;
    }
}
