/*
 * Folds rapid coin taps into one analytics event. The count and the mark time are static, so all
 * instances share them. Construction stamps the time and seeds the count; each run then either
 * adds step or, once 900 ms have passed, posts the count under the tag and resets.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public class CoinPostCounterTask implements Runnable{
    private static volatile int count = 1;
    private static volatile long lastTime = 0;

    private long delay;
    private WeakReference<View> viewRef;
    private String tag;
    private String label;
    private int step = 1;

    public CoinPostCounterTask(View view, long delay, String label, int step) {
        markTime();

        this.viewRef = new WeakReference<>(view);
        this.delay = delay;
        this.label = label;
        this.step = step;
        // Assigns the shared static count: a step of 1 or less seeds 1, and step 3 seeds 3.
        this.count = (step <= 1) ? 1: step;
    }

    private static void markTime() {
        lastTime = Clock.now();
    }

    private static void resetCount(int defValue) {
        count = defValue;
        lastTime = 0;
    }

    public CoinPostCounterTask setTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public void run() {
        View view = viewRef.get();

        if (view != null) {
            // Report the accumulated count once 900 ms have passed, otherwise keep adding up.
            if (Clock.now() - lastTime >= 900L) {
                AppController.getInstance().getOmSdk().postEvent("PostCounter", "TapCoinPostConsecutive", tag, count);

                resetCount(step);
            } else {
                count += step;
            }
        }
    }
}
