/*
 * Holds one integer status, set once by its single constructor.
 */
package com.lordelio.android.chat.otto.settings;

public class UpdateTokenSuccessEvent {

    public int status;

    public UpdateTokenSuccessEvent(int status) {

        this.status = status;
    }
}
