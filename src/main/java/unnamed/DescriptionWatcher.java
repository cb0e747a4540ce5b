/*
 * Watches the feedback form's description field and, once each change has been applied to the
 * text, has FeedbackFormFragment re-check whether submit is enabled.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmevo.android.feedback.ui.fragments.FeedbackFormFragment;

/**
 * Each edit of the description re-checks the form, so the submit button follows it.
 */
public class DescriptionWatcher implements TextWatcher {
    private final FeedbackFormFragment fragment;

    public DescriptionWatcher(FeedbackFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged acts, so the check sees the text with the edit already applied.
        FeedbackFormFragment.updateSubmitButtonState(fragment);
    }
}
