/*
 * Decides on start how to get a usable login token for the group API. A pending deferred start is
 * used up once; if a session is active, it triggers a forced session refresh and nothing else.
 * Otherwise the code renews the existing tokens, starts a fresh login, or announces that the token
 * is already ready, checked in that order.
 */
package unnamed;

import android.content.Context;

import com.lordelio.android.chat.otto.GroupTokenReadyEvent;
import com.lordelio.android.group.core.otto.RequestLoginGroupEvent;

public class GroupLoginFetcher extends BaseDataHelper {
    private GroupApiTaskController loginHelper;

    public GroupLoginFetcher(Context context) {
        loginHelper = new GroupApiTaskController(context);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Refresh the session once after a deferred start
        if (GroupApiTaskController.isDeferredStart()) {
            // The flag is cleared before the session check, so later starts skip this branch even
            // when no session was active.
            GroupApiTaskController.setDeferredStart("GroupLoginFetcher", false);
            if (getNetworkHelper().isSessionActive()) {
                loginHelper.refreshSessionForced(true);
                return;
            }
        }

        // Renew or fetch the login token if needed
        if (getNetworkHelper().shouldRenewToken()) {
            loginHelper.syncTokens(getAccountStore().getAccessToken(),
                    getPreferences().getPushTokenSent(),
                    getAccountStore().getChatToken(), false);
        } else if (getNetworkHelper().needsNewToken()) {
            getTracker().logDebug("getnew");
            loginHelper.login(getPreferences().getPushTokenSent());
            EventBus2.post(new RequestLoginGroupEvent());
        } else {
            EventBus2.post(new GroupTokenReadyEvent());
        }
    }
}
