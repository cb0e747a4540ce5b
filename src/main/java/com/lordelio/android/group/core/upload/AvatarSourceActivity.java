/*
 * Swaps the upload-source screen's plain size validator for an avatar validator, and getValidator
 * hands it to the base-class flow that asks for one.
 */
package com.lordelio.android.group.core.upload;

import unnamed.AvatarImageValidator;
import unnamed.AvatarSourceValidationListener;
import unnamed.ImageSizeValidator;

public class AvatarSourceActivity extends UploadSourceActivity {
    @SuppressWarnings("unused")
    private static final boolean DEBUG = false;
    private static final String TAG = "AvatarSourceActivity";

    /**
     * Each activity instance builds its own validator, and the listener is bound to this activity
     * so validation results report back to it.
     */
    public AvatarImageValidator avatarRawImageValidator = new AvatarImageValidator(new AvatarSourceValidationListener(this));

    @Override
    public ImageSizeValidator getValidator() {
        return avatarRawImageValidator;
    }
}
