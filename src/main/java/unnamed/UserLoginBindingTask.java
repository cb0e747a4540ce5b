package unnamed;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.auth.UserLoginBindingRequiredEvent;

/**
 * An action needs a bound social or phone login: it is kept as the pending action, and the
 * connect screen opens. The pending action resumes once the login is bound.
 */
public class UserLoginBindingTask implements Runnable {
    final BaseActivity activity;
    final UserLoginBindingRequiredEvent event;

    public UserLoginBindingTask(BaseActivity activity, UserLoginBindingRequiredEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        activity.mSocialConnectFlowController.queueEvent(event.pendingEvent, event.message);
        // the action's type ("group-join", "comment-create"...) is the screen's referrer type: its texts and buttons
        // follow it, and it is the pending key the screen records
        activity.getNavHelper().openSocialConnectWithReferrer(event.pendingEvent == null ? null : event.pendingEvent.primaryId, null);
    }
}
