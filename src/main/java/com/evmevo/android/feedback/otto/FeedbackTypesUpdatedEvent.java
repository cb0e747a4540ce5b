package com.evmevo.android.feedback.otto;

/**
 * The feedback types were loaded from the server; the form refreshes its report types.
 */
public class FeedbackTypesUpdatedEvent {
}
