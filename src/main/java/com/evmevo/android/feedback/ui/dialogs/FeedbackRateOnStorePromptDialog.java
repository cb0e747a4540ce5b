/*
 * Asks the user to rate on the store. The title and positive-button text come from the feedback
 * manager's config, while the message and the "not now" button come from resources. Each button
 * gets a listener that holds this fragment. If the manager or its config is missing,
 * onCreateDialog returns null and builds no AlertDialog; onCreateView allows for this by checking
 * getDialog before turning off cancel on outside touch.
 */
package com.evmevo.android.feedback.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.FeedbackManager;
import unnamed.FeedbackResources;
import unnamed.StoreNegativeListener;
import unnamed.StorePositiveListener;

public class FeedbackRateOnStorePromptDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final FragmentActivity activity = getActivity();
        AlertDialog dialog = null;
        // Both lookups must be non-null, because the config supplies text that depends on the
        // activity.
        if (getFeedbackManager() != null && getFeedbackManager().getConfig() != null) {
            builder.setTitle(getFeedbackManager().getConfig().getRateOnStoreTitle(activity));
            builder.setMessage(FeedbackResources.string.feedback_rate_on_store);
            builder.setPositiveButton(getFeedbackManager().getConfig().getRateOnStoreButtonText(activity),
                    new StorePositiveListener(this));
            builder.setNegativeButton(FeedbackResources.string.feedback_not_now,
                    new StoreNegativeListener(this));
            dialog = builder.create();
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (getDialog() != null) {
            // Set after super.onCreateView, which runs once the dialog exists, so tapping outside
            // the dialog no longer dismisses it.
            getDialog().setCanceledOnTouchOutside(false);
        }
        return view;
    }

    /**
     * Looks up the singleton on every call; onCreateDialog calls it four times when both checks
     * pass.
     */
    FeedbackManager getFeedbackManager() {
        return FeedbackManager.getInstance();
    }
}
