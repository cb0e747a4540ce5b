/*
 * Holds a single integer status, supplied once through the constructor.
 */
package com.lordelio.android.chat.otto.settings;

public class RemoveTokenSuccessEvent {

    public int status;

    public RemoveTokenSuccessEvent(int status) {

        this.status = status;
    }
}
