/*
 * A bus event describing progress-dialog state. The private constructor forces callers through
 * showWithMessage, which sets showing to true, or hide, which sets it to false with an empty
 * message.
 */
package com.lordelio.android.chat.otto;

public class ProgressDialogDisplayEvent {
    public boolean showing = true;
    /**
     * Both initializers are always overwritten by the constructor.
     */
    public String message = "";

    private ProgressDialogDisplayEvent(String message, boolean show) {
        this.message = message;
        this.showing = show;
    }

    public static ProgressDialogDisplayEvent showWithMessage(String message) {
        return new ProgressDialogDisplayEvent(message, true);
    }

    public static ProgressDialogDisplayEvent hide() {
        return new ProgressDialogDisplayEvent("", false);
    }
}
