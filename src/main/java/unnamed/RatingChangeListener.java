package unnamed;

import android.support.v4.app.FragmentActivity;
import android.widget.RatingBar;

import com.evmevo.android.feedback.otto.FeedbackRatedEvent;
import com.evmevo.android.feedback.ui.dialogs.FeedbackRateDialog;
import com.evmevo.android.feedback.ui.dialogs.FeedbackRateOnStorePromptDialog;
import com.lordelio.android.chat.base.BaseActivity;

/**
 * A rating the user gives closes the rate dialog. Four stars or more ask to rate on the store;
 * fewer open the feedback form (type "3", rate) with the rating.
 */
public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    private final FeedbackRateDialog dialog;

    public RatingChangeListener(FeedbackRateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float value, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        int rating = Math.round(value);
        FragmentActivity activity = dialog.getActivity();
        EventBus2.post(new FeedbackRatedEvent(rating));
        dialog.dismiss();
        if (activity == null) {
            return;
        }
        if (rating >= 4) {
            new FeedbackRateOnStorePromptDialog().show(activity.getSupportFragmentManager(), "feedback_rate_on_store");
        } else if (activity instanceof BaseActivity) {
            new AppNavigator((BaseActivity) activity).openFeedback("3", rating);
        }
    }
}
