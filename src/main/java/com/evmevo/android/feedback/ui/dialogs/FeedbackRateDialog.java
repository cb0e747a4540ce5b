/*
 * Shows a frameless rating dialog from its own layout. onCreateView inflates the view, and
 * setupListeners wires a rating-change listener to the rating bar and one shared click listener to
 * both the backdrop and the container views. Each listener is handed this fragment.
 */
package com.evmevo.android.feedback.ui.dialogs;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import unnamed.FeedbackResources;
import unnamed.RatingChangeListener;
import unnamed.RateClickListener;

public class FeedbackRateDialog extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame, so the inflated layout, styled by the
        // given theme, draws the whole dialog.
        setStyle(STYLE_NO_FRAME, FeedbackResources.style.FancyDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        new AlertDialog.Builder(getActivity());

        // Inflated with a null parent, so the root's layout params from the XML are not resolved
        // against any container.
        View view = inflater.inflate(FeedbackResources.layout.feedback_dialog_rate, null);
        setupListeners(view);
        return view;
    }

    private void setupListeners(View view) {
        final RatingBar ratingBar = (RatingBar) view.findViewById(FeedbackResources.id.rate);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

        // One listener instance serves both views, so clicks on the backdrop and on the container
        // go through the same handler.
        RateClickListener clickListener = new RateClickListener(this);
        view.findViewById(FeedbackResources.id.backdrop).setOnClickListener(clickListener);
        view.findViewById(FeedbackResources.id.container).setOnClickListener(clickListener);
    }
}
