/*
 * Offers avatar source choices and acts on the pick. onCreate decides which rows to show from the
 * profile given to setProfile and from network state, pairing each label with an action code.
 * onClick reads the code for the tapped row and either posts an event, asks GroupApiTaskController
 * for a media path, or runs a storage-permission check through Dexter, whose listener carries the
 * flow on.
 */
package com.lordelio.android.chat.ui.dialog;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.lordelio.android.chat.otto.settings.AvatarSourceEvent;
import com.lordelio.android.chat.otto.user.RemoveUserPhotoEvent;
import com.lordelio.android.group.core.model.api.ApiImage;
import com.lordelio.android.library.rlogger.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;
import java.util.Map;

import unnamed.AvatarSourceListener;
import unnamed.EventBus2;
import unnamed.GroupApiTaskController;
import unnamed.NetworkUtils;
import unnamed.PermissionSnackbars;
import unnamed.PhotoItem;

public class AvatarSourceChooserDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    BaseAdapter adapter;
    ArrayList<Integer> actionCodes;
    ArrayList<String> labels;
    /**
     * Created in onCreate and used by onClick for the remove and random actions.
     */
    private GroupApiTaskController sourceHelper;
    private PermissionListener permissionRationale;

    private boolean hasAvatarUrl;
    /**
     * Held only in this field, not in the arguments, so setProfile has to be called before
     * onCreate for the remove row to be considered.
     */
    private PhotoItem profile;

    private void initPermissionRationale(View view) {
        permissionRationale = PermissionSnackbars.buildPermissionSnackbar((ViewGroup) view.getRootView(), R.string.permission_upload_photo_never_asked);
    }

    public AvatarSourceChooserDialogFragment() {
        // Overwritten with false at the start of onCreate, which then works it out from the
        // thumbnails.
        hasAvatarUrl = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionCodes = new ArrayList<>();
        labels = new ArrayList<>();

        hasAvatarUrl = false;
        // Any thumbnail with a non-empty URL counts. An exception while reading the thumbnails
        // ends the scan with hasAvatarUrl as set so far and lets the menu build go on.
        try {
            if (profile != null && profile.photo != null) {
                for (Map.Entry<String, ApiImage> e : profile.photo.thumbnails.entrySet()) {
                    ApiImage i = e.getValue();
                    if (i.url != null && !i.url.isEmpty()) {
                        hasAvatarUrl = true;
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // Remove comes first and appears only when an avatar URL exists and the profile is
        // selected or checked.
        if (hasAvatarUrl && (profile != null) && (profile.selected || profile.checked)) {
            labels.add(getString(R.string.ui_dialog_avatar_label_remove));
            actionCodes.add(100);
        }
        // Random needs a connection; select-from-photos is always added last. Example: offline
        // with no avatar gives a single row with code 102.
        if (NetworkUtils.isConnected(getActivity())) {
            labels.add(getString(R.string.ui_dialog_avatar_label_random));
            actionCodes.add(104);
        }
        labels.add(getString(R.string.ui_dialog_avatar_label_select_from_photos));
        actionCodes.add(102);

        sourceHelper = new GroupApiTaskController(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, getLabels());

        builder.setAdapter(adapter, this);

        // Create the AlertDialog object and return it
        return builder.create();
    }


    private ArrayList<String> getLabels() {

        return labels;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        int action = actionCodes.get(which);
        switch (action) {
            case 100:
                // A checked profile is removed by posting RemoveUserPhotoEvent; in any other case
                // the helper is asked for "remove".
                if ((profile != null) && profile.checked) {
                    EventBus2.post(new RemoveUserPhotoEvent(profile));
                } else {
                    sourceHelper.requestMediaPath("remove", null);
                }
                break;
            case 103:
                EventBus2.post(new AvatarSourceEvent(AvatarSourceEvent.SOURCE_CUSTOM));
                break;
            case 102:
                // Skipped while a Dexter request is already running. The rationale snackbar is
                // built on the activity's content root before each check and combined with
                // AvatarSourceListener.
                if (!Dexter.isRequestOngoing()) {
                    initPermissionRationale(getActivity().findViewById(android.R.id.content));
                    Dexter.checkPermission(new CompositePermissionListener(new AvatarSourceListener(this), permissionRationale), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case 104:
                sourceHelper.requestMediaPath("random", null);
                break;
        }
    }

    public void setProfile(PhotoItem profile) {
        this.profile = profile;
    }
}
