/*
 * Main-thread half of logout, posted by LogoutTask after the data is cleared. It disconnects
 * social accounts and broadcasts LoggedOutEvent and a post-list reload. It also fully resets
 * social state after a forced logout, shows any reason, refreshes the user id and unread counts,
 * and clears ads and the options menu.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.lordelio.android.chat.otto.auth.LoggedOutEvent;
import com.lordelio.android.chat.otto.post.RequestPostListReloadEvent;
import com.lordelio.android.chat.otto.room.ActivitiesUnreadCountSyncEvent;

class PostLogoutTask implements Runnable {
    final LogoutTask logoutTask;

    PostLogoutTask(LogoutTask logoutTask) {
        this.logoutTask = logoutTask;
    }

    @Override
    public void run() {
        logoutTask.owner.getTracker().logLoginState("post-logout", false);

        logoutTask.owner.activity.getSocialController().disconnectSocial(logoutTask.event.keepSession);
        // keepSession goes to disconnectSocial and, when true, also resets DigitsEventController.
        if (logoutTask.event.keepSession) {
            DigitsEventController.reset();
        }

        EventBus2.post(new LoggedOutEvent());

        EventBus2.post("nav_event", new RequestPostListReloadEvent());

        if (logoutTask.event.forced) {
            logoutTask.owner.activity.getSocialController().reset();
            logoutTask.owner.activity.getSocialController().disconnectSocial();
        }

        // Null and empty reasons show nothing. The toast is posted to the main looper again, so it
        // appears after this task finishes.
        if (null != logoutTask.event.reason && !logoutTask.event.reason.isEmpty()) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new ShowToastTask(this));
        }

        AppController.getInstance().updateUserId();

        EventBus2.post(new ActivitiesUnreadCountSyncEvent());

        if (null != logoutTask.owner.activity) {
            AdManager.clearAds(logoutTask.owner.activity);
            logoutTask.owner.activity.invalidateOptionsMenu();
        }
    }
}
