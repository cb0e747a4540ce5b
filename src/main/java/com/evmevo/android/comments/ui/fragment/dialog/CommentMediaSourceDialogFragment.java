/*
 * Shows a two-row list that lets the user choose gallery or camera as the source of a comment's
 * media. It reports the choice by posting an upload action object to EventBus2 together with the
 * url given to newInstance. The url travels in the fragment arguments and is read in onCreate,
 * which the framework runs before onCreateDialog.
 */
package com.evmevo.android.comments.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import unnamed.AppResources;
import unnamed.CameraUploadAction;
import unnamed.EventBus2;
import unnamed.GalleryUploadAction;

public class CommentMediaSourceDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    ArrayList<String> labels;
    ArrayList<Integer> actionCodes;
    BaseAdapter adapter;

    String url;

    public static CommentMediaSourceDialogFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);

        CommentMediaSourceDialogFragment fragment = new CommentMediaSourceDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getArguments().getString("url");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // labels and actionCodes are parallel lists: the row at position n shows labels[n] and
        // maps to actionCodes[n], so entries must always be appended to both together and in the
        // same order.
        labels = new ArrayList<String>();
        actionCodes = new ArrayList<Integer>();

        labels.add(getString(AppResources.string.uploadlib_image_action_gallery));
        actionCodes.add(100);

        labels.add(getString(AppResources.string.uploadlib_image_action_camera));
        actionCodes.add(101);

        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, labels);

        builder.setAdapter(adapter, this);

        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row position; for example, tapping the second row gives which 1,
        // code 101 and a camera action.
        int actionCode = actionCodes.get(which);

        if (actionCode == 100) {
            EventBus2.post(url, new GalleryUploadAction());
        } else if (actionCode == 101) {
            EventBus2.post(url, new CameraUploadAction());
        }
    }

}
