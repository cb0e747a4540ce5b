/*
 * Makes the connect screen's base_container visible, fading it in over 300 ms when fade is set;
 * without that view it does nothing.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.auth.SocialConnectActivity;

/**
 * Shows the sign-in buttons of the connect screen, fading them in when asked.
 */
public class AuthMethodsStateRunnable implements Runnable {
    final SocialConnectActivity activity;
    final boolean fade;

    public AuthMethodsStateRunnable(SocialConnectActivity activity, boolean fade) {
        this.activity = activity;
        this.fade = fade;
    }

    @Override
    public void run() {
        View container = activity.findViewById(R.id.base_container);
        if (container == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        if (fade) {
            // Starts from zero so the fade plays even if the view was already opaque.
            container.setAlpha(0f);
            container.animate().alpha(1f).setDuration(300L).start();
        }
    }
}
