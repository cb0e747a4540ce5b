/*
 * Abstract dialog fragment that shows share targets in a grid, with a button wired to
 * ClearHistoryListener. onCreate makes the adapter, capped at 6 items, and starts
 * ShareTargetLoader on a new thread with this fragment. It also creates the item click listener.
 * onCreateDialog then takes its title from the subclass's getShareInfo() and inflates a grid bound
 * to that adapter and listener. The static getShareAdapter gives code holding an instance the
 * private adapter.
 */
package com.evmevo.android.lib.smart_share.integration;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import unnamed.ActionItemAdapter;
import unnamed.ActionItemResources;
import unnamed.ClearHistoryListener;
import unnamed.ShareDataSource;
import unnamed.ShareItemClickListener;
import unnamed.ShareTargetLoader;

/**
 * Share actions shown as a dialog.
 */
@SuppressWarnings("unused")
public abstract class ShareActionDialogFragment extends DialogFragment {

    /**
     * Set only when createDialogView runs; null before the dialog is built.
     */
    public Button moreButton;
    private ActionItemAdapter shareAdapter;
    private AdapterView.OnItemClickListener itemClickListener;

    /*
    Subclass must implement this method.
     */
    abstract public ShareDataSource getShareInfo();

    public static ActionItemAdapter getShareAdapter(ShareActionDialogFragment instance) {
        return instance.shareAdapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareAdapter = new ActionItemAdapter();
        // The limit of 6 is applied on the adapter before the loader thread starts with this
        // fragment.
        shareAdapter.enableLimit();
        shareAdapter.setLimit(6);
        // The loader runs on its own thread, alongside the building of the dialog.
        new Thread(new ShareTargetLoader(this)).start();
        itemClickListener = new ShareItemClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The subclass must return a non-null ShareDataSource here. A null selected name just
        // leaves the dialog untitled.
        String title = getShareInfo().getSelectedName();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if(title != null) {
            builder.setTitle(title);
        }
        builder.setView(createDialogView());
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private View createDialogView() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ActionItemResources.ActionItemLayouts.ss_dialog, null);
        moreButton = (Button) view.findViewById(ActionItemResources.ActionItemIds.smart_share_more);
        moreButton.setOnClickListener(new ClearHistoryListener(this));
        GridView gridView = (GridView) view.findViewById(ActionItemResources.ActionItemIds.grid);
        gridView.setAdapter(shareAdapter);
        // The adapter and listener come from onCreate, which runs before onCreateDialog in the
        // fragment lifecycle.
        gridView.setOnItemClickListener(itemClickListener);
        return view;
    }
}
