/*
 * Shows a list of image sources (gallery, camera or both), chosen by two flags passed through the
 * fragment arguments. When a row is tapped it posts an ImagePickerEvent with the matching request
 * code. newInstance stores the flags, and onCreateDialog reads them and builds labels and
 * actionIds side by side, so each list position maps to an action id.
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
import com.lordelio.android.chat.otto.post.ImagePickerEvent;

import java.util.ArrayList;

import unnamed.EventBus2;

public class ImagePickerItemActionDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    ArrayList<String> labels;
    /**
     * Kept in step with labels: entry i is the action for row i, where 100 means gallery and 101
     * means camera.
     */
    ArrayList<Integer> actionIds;
    BaseAdapter adapter;
    boolean galleryEnabled;
    boolean cameraEnabled;

    public static ImagePickerItemActionDialogFragment newInstance(boolean galleryEnabled, boolean cameraEnabled) {
        ImagePickerItemActionDialogFragment f = new ImagePickerItemActionDialogFragment();
        Bundle b = new Bundle();
        b.putBoolean("gallery", galleryEnabled);
        b.putBoolean("camera", cameraEnabled);
        f.setArguments(b);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        galleryEnabled = getArguments().getBoolean("gallery");
        cameraEnabled = getArguments().getBoolean("camera");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        labels = new ArrayList<>();
        actionIds = new ArrayList<>();

        // Example: with gallery off and camera on there is one row; tapping row 0 reads
        // actionIds[0] = 101 and posts the camera request code. With both flags false the list is
        // empty.
        if (galleryEnabled) {
            labels.add(getString(R.string.label_image_dialog_gallery));
            actionIds.add(100);
        }

        if (cameraEnabled) {
            labels.add(getString(R.string.label_image_dialog_camera));
            actionIds.add(101);
        }

        adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, labels);
        builder.setAdapter(adapter, this);

        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int actionId = actionIds.get(which);

        // Ids outside 100 and 101 post nothing.
        if (actionId == 100) {
            EventBus2.post(new ImagePickerEvent(ImagePickerEvent.imageRequestCode));
        } else if (actionId == 101) {
            EventBus2.post(new ImagePickerEvent(ImagePickerEvent.cameraRequestCode));
        }
    }
}
