package unnamed;

import com.digits.sdk.android.DigitsSession;
import com.digits.sdk.android.SessionListener;
import com.lordelio.android.chat.base.BaseActivity;

/**
 * When the phone (Digits) session changes, the signed-in user is read again, so the bound
 * logins it shows are current.
 */
public class DigitsSessionListener implements SessionListener {
    final BaseActivity activity;

    public DigitsSessionListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void changed(DigitsSession newSession) {
        activity.getAppStateController().refreshUser();
    }
}
