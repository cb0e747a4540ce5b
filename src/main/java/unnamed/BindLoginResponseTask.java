/*
 * Runs on the main thread after a bind or unbind response and turns the result into toasts, bus
 * events and a reset of the controller's request flags. On failure it asks for a fresh user
 * profile and reports the action as not processed. On success it clears the local store and shows
 * a linked or unlinked message. A bind from any screen other than HomeActivity then finishes that
 * screen, and an unbind may force a logout.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.chat.component.home.HomeActivity;
import com.lordelio.android.chat.otto.auth.AuthOrBindLoginActionProcessedEvent;
import com.lordelio.android.chat.otto.auth.LogoutEvent;
import com.lordelio.android.chat.otto.user.RequestFetchUserProfileEvent;
import com.lordelio.android.group.core.otto.response.AccountBindLoginResponseEvent;

class BindLoginResponseTask implements Runnable {
    final SocialConnectController owner;
    final AccountBindLoginResponseEvent event;

    BindLoginResponseTask(SocialConnectController owner, AccountBindLoginResponseEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        if (!event.success) {
            EventBus2.post(new RequestFetchUserProfileEvent());
            if (owner.activity != null) {
                owner.activity.showToast(event.message);
            }
            EventBus2.post(new AuthOrBindLoginActionProcessedEvent(false));
            owner.resetPending();
        } else {
            owner.getLocalStore().clear();

            String methodName = owner.getMethodLabel(event.method);
            // getMethodLabel gives an empty string for null or unknown methods, so the space goes
            // in only before a real label; for "gplus" with doBind the toast reads "Your Google+
            // account has been linked successfully".
            if (!TextUtils.isEmpty(methodName)) {
                methodName = " " + methodName;
            }

            String message = "Your" + methodName + " has been " + (event.doBind ? "linked" : "unlinked") + " successfully";
            if (owner.activity != null) {
                owner.activity.showToast(message);
            }
            if (event.doBind) {
                // Only this branch reports the action as processed (true): the bind succeeded and
                // the activity is something other than HomeActivity, which is then finished.
                if ((owner.activity != null) && !(owner.activity instanceof HomeActivity)) {
                    EventBus2.post(new AuthOrBindLoginActionProcessedEvent(true));
                    owner.resetPending();
                    owner.activity.finish();
                } else {
                    EventBus2.post(new AuthOrBindLoginActionProcessedEvent(false));
                }
            } else {
                // Force logout if needed
                if (event.logoutRequired) {
                    EventBus2.post(new LogoutEvent());
                }
                EventBus2.post(new AuthOrBindLoginActionProcessedEvent(false));
            }
            owner.resetPending();
        }
    }
}
