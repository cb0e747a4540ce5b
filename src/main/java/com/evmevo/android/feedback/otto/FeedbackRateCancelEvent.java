/*
 * Empty class with no fields or methods; only its type sets it apart.
 */
package com.evmevo.android.feedback.otto;

public class FeedbackRateCancelEvent {
}
