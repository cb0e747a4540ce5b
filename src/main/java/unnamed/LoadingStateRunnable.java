/*
 * When run, shows or hides the activity's loading state according to the visible flag fixed at
 * construction, so the change can be posted to run later.
 */
package unnamed;

import com.lordelio.android.chat.component.auth.SocialConnectActivity;

public class LoadingStateRunnable implements Runnable {
    final SocialConnectActivity activity;
    final boolean visible;

    public LoadingStateRunnable(SocialConnectActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (visible) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
