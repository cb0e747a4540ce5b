package unnamed;

import com.taplytics.sdk.TaplyticsRunningExperimentsListener;

import java.util.Map;

/**
 * Records which A/B experiments run on this device and the variation it is in, as analytics
 * events.
 */
public class RunningExperimentsListener implements TaplyticsRunningExperimentsListener {
    @Override
    public void runningExperimentsAndVariation(Map<String, String> experimentsAndVariations) {
        AnalyticsTracker tracker = AppController.getInstance().getOmSdk();
        if (experimentsAndVariations == null || tracker == null) {
            return;
        }
        for (Map.Entry<String, String> entry : experimentsAndVariations.entrySet()) {
            tracker.trackEventWithLabel("Experiment", entry.getKey(), entry.getValue());
        }
    }
}
