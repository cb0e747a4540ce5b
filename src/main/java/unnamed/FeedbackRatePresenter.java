/*
 * Tracks the rating prompt. Between onStart and onStop it listens on the event bus, logging
 * cancelled ratings and submitted ones, and a submission sets the prompt stage to 1. The static
 * scheduleRateReminder works without an instance: it resets the prompt status and launch count to
 * 0 and sets the next prompt time to Clock.now() plus getReminderDelay().
 */
package unnamed;

import com.evmevo.android.feedback.otto.FeedbackRateCancelEvent;
import com.evmevo.android.feedback.otto.FeedbackRatedEvent;
import com.squareup.otto.Subscribe;

public class FeedbackRatePresenter extends BaseDataHelper{

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only until onStop, so rating events outside the started window reach
        // no handler here.
        EventBus2.register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    public static void scheduleRateReminder() {
        long afterRatingTime = Clock.now() + getReminderDelay();
        AppController.getInstance().getUserState().setRatePromptStatus(0);
        AppController.getInstance().getUserState().setNextPromptTime(afterRatingTime);
        AppController.getInstance().getUserState().setLaunchCount(0);
    }

    public void setRateStage(int stage){
        AppController.getInstance().getUserState().setRatePromptStatus(stage);
    }

    public static long getReminderDelay(){
        // Clock.toDuration(2L) sets the delay that scheduleRateReminder adds to the current time.
        return Clock.toDuration(2L);
    }


    @Subscribe
    public void onFeedbackRateCancelEvent(FeedbackRateCancelEvent event){
        getTracker().logEvent("FeedbackCounter", "CancelRate");
    }

    @Subscribe
    public void onFeedbackRated(FeedbackRatedEvent event){
        getTracker().logEventWithLabel("FeedbackCounter", "SubmitRate", new StringBuilder().append("").append(event.rating).toString());
        // A submission sets stage 1, while scheduleRateReminder sets 0.
        setRateStage(1);
    }
}
