package com.evmevo.android.feedback.otto;

/**
 * The submit button was tapped; the form sends its feedback.
 */
public class SubmitFeedbackEvent {
}
