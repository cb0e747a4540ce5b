package com.evmevo.android.feedback.otto;

/**
 * The user picked a feedback type in the chooser dialog.
 */
public class FeedbackTypeSelectedEvent {
    public final String feedbackType;

    public FeedbackTypeSelectedEvent(String feedbackType) {
        this.feedbackType = feedbackType;
    }
}
