/*
 * Prompts the user to complete their profile and, if they agree, posts EditProfileEvent for the
 * user id taken from the arguments.
 */
package com.lordelio.android.chat.ui.dialog;

import android.os.Bundle;

import com.lordelio.android.chat.otto.user.EditProfileEvent;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

import unnamed.EventBus2;

public class EditProfileDialogFragment extends SimpleConfirmDialogFragment {

    String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments bundle, with "userId" set, passed in by the caller; with no bundle,
        // getArguments returns null and this line throws.
        userId = getArguments().getString("userId");
    }

    @Override
    public String getTitle() {
        return "Complete your profile";
    }

    @Override
    public String getMessage() {
        return "Having a complete profile help people understand and break ice with you.";
    }


    @Override
    public String getPositiveText() {
        return "I'll do it";
    }

    @Override
    public String getNegativeText() {
        return "Later";
    }

    @Override
    public void onPositiveClick() {
        // The second event argument is true on every positive click.
        EventBus2.post(new EditProfileEvent(userId, true));
    }
}
