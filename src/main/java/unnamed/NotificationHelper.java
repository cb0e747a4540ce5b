/*
 * Builds and posts app notifications and logs taps on them. showNotification either posts at once
 * or starts an image fetch whose subscriber later calls back into showNotificationWithBitmap.
 * Typed notifications use ids offset by 6200, so cancelNotification and
 * cancelActionableNotifications reach the same ids. Every post or cancel goes through
 * getNotificationManager, which registers the default channel on API 26 and later; light, sound
 * and vibration defaults come from the push settings. The static half maps tap codes and action
 * names to analytics events and NotifAction entries, using two tables that are built lazily and
 * shared process-wide.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lordelio.android.chat.otto.notif.UnreadMessageUpdate;
import com.lordelio.android.chat.ui.NotiEntryPointActivity;
import com.roughike.bottombar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NotificationHelper {
    private Context context;
    /**
     * One-shot flag. connect clears it only when it actually posts the chat notification, so with
     * no unread messages it stays set for a later call.
     */
    private boolean forceConnect;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /** Makes the next connect show the chat notification. */
    public void setForceConnect(boolean forceConnect) {
        this.forceConnect = forceConnect;
    }

    /**
     * When forced, shows the newest unread message of the signed-in chat account (chat database)
     * as the chat notification, id 6161 as cancelAll removes it; a tap opens the chat list through
     * NotiEntryPointActivity. Then tells the screens the unread state changed.
     */
    public void connect(boolean hasUnread) {
        // With no signed-in account the list is empty, so nothing is posted, but the unread event
        // step below still runs.
        String owner = AppContext.getInstance().settings.getAccount();
        List<UnreadMsgEntity> unread = owner == null ? new ArrayList<UnreadMsgEntity>() : ChatStore.getInstance().getUnreadMessages(owner);
        if (forceConnect && !unread.isEmpty()) {
            forceConnect = false;
            Intent intent = new Intent(context, NotiEntryPointActivity.class);
            intent.putExtra("notif_source", 1);
            intent.putExtra("type", 0);
            // Request code 6161 matches the notification id. FLAG_UPDATE_CURRENT makes repeated
            // calls reuse one PendingIntent with its extras refreshed.
            PendingIntent pending = PendingIntent.getActivity(context, 6161, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Only the first unread entry is shown, and its message id becomes the notification
            // text. The null bitmap makes the default icon appear.
            showNotificationWithBitmap(pending, 6161, context.getString(R.string.app_name), unread.get(0).getMessageId(), null);
        }
        notifyUnreadChanged(hasUnread);
    }

    public void cancelAll() {
        // Removes only the chat notification. Typed notifications posted under type + 6200 stay
        // until cancelNotification or cancelActionableNotifications removes them.
        getNotificationManager().cancel(6161);
    }

    /**
     * Cancels the notification of each SilentNotifAction entry in the type table, using its type
     * plus 6200, and leaves other entries alone. With the current table this cancels ids 6249,
     * 6252 and 6257.
     */
    public void cancelActionableNotifications() {
        ArrayList<NotifAction> types = getNotificationTypes();
        Iterator<NotifAction> iterator = types.iterator();

        while (true) {
            NotifAction type;
            // The inner loop skips entries that are not SilentNotifAction. The return inside it
            // ends the method once the list is exhausted.
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                type = iterator.next();
            } while (!(type instanceof SilentNotifAction));

            cancelNotification(type.getType());
        }
    }

    public void cancelNotification(int type) {
        // Uses the same type + 6200 mapping as showTypedNotification, so type 50 cancels id 6250.
        getNotificationManager().cancel(getNotificationId(type));
    }

    public void notifyUnreadChanged(boolean hasUnread) {
        // The event is posted only when something is unread; false posts nothing.
        if (hasUnread) {
            EventBus2.post(new UnreadMessageUpdate());
        }

    }

    public void updateUnreadState(boolean hasUnread) {
        this.onUnreadStateChanged(null, hasUnread);
    }

    public void onUnreadStateChanged(String inboxId, boolean hasUnread) {
    }

    public void showNotification(PendingIntent intent, int notificationId, String title, String text, String imageUrl) {
        // A null or empty URL posts immediately with the default icon. Otherwise posting waits for
        // the asynchronous fetch, and BitmapNotificationSubscriber posts on success and on failure
        // alike.
        if (TextUtils.isEmpty(imageUrl)) {
            this.showNotificationWithBitmap(intent, notificationId, title, text, (Bitmap) null);
        } else {
            // The subscriber captures every notification argument because the result arrives after
            // this method has returned.
            FrescoImageLoader.fetchResizedBitmap(imageUrl, new BitmapNotificationSubscriber(this, intent, notificationId, title, text), 2131427672, 2131427672, this.context);
        }

    }

    void showNotificationWithBitmap(PendingIntent intent, int notificationId, String title, String text, Bitmap bitmap) {
        // A null bitmap, from no URL or a failed fetch, is replaced with a bundled drawable.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(this.context.getResources(), 2130838103);
        }

        // The channel id matches the one getNotificationManager creates, so on API 26 and later
        // the notification goes to that channel. Auto-cancel removes the notification when it is
        // tapped.
        NotificationCompat.Builder builder = (new NotificationCompat.Builder(this.context, "com.lordelio.android.chat.app.default"))
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(2130838115)
                .setLargeIcon(bitmap)
                .setDefaults(this.getNotificationFlags())
                .setContentIntent(intent)
                .setAutoCancel(true);
        // The ticker is set only for a non-empty title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTicker(title);
        }

        // Posting again with the same id replaces the earlier notification instead of adding a
        // second one.
        this.getNotificationManager().notify(notificationId, builder.build());
    }

    /**
     * Builds the setDefaults mask from Notification's DEFAULT_ bits: lights (4) always, sound (1)
     * when sound push is on, and vibrate (2) when vibration push is on. For example, sound off and
     * vibration on gives 4 | 2 = 6, and both on gives 5 | 2 = 7.
     */
    private int getNotificationFlags() {
        int flags = 4;
        if (AppContext.getInstance().getSettingsStore().isSoundPushEnabled()) {
            flags = 5;
        }

        return AppContext.getInstance().getSettingsStore().isVibrationPushEnabled() ? flags | 2 : flags;
    }

    /**
     * Works like showNotificationWithBitmap, but takes a type instead of an id, adds expanded text
     * through BigTextStyle and sets no ticker.
     */
    public void showTypedNotification(int type, String title, String text, Bitmap icon, PendingIntent intent) {
        if (icon == null) {
            icon = BitmapFactory.decodeResource(this.context.getResources(), 2130838103);
        }

        NotificationCompat.Builder builder = (new NotificationCompat.Builder(this.context, "com.lordelio.android.chat.app.default"))
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(intent)
                .setSmallIcon(2130838115)
                .setDefaults(this.getNotificationFlags())
                .setAutoCancel(true)
                .setLargeIcon(icon)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        // A second notification of the same type replaces the first, since both map to the same
        // id.
        this.getNotificationManager().notify(this.getNotificationId(type), builder.build());
    }

    private int getNotificationId(int type) {
        // Types from 0 up land at 6200 and above, clear of the chat id 6161; for example, type 49
        // gives 6249.
        return type + 6200;
    }

    private NotificationManager getNotificationManager() {
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and later a channel must exist before notifying. Creating it with the same id
        // on every call keeps it registered, and re-creating an existing channel only updates its
        // name and description.
        if (Build.VERSION.SDK_INT >= 26) {
            CharSequence name = this.context.getString(R.string.app_name);
            String description = "Examplechat notification";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            String CHANNEL_ID = "com.lordelio.android.chat.app.default";
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

            // Configure the notification channel.
            mChannel.setDescription(description);
            notificationManager.createNotificationChannel(mChannel);
        }
        return notificationManager;
    }

    /**
     * Logs a tap in two independent steps. First it finds a tap code: a non-negative actionId is
     * used directly, otherwise the action name is looked up in the code table. For example,
     * actionId -1 with action "COMMENT" gives code 3 and the TapNotiPostComment event. Second, the
     * matching NotifAction entry, found by id or by name, supplies another event.
     */
    public static void logNotificationTap(int actionId, String action, boolean isSilent) {
        Integer code = null;
        if (actionId >= 0) {
            code = Integer.valueOf(actionId);
        } else if (null != action) {
            // Names missing from the map give null, so no tapped-type event is logged for them.
            code = NotificationHelper.getTypeCodes().get(action);
        }

        if (null != code) {
            NotificationHelper.logTappedType(code.intValue());
        }

        NotifAction type = actionId >= 0 ? NotificationHelper.findTypeById(actionId) : NotificationHelper.findTypeByName(action);
        // Null comes back only for a negative id together with a null or empty name. Unmatched ids
        // or names get a new default NotifAction instead.
        if (type == null) {
            return;
        }
        type.setCaller("NotificationHelper::logNotiGaEvent");
        String category = type.getText2();
        String tap = type.getText1();

        // An entry whose getText2 is empty logs nothing here; LOCAL_POST_CREATED, for example, was
        // built with both text arguments empty.
        if (!TextUtils.isEmpty(category)) {
            AppContext.getInstance().getOmSdk().logEvent(tap, category);
        }
    }

    /**
     * Maps action names to tap codes; it is filled on the first getTypeCodes call.
     */
    private static HashMap<String, Integer> typeCodes;

    private static void logTappedType(int type) {
        // Maps a tap code to a fixed event name, logged with "Notification" as the first argument.
        // Codes without a case, such as 0, 32 and 33 from the code table, log nothing.
        switch (type) {
            case 1:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiJoinApp");
                break;
            case 2:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiPostFeatured");
                break;
            case 3:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiPostComment");
                break;
            case 4:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiCommentReply");
                break;
            case 5:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiCommentUpvote");
                break;
            case 6:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiCommentMention");
                break;
            case 9:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiGroupApproved");
                break;
            case 10:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiGroupJoin");
                break;
            case 11:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiGroupJoinApproved");
                break;
            case 22:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiAddPoint");
                break;
            case 23:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiDeducePoint");
                break;
            case 24:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiLevelUp");
                break;
            case 25:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiLevelDown");
                break;
            case 34:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiNineChatComment");
                break;
            case 35:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiNineChatCommentReply");
                break;
            case 36:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiNineChatCommentUpvote");
                break;
            case 37:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiNineChatCommentMention ");
                break;
            case 38:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiChatRequestRequested");
                break;
            case 39:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiChatRequestAccepted");
                break;
            case 40:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiChatRequestRejected");
                break;
            case 41:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiUserUpvote");
                break;
            case 42:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiUserDownvote");
                break;
            case 43:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiGroupComment ");
                break;
            case 44:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiGroupCommentReply ");
                break;
            case 45:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiGroupCommentUpvote");
                break;
            case 46:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiGroupCommentMention");
                break;
            case 47:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiAccountSuspend");
                break;
            case 48:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiAccountUnsuspend ");
                break;
            case 55:
                AppContext.getInstance().getOmSdk().logEvent("Notification", "TapNotiFollowedUserCreatePost");
                break;
            default:
                break;
        }

    }

    /**
     * A shared NotifAction table, built on the first getNotificationTypes call and reused by both
     * lookups and by cancelActionableNotifications.
     */
    private static ArrayList<NotifAction> notificationTypes;

    private static ArrayList<NotifAction> getNotificationTypes() {
        // The table is filled lazily without locking. Entries keep insertion order, which is the
        // order the lookups search them in.
        if (null == notificationTypes) {
            notificationTypes = new ArrayList<>();
            notificationTypes.add(new SilentNotifAction(49, "POST_COIN_SEND", "Notification", "TapNotiPostCoinSend"));
            notificationTypes.add(new NotifAction(50, "POST_COIN_RECEIVE", "Notification", "TapNotiPostCoinReceived").setSound(true));
            notificationTypes.add(new SilentNotifAction(52, "USER_COIN_SEND", "Notification", "TapNotiUserCoinSend"));
            notificationTypes.add(new NotifAction(53, "USER_COIN_RECEIVE", "Notification", "TapNotiUserCoinReceived").setSound(true));
            notificationTypes.add(new SilentNotifAction(57, "COMMENT_COIN_SEND", "Notification", "TapNotiCommentCoinSend"));
            notificationTypes.add(new NotifAction(58, "COMMENT_COIN_RECEIVE", "Notification", "TapNotiCommentCoinReceived").setSound(true));
            notificationTypes.add(new NotifAction(59, "CONTRIBUTOR_LOSE", "Notification", "TapNotiContributorLose").setBadge(true));
            notificationTypes.add(new NotifAction(56, "FOLLOW_USER", "Notification", "TapNotiFollowUser").setSound(true));
            notificationTypes.add(new NotifAction(55, "FOLLOWED_USER_CREATE_POST", "Notification", "TapNotiFollowedUserCreatePost"));
            notificationTypes.add(new NotifAction(60, "CHAT_REQUEST_COIN_SEND", "Notification", "TapNotiChatRequestCoinSend").setSound(true));
            notificationTypes.add(new NotifAction(61, "CHAT_REQUEST_COIN_RECEIVE", "Notification", "TapNotiChatRequestCoinReceived").setSound(true));
            notificationTypes.add(new NotifAction(200, "LOCAL_POST_CREATED", "", "").setEnabled(false).setDismissable(true));
        }

        return notificationTypes;
    }

    /**
     * A linear search that returns the first entry whose type equals the argument. With no match
     * it returns a new default NotifAction, never null.
     */
    public static NotifAction findTypeById(int type) {
        Iterator<NotifAction> iterator = NotificationHelper.getNotificationTypes().iterator();

        NotifAction t;
        do {
            if (!iterator.hasNext()) {
                return new NotifAction();
            }

            t = iterator.next();
        } while (t.getType() != type);

        return t;
    }

    /**
     * Null or empty names return null. Otherwise it works like findTypeById but compares getAction
     * with the name through TextUtils.equals; for example, "FOLLOW_USER" finds type 56.
     */
    public static NotifAction findTypeByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        } else {
            Iterator<NotifAction> iterator = NotificationHelper.getNotificationTypes().iterator();

            NotifAction t;
            do {
                if (!iterator.hasNext()) {
                    return new NotifAction();
                }

                t = iterator.next();
            } while (!TextUtils.equals(t.getAction(), name));

            return t;
        }
    }

    /**
     * Built lazily on the first call. Names absent here, such as the coin actions in the
     * NotifAction table, get no tap code.
     */
    private static HashMap<String, Integer> getTypeCodes() {
        if (null == typeCodes) {
            typeCodes = new HashMap<>();
            typeCodes.put("UPVOTE", 0);
            typeCodes.put("JOINED_APP", 1);
            typeCodes.put("FEATURED", 2);
            typeCodes.put("COMMENT", 3);
            typeCodes.put("COMMENT_REPLY", 4);
            typeCodes.put("COMMENT_UPVOTE", 5);
            typeCodes.put("COMMENT_MENTION", 6);
            typeCodes.put("GROUP_APPROVED", 9);
            typeCodes.put("GROUP_JOIN", 10);
            typeCodes.put("GROUP_JOIN_APPROVED", 11);
            typeCodes.put("ADD_POINT", 22);
            typeCodes.put("DEDUCT_POINT", 23);
            typeCodes.put("LEVEL_UP", 24);
            typeCodes.put("LEVEL_DOWN", 25);
            typeCodes.put("FOLLOWED_POST_UPVOTE", 32);
            typeCodes.put("FOLLOWED_POST_COMMENT", 33);
            typeCodes.put("NINECHAT_COMMENT", 34);
            typeCodes.put("NINECHAT_COMMENT_REPLY", 35);
            typeCodes.put("NINECHAT_COMMENT_UPVOTE", 36);
            typeCodes.put("NINECHAT_COMMENT_MENTION", 37);
            typeCodes.put("CHAT_REQUEST_REQUESTED", 38);
            typeCodes.put("CHAT_REQUEST_ACCEPTED", 39);
            typeCodes.put("CHAT_REQUEST_REJECTED", 40);
            typeCodes.put("USER_UPVOTE", 41);
            typeCodes.put("USER_DOWNVOTE", 42);
            typeCodes.put("GROUP_COMMENT", 43);
            typeCodes.put("GROUP_COMMENT_UPVOTE", 45);
            typeCodes.put("GROUP_COMMENT_REPLY", 44);
            typeCodes.put("GROUP_COMMENT_MENTION", 46);
            typeCodes.put("ACCOUNT_SUSPEND", 47);
            typeCodes.put("ACCOUNT_UNSUSPEND", 48);
        }

        return typeCodes;
    }
}
