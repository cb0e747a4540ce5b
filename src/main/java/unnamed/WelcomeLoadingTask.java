/*
 * Runnable that applies a loading state to WelcomeActivity: while loading, the container is
 * disabled and the progress view shown; otherwise the container is enabled and the progress view
 * gone.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.auth.WelcomeActivity;

public class WelcomeLoadingTask implements Runnable {
    final WelcomeActivity activity;
    final boolean loading;

    public WelcomeLoadingTask(WelcomeActivity activity, boolean loading) {
        this.activity = activity;
        this.loading = loading;
    }

    @Override
    public void run() {
        activity.mContainer.setEnabled(!loading);
        activity.mLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
