package com.evmevo.android.feedback.otto;

/**
 * User agrees to open play store to rate.
 */
public class FeedbackOpenPlayStoreEvent {
}
