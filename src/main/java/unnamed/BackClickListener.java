/*
 * Click listener that finishes the given connect activity whenever the view it is set on is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.auth.SocialConnectActivity;

/**
 * Closes the connect screen.
 */
public class BackClickListener implements View.OnClickListener {
    final SocialConnectActivity activity;

    public BackClickListener(SocialConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
