package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.auth.SocialConnectActivity;

/**
 * Leaves the connect screen as Back does, tracking the close.
 */
public class CloseClickListener implements View.OnClickListener {
    final SocialConnectActivity activity;

    public CloseClickListener(SocialConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
