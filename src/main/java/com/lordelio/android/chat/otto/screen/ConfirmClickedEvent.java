/*
 * Declares no fields; its empty public constructor adds nothing to the default.
 */
package com.lordelio.android.chat.otto.screen;

public class ConfirmClickedEvent {

    public ConfirmClickedEvent() {
    }
}
