/*
 * Runs feedback work on the IntentService worker thread. onHandleIntent reads an integer "command"
 * extra and either submits pending feedback or submits new feedback built from the intent's
 * extras, both through the shared feedback manager's controller. A missing command defaults to 0,
 * which selects the pending submission.
 */
package com.evmevo.android.feedback.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import unnamed.FeedbackManager;

public class FeedbackService extends IntentService {

    /**
     * Shared singleton, taken once when the service object is constructed.
     */
    FeedbackManager feedbackManager;

    public FeedbackService() {
        super("FeedbackService");

        feedbackManager = FeedbackManager.getInstance();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Values other than 0 and 1 fall through both branches and do nothing.
            final int command = intent.getIntExtra("command", 0);

            // Submit pending feedback
            if (command == 0) {
                submitPendingFeedback();
            }
            // Submit new feedback
            else if (command == 1) {
                submitFeedback(intent);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Passes the type id, attachment path array and data bundle straight through; each one is null
     * when its extra is absent from the intent.
     */
    private void submitFeedback(Intent intent) {
        String feedbackTypeId = intent.getStringExtra("feedback_type");
        String[] attachmentPaths = intent.getStringArrayExtra("attachments");
        Bundle data = intent.getBundleExtra("data");

        feedbackManager.getFeedbackController().submitFeedback(this, feedbackManager, feedbackTypeId, attachmentPaths, data);
    }

    private void submitPendingFeedback() {
        feedbackManager.getFeedbackController().submitPendingFeedback(this, feedbackManager);
    }
}
