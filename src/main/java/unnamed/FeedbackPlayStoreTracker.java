/*
 * Connects feedback events to navigation and session logging. recordEvent passes the feedback type
 * and rating to the navigator. The two bus subscribers log whether the user, after rating, went on
 * to the store page or cancelled, and only the accept case opens the store page.
 */
package unnamed;

import com.evmevo.android.feedback.otto.FeedbackCancelOpenPlayStoreEvent;
import com.evmevo.android.feedback.otto.FeedbackOpenPlayStoreEvent;
import com.squareup.otto.Subscribe;

public class FeedbackPlayStoreTracker extends FeedbackEventListener {

    AppNavigator presenter;

    public FeedbackPlayStoreTracker(AppNavigator presenter){
        this.presenter = presenter;
    }

    @Override
    public void recordEvent(String FeedbackType, int rating){
        presenter.openFeedback(FeedbackType, rating);
    }

    @Subscribe
    public void onFeedbackOpenPlayStore(FeedbackOpenPlayStoreEvent e){
        // Logs before navigating, so the tap is recorded even if opening the page fails.
        AppController.getInstance().getSessionTracker().logEvent("FeedbackCounter", "RateAndGoToAppStore");
        presenter.openStorePage();
    }

    @Subscribe
    public void onFeedbackCancelOpenPlayStoreEvent(FeedbackCancelOpenPlayStoreEvent e){
        AppController.getInstance().getSessionTracker().logEvent("FeedbackCounter", "RateButCancelGoToAppStore");
    }
}
