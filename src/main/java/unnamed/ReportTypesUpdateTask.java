package unnamed;

import com.evmevo.android.feedback.ui.fragments.FeedbackFormFragment;

/**
 * Refills the form's report-type spinner (run on the UI thread) after the types were loaded.
 */
public class ReportTypesUpdateTask implements Runnable {
    private final FeedbackFormFragment fragment;

    public ReportTypesUpdateTask(FeedbackFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FeedbackFormFragment.populateReportTypeSpinner(fragment);
    }
}
