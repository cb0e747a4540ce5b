/*
 * Handles messages on the metrics thread. Message 0 turns on HTTPS and turns off location
 * reporting for Flurry, then starts a session with the tracker's context and API key and reports
 * the message handled. Any other message returns false, so the Handler passes it on to its own
 * handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.flurry.android.FlurryAgent;

class MetricsHandlerCallback implements Handler.Callback {

    final AnalyticsTracker metrics;

    MetricsHandlerCallback(AnalyticsTracker metrics) {
        this.metrics = metrics;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean ret = false;
        switch (msg.what) {
            case 0:
                FlurryAgent.setUseHttps(true);
                FlurryAgent.setReportLocation(false);
                FlurryAgent.onStartSession(metrics.getContext(), metrics.flurryApiKey);
                ret = true;
                break;
        }
        return ret;
    }
}
