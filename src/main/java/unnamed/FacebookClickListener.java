/*
 * Calls facebookLogin on the given SocialConnectActivity whenever the view this listener is set on
 * is clicked; the clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.auth.SocialConnectActivity;

public class FacebookClickListener implements View.OnClickListener {
    final SocialConnectActivity activity;

    public FacebookClickListener(SocialConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.facebookLogin();
    }
}
