/*
 * On click, posts a RequestDigitsConnectEvent under the connect activity's scope, where a
 * DigitsEventController registered on the same scope starts the Digits flow.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.auth.SocialConnectActivity;
import com.lordelio.android.chat.otto.auth.RequestDigitsConnectEvent;

/**
 * Starts the phone sign-in of this connect screen; errors are shown.
 */
public class DigitsClickListener implements View.OnClickListener {
    final SocialConnectActivity activity;

    public DigitsClickListener(SocialConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventBus2.post(activity.getScope(), new RequestDigitsConnectEvent(true));
    }
}
