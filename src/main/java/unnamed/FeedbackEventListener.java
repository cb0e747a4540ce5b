package unnamed;

import android.app.Activity;

/**
 * Lifecycle hook for the feedback flow. While its activity is resumed it is on the bus, so the
 * subscriber methods of a subclass get the feedback events; recordEvent takes a feedback type
 * with its rating.
 */
public abstract class FeedbackEventListener extends ActivityLifecycleBase {

    Activity activity;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus2.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus2.unregister(this);
    }

    public abstract void recordEvent(String feedbackType, int rating);
}
