package unnamed;

import com.lordelio.android.chat.base.BaseActivity;

/**
 * Runs a while after an activity loses focus: one visible activity fewer. When none is left the
 * app went to the background, and the prefetch timer stops.
 */
public class ActivityStopTask implements Runnable {
    final BaseActivity activity;

    public ActivityStopTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (BaseActivity.sVisibleActivity > 0) {
            BaseActivity.sVisibleActivity--;
        }
        if (BaseActivity.sVisibleActivity == 0) {
            PrefetchManager.stopTimer();
        }
    }
}
