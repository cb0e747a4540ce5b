/*
 * Asks whether to keep the old avatar or set a default one, and reports the choice as an event.
 * The positive button, labelled to use the old avatar, posts EditProfileAvatarEvent. The negative
 * one, labelled to set the default avatar, posts ProfileViewEvent. No arguments are read.
 */
package com.lordelio.android.chat.ui.dialog;

import android.os.Bundle;

import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

import unnamed.EditProfileAvatarEvent;
import unnamed.EventBus2;
import unnamed.ProfileViewEvent;

public class EditProfileAvatarDialogFragment extends SimpleConfirmDialogFragment {

    public static EditProfileAvatarDialogFragment newInstance() {
        return new EditProfileAvatarDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Adds nothing beyond the base onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitle() {
        return this.getString(R.string.ui_dialog_set_default_avatar_title);
    }

    @Override
    public String getMessage() {
        return this.getString(R.string.ui_dialog_avatar_set_same_as_old_avatar_message);
    }

    @Override
    public String getPositiveText() {
        return this.getString(R.string.ui_avatar_use_old_avatar);
    }

    @Override
    public String getNegativeText() {
        return this.getString(R.string.ui_dialog_set_default_avatar_button);
    }

    @Override
    public void onNegativeClick() {
        EventBus2.post(new ProfileViewEvent());
    }

    @Override
    public void onPositiveClick() {
        EventBus2.post(new EditProfileAvatarEvent());
    }
}
