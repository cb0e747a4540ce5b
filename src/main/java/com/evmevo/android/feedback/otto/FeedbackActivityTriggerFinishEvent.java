package com.evmevo.android.feedback.otto;

/**
 * The feedback screen should close.
 */
public class FeedbackActivityTriggerFinishEvent {
}
