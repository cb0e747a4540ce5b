package unnamed;

import android.view.View;

import com.evmevo.android.feedback.otto.FeedbackRateCancelEvent;
import com.evmevo.android.feedback.ui.dialogs.FeedbackRateDialog;

/**
 * A tap on the rate dialog's backdrop cancels the rating and closes the dialog; a tap on its
 * container (the card itself) does nothing.
 */
public class RateClickListener implements View.OnClickListener {
    private final FeedbackRateDialog dialog;

    public RateClickListener(FeedbackRateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == FeedbackResources.id.backdrop) {
            EventBus2.post(new FeedbackRateCancelEvent());
            dialog.dismiss();
        }
    }
}
