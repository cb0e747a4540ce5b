package unnamed;

import android.support.v4.app.FragmentManager;

import com.evmevo.android.feedback.ui.dialogs.FeedbackRateDialog;

/**
 * The feedback module as the app reaches it: its manager, the rate dialog, and the URLs of its
 * endpoints on the app's REST server.
 */
public class ContentRouter {

    private final RatingHelper ratingHelper = new RatingHelper();

    public FeedbackManager getFeedbackManager() {
        return FeedbackManager.getInstance();
    }

    public RatingHelper getRatingHelper() {
        return ratingHelper;
    }

    /** The REST base URL the app's API tasks use, with the given path. */
    public String getApiUrl(String path) {
        String base = AppCore.getDefaultInstance().getPreferences().sessionToken;
        return (base.endsWith("/") ? base : base + "/") + path;
    }

    /** Asks the user to rate the app. */
    public static class RatingHelper {
        public void show(FragmentManager fragmentManager) {
            new FeedbackRateDialog().show(fragmentManager, "feedback_rate");
        }
    }
}
