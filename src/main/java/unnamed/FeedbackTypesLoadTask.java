/*
 * Loads the feedback types through the app's content router on the AsyncTask background thread.
 * Afterwards it posts FeedbackTypesUpdatedEvent from onPostExecute on the main thread, so bus
 * subscribers can read the new types. The task's result is always null; only its completion
 * matters.
 */
package unnamed;

import android.os.AsyncTask;

import com.lordelio.android.chat.component.feedback.ui.FeedbackActivity;
import com.evmevo.android.feedback.otto.FeedbackTypesUpdatedEvent;

public class FeedbackTypesLoadTask extends AsyncTask<Void, Void, Void> {

    final FeedbackActivity activity;

    public FeedbackTypesLoadTask(final FeedbackActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        AppController appController = AppController.getInstance();
        appController.getContentRouter().getFeedbackManager().loadFeedbackTypes(activity.getBaseActivity(), appController.getContentRouter());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        postTypesUpdated(result);
    }

    /**
     * This hook is protected, so a subclass can change what is posted when loading completes.
     */
    protected void postTypesUpdated(Void result) {
        EventBus2.post(new FeedbackTypesUpdatedEvent());
    }
}
