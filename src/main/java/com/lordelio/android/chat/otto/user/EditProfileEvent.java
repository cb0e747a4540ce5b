/*
 * Pairs a profile field name with a boolean enabled flag, both mutable.
 */
package com.lordelio.android.chat.otto.user;

public class EditProfileEvent {
    public String fieldName;
    public boolean enabled;

    public EditProfileEvent(String fieldName, boolean enabled) {
        this.fieldName = fieldName;
        this.enabled = enabled;
    }
}
