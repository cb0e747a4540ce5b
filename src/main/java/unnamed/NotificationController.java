/*
 * Turns push intents into system notifications. handleIntent reads the push extras, builds the
 * tap-target extras by type id, runs side effects for some types, and queues a
 * PendingNotification. Enabled non-social types go to pendingNotifications after a notifications
 * fetch; social or disabled types go to silentNotifications after a user fetch. Fetch results
 * arrive as ApiResponseEvents on the broadcast channel. A FlagEvent posts
 * NotificationRefreshRunnable to the main looper to show the regular queue, and a TimedEvent
 * drains the silent queue. Each queue is guarded by synchronizing on its list object.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lordelio.android.chat.otto.coin.transaction.RequestFetchCoinTransactionsEvent;
import com.lordelio.android.chat.otto.user.ChatRequestRefreshEvent;
import com.lordelio.android.chat.ui.NotiEntryPointActivity;
import com.lordelio.android.group.core.otto.api.ApiResponseEvent;
import com.roughike.bottombar.R;

import java.util.ArrayList;
import com.squareup.otto.Subscribe;

/**
 * Handle push notification intents
 */

public class NotificationController extends BaseDataHelper {

    Context context;

    /**
     * NotificationRefreshRunnable and NotificationBitmapSubscriber share this helper and show
     * notifications through it.
     */
    NotificationHelper helper;
    /**
     * Filled by handleIntent and emptied by NotificationRefreshRunnable; every access is
     * synchronized on this list.
     */
    ArrayList<PendingNotification> pendingNotifications;
    private ArrayList<PendingNotification> silentNotifications;


    public NotificationController(Context context) {
        this.context = context;
        this.helper = new NotificationHelper(context);
        pendingNotifications = new ArrayList<PendingNotification>();
        silentNotifications = new ArrayList<PendingNotification>();
    }

    public void handleIntent(Intent intent) {
        // Subscribe apiResponseEvent
        EventBus2.register(AppCore.broadcastChannel, this);

        String msg = intent.getStringExtra("message");
        String notifId = intent.getStringExtra("id");
        String uid = intent.getStringExtra("u");

        Bundle extras = new Bundle();
        extras.putString("notif_id", notifId);
        extras.putInt("notif_source", 2);
        extras.putString("type", intent.getStringExtra("t"));
        extras.putString("post_id", intent.getStringExtra("p"));
        extras.putString("group_id", intent.getStringExtra("g"));

        // A missing or non-numeric "t" leaves -1: for "35" the type is 35, while for "abc" it is
        // -1 and the comment_id path below is taken.
        int typeId = -1;
        try {
            typeId = Integer.parseInt(intent.getStringExtra("t"));
        } catch (Exception e) {
        }

        // Types 34 to 37 store "c" as reply_id and every other type stores it as comment_id.
        // createPendingIntent copies both keys, so the unused one is null.
        if (typeId >= 34
                && typeId <= 37) {
            extras.putString("reply_id", intent.getStringExtra("c"));

        } else {
            extras.putString("comment_id", intent.getStringExtra("c"));

        }

        // Types 38 to 42 carry the sender id; 38 to 40 are already covered by isSocialType.
        if (typeId >= 38
                && typeId <= 42
                || isSocialType(typeId)) {
            extras.putString("user_id", intent.getStringExtra("u"));
        }

        // Types 47 and 48 refresh the session now when the user is logged in, or mark the token
        // for renewal on the next launch.
        if (typeId >= 47
                && typeId <= 48) {
            if (AppController.getInstance().getSettingsStore().isLoggedIn()) {
                // refresh
                new GroupApiTaskController(context).refreshSessionForced( true);

            } else {
                AppController.getInstance().getUserState().setRenewTokenNeededOnLaunch(true);
            }
        }

        if (typeId == 54) {
            extras.putString("user_id", intent.getStringExtra("u"));
        }

        NotifAction action = NotificationHelper.findTypeById(typeId);
        action.setSource("GroupController");
        // Sound actions and disabled actions also carry the sender id to the tap target.
        if (action.isSound() || !action.isEnabled()) {
            extras.putString("user_id", intent.getStringExtra("u"));
        }




        // Logged as, for example, "t:35", or as "t:-1" for an unparsed type.
        String key = "t:" + typeId;
        getTracker().logPushReceived(key);

        // When chat is disabled, types 38 and 39 stop here: no fetch is made and nothing is queued
        // or shown.
        if (typeId >= 38 && typeId <= 39) {
            if (!AppController.getInstance().getSessionTracker().isChatEnabled()) {
                return;
            }

            EventBus2.post(AppCore.pushBusChannel, new ChatRequestRefreshEvent());
        }

        if (action instanceof SilentNotifAction) {
            AppController.getInstance().getUserState().setPendingRefreshTransactions(true);
            // Transactions are refreshed later through the pending flag, and right away when a
            // transaction screen key is current.
            if (!TextUtils.isEmpty(TranFragmentPresenter.getCurrentKey())) {
                EventBus2.post(TranFragmentPresenter.getCurrentKey(), new RequestFetchCoinTransactionsEvent());
            }
        }

        // Types 38 to 40 and disabled actions take the silent path, keyed by the sender in "u".
        if (!isSocialType(typeId) && action.isEnabled()) {
            new GroupApiTaskController(context).fetchNotifications();

            PendingIntent pendingIntent = createPendingIntent(context, typeId, extras);
            synchronized (pendingNotifications) {
                PendingNotification pendingNotification = new PendingNotification(notifId, typeId, context.getString(R.string.app_name), msg, uid, pendingIntent);
                pendingNotifications.add(pendingNotification);
            }
        } else {
            ArrayList<String> data = new ArrayList<String>();
            data.add(intent.getStringExtra("u"));

            new GroupApiTaskController(context).fetchUsersScoped(data, null, -1, AppCore.broadcastChannel);

            PendingIntent pendingIntent = createPendingIntent(context, typeId, extras);
            synchronized (silentNotifications) {
                PendingNotification pendingNotification = new PendingNotification(notifId, typeId, context.getString(R.string.app_name), msg, uid, pendingIntent);
                silentNotifications.add(pendingNotification);
            }
        }

    }

    /**
     * Only types 38, 39 and 40 count as social.
     */
    public static boolean isSocialType(int typeId) {
        return (typeId == 38
                || typeId == 39
                || typeId == 40);
    }

    @Subscribe
    public void onApiResponse(ApiResponseEvent e) {
        if (e.response == null) {
            return;
        }
        if (e.response instanceof FlagEvent || e.response instanceof TimedEvent) {
            if (e.response instanceof FlagEvent) {
                onFlagEvent((FlagEvent) e.response);
            }
            if (e.response instanceof TimedEvent) {
                onTimedEvent((TimedEvent) e.response);
            }
        }

    }

    public void onFlagEvent(FlagEvent event) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The event is not read; it only triggers a pass over the regular queue on the main
        // thread.
        mainHandler.post(new NotificationRefreshRunnable(this));
    }

    public void onTimedEvent(TimedEvent event) {
        // Bitmap loads are posted to the main looper. Entries whose user is not ready stay queued.
        synchronized (silentNotifications) {
            // A user is ready when the lookup returns a profile with a non-empty avatar URL.
            // Entries kept in the queue wait for the next TimedEvent.
            ArrayList<PendingNotification> waiting = new ArrayList<PendingNotification>();
            for (PendingNotification pendingNotification : silentNotifications) {
                UserProfile2 uInfo = getApiService().getPostManager().findOrCreateUser(pendingNotification.userId, null);
                if (uInfo == null || TextUtils.isEmpty(uInfo.getAvatarUrl())) {
                    waiting.add(pendingNotification);
                    continue;
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new BitmapLoadRunnable(this, uInfo, pendingNotification));
            }
            silentNotifications.clear();
            silentNotifications.addAll(waiting);
        }
    }

    private PendingIntent createPendingIntent(Context context, int typeId, Bundle extras) {
        Intent intent = new Intent(context, NotiEntryPointActivity.class);
        intent.putExtra("from_notification", true);
        intent.putExtra("notif_id", extras.getString("notif_id"));
        intent.putExtra("notif_source", extras.getInt("notif_source"));
        intent.putExtra("type", typeId);
        intent.putExtra("post_id", extras.getString("post_id"));
        intent.putExtra("comment_id", extras.getString("comment_id"));
        intent.putExtra("reply_id", extras.getString("reply_id"));
        intent.putExtra("group_id", extras.getString("group_id"));
        intent.putExtra("user_id", extras.getString("user_id"));
        // The type id is the request code and FLAG_UPDATE_CURRENT is set. So two notifications of
        // the same type share one PendingIntent, and the newer extras replace the older ones in
        // both.
        return PendingIntent.getActivity(context, typeId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * One queued notification: its id is matched against fetched notifications, userId is the
     * sender used for the avatar lookup, and intent opens the entry activity.
     */
    static class PendingNotification {
        public String text;
        public String title;
        public int type;
        public String id;
        public String userId;
        public PendingIntent intent;

        private PendingNotification(String id, int type, String title, String text, String userId, PendingIntent intent) {
            this.type = type;
            this.title = title;
            this.text = text;
            this.intent = intent;
            this.id = id;
            this.userId = userId;
        }
    }


}
