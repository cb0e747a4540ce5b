package com.evmevo.android.feedback.otto;

/**
 * The user gave the app a rating (1 to 5 stars) in the rate dialog.
 */
public class FeedbackRatedEvent {
    public final int rating;

    public FeedbackRatedEvent(int rating) {
        this.rating = rating;
    }
}
