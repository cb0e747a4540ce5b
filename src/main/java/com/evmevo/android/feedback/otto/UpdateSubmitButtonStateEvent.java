package com.evmevo.android.feedback.otto;

/**
 * The feedback form became valid or invalid; the screen enables its submit button to match.
 */
public class UpdateSubmitButtonStateEvent {
    public final boolean enabled;

    public UpdateSubmitButtonStateEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
