/*
 * A screen-less activity opened by tapping a notification. It reads "notif_source" to decide which
 * kind of notification was tapped, records a launch metric, routes to the matching screen and then
 * finishes at once. Source 2 marks the group notification read, then chooses a destination from
 * the notification's action flags, its numeric "type" and the post, group, user and comment ids in
 * the intent. Source 1 opens the messages tab for type 0. Any other source, including a missing
 * extra (-1), leads straight to finish with no navigation.
 */
package com.lordelio.android.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lordelio.android.chat.base.BaseActivity;

import unnamed.AppController;
import unnamed.GroupApiTaskController;
import unnamed.NotifAction;
import unnamed.NotificationHelper;
import unnamed.NotificationTextFormatter;

public class NotiEntryPointActivity extends BaseActivity {

    private static final boolean DEBUG = false;

    private static final String TAG = "NotiEntryPointActivity";

    private GroupApiTaskController groupApiTaskController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);;
        // Created before routing because handleGroupNoti uses it to mark the notification read.
        groupApiTaskController = new GroupApiTaskController(this.getApplicationContext());

        int notifSource = getIntent().getIntExtra("notif_source", -1);
        if (notifSource == 2) {
            getMetricsController().trackEvent("AppLaunch", "PostPush");
            handleGroupNoti();
        } else if (notifSource == 1) {
            getMetricsController().trackEvent("AppLaunch", "ChatPush");
            handleXMPPNoti();
        }

        // finish runs on every path, so this activity never stays on screen after routing.
        finish();
    }

    private void handleXMPPNoti() {
        // A missing "type" extra defaults to 0, which opens the messages tab.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            AppController.getInstance().getOmSdk().logAction("OPEN_NOTI_ROOMS");

            // show rooms activity
            getNavHelper().openActivitiesTab("messages");
        } else if (type == 1) {
            AppController.getInstance().getOmSdk().logAction("OPEN_NOTI_MSG");

            String jid = getIntent().getStringExtra("jid");
        }
    }

    private void handleGroupNoti() {

        Intent intent = getIntent();

        String notifId = intent.getStringExtra("notif_id");

        // The notification is marked read before any navigation.
        groupApiTaskController.markNotificationsRead(notifId);

        NotificationTextFormatter formatter = new NotificationTextFormatter();
        int type = intent.getIntExtra("type", -1);
        String link = intent.getStringExtra("post_id");
        String groupName = intent.getStringExtra("group_id");
        String userId = intent.getStringExtra("user_id");

        NotificationHelper.logNotificationTap(type, null, true);

        // The action looked up from the type drives the first four checks, which come before every
        // numeric range. A type whose action is flagged sound or badge therefore opens the profile
        // even if the type also falls in a range further down.
        NotifAction notifAction = NotificationHelper.findTypeById(type);
        notifAction.setSource(TAG);

        if (notifAction.isSound() && !TextUtils.isEmpty(userId)) {
            getNavHelper().openProfileFull(userId, "", false, false, true);
        } else if (notifAction.isBadge() && !TextUtils.isEmpty(userId)) {
            getNavHelper().openProfileFull(userId, "", false, false, true);
        } else if (notifAction.isOngoing()) {
            getNavHelper().openHome();
        } else if (notifAction.isDismissable() && !TextUtils.isEmpty(link)) {
            getNavHelper().openPostComments(link);
        } else if (type >= 3
                && type <= 6) {
            String cid = intent.getStringExtra("comment_id");
            getNavHelper().openCommentsHighlight(link, cid, true);
        } else if (type == 9) {
            getNavHelper().openGroupDetail(groupName);

        } else if (type >= 22
                && type <= 25) {

            getNavHelper().openChatRequests(true, false);
        } else if (type >= 34 && type <= 37) {
            String cid = intent.getStringExtra("reply_id");
            getNavHelper().openCommentsHighlight(link, cid, true);
        } else if (type >= 38 && type <= 40) {
            // Push link to current profile
            switch (type) {
                case 38:
                    getMetricsController().trackEvent("AppLaunch", "ChatRequestRequestedPush");
                    break;
                case 39:
                    getMetricsController().trackEvent("AppLaunch", "ChatRequestAcceptedPush");
                    break;
                default:
                    break;
            }
            getNavHelper().openProfileFull(userId, "", false, false, true);
        } else if (type >= 41 && type <= 42) {
            getNavHelper().openProfileFull(userId, "", false, false, true);
        } else if (type >= 43 && type <= 46) {
            String cid = intent.getStringExtra("comment_id");
            getNavHelper().openGroupDetail(groupName);
        } else {
            // Any other type falls back to the post when "post_id" is non-empty, otherwise to
            // home; e.g. type 50 with post_id "p1" opens the comments for "p1".
            if (link != null && !link.isEmpty()) {
                getNavHelper().openPostComments(link);
            } else {
                getNavHelper().openHome();
            }
        }
    }
}
