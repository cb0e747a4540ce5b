package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmevo.android.feedback.ui.fragments.FeedbackFormFragment;

/**
 * A new choice in the spinner re-checks the form, so the submit button follows it.
 */
public class EmailSelectionListener implements AdapterView.OnItemSelectedListener {
    private final FeedbackFormFragment fragment;

    public EmailSelectionListener(FeedbackFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        FeedbackFormFragment.updateSubmitButtonState(fragment);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        FeedbackFormFragment.updateSubmitButtonState(fragment);
    }
}
