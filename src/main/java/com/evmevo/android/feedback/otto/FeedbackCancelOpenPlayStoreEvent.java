package com.evmevo.android.feedback.otto;

/**
 * User refuse to go ahead and open play store to rate.
 */
public class FeedbackCancelOpenPlayStoreEvent {
}
