package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.lordelio.android.chat.otto.auth.LoggedOutEvent;
import com.lordelio.android.chat.otto.notif.NotifItemClickEvent;
import com.lordelio.android.chat.otto.notif.NotifItemThumbLeftClickEvent;
import com.lordelio.android.chat.otto.notif.NotifTabIsActive;
import com.lordelio.android.group.core.model.api.ApiNotification;
import com.lordelio.android.group.core.otto.response.NotifListResponseEvent;
import com.squareup.otto.Subscribe;

public class NotifEventHandler extends BaseDataHelper {

    AppNavigator navHelper;
    NotificationTextFormatter formatter;

    NotifState state;
    GroupApiTaskController loader;

    Handler handler;

    SyncQueue repository;
    NotifListController listController;
    NotifRefreshController refreshController;

    public NotifEventHandler(
            NotifState state,
            SyncQueue repository,
            NotifListController listController,
            NotifRefreshController refreshController,
            GroupApiTaskController loader,
            NotificationTextFormatter formatter,
            AppNavigator navHelper) {

        this.state = state;
        this.handler = new Handler();
        this.repository = repository;
        this.listController = listController;
        this.refreshController = refreshController;
        this.loader = loader;
        this.formatter = formatter;
        this.navHelper = navHelper;
    }

    // Otto event in
    @Subscribe
    public void onNotiUnreadCountUpdate(GroupNotifUnreadEvent event) {
        long now = System.currentTimeMillis();
        if (state.unreadCount != event.unreadCount) {

            state.unreadCount = event.unreadCount;

            if (now - state.lastTime > 4 * 60 * 60 * 1000 && state.unreadCount > 0) {
                handler.post(new ResetRefreshRunnable(this));
            }
        }
    }

    @Subscribe
    public void onNotifListResponse(NotifListResponseEvent event) {
        BaseEvent2 response = event.response;
        if (response != null && response instanceof FlagEvent) {
            FlagEvent fe = (FlagEvent) response;

            handler.post(new PageResponseRunnable(this, fe));
        }
    }

    @Subscribe
    public void onLoggedOut(LoggedOutEvent event) {
        listController.clearList();
        refreshController.updateEmptyView();
    }

    private void markNotificationRead(NotifListItem item) {
        try {
            int page = item.getPosition();
            String page0String = getApiService().getNotificationText(page);
            if (page0String != null) {
                ApiNotification[] allNotifications = JsonUtils.fromJson(page0String, ApiNotification[].class);
                if (allNotifications != null) {
                    for (ApiNotification n : allNotifications) {
                        if (n.id.equals(item.getId())) {
                            n.is_read = true;
                            // reassemble the list and update the cache
                            String updatedJson = JsonUtils.toJson(allNotifications);
                            getApiService().updateNotification(page, updatedJson);
                            return;
                        }
                    }
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    @Subscribe
    public void onNotifItemThumbLeftClick(NotifItemThumbLeftClickEvent event) {
        NotifListItem item = event.notifItem;
        if (!TextUtils.isEmpty(item.getUsername())) {
            navHelper.openProfile("", item.getUsername(), false, false);
        }
    }

    @Subscribe
    public void onNotifItemClick(NotifItemClickEvent event) {
        NotifListItem item = event.notifItem;
        String postId = item.getPostId();
        String groupId = item.getGroupId();
        String userId = item.getFirstUserId();
        String me = item.getUserId();
        int page = item.getPosition();

        // Mark as read on server
        loader.markNotificationsRead(item.getId());

        // Mark as read locally
        item.markRead();
        listController.notifyAdapterChanged();
        markNotificationRead(item);

        // Log the tap
        String name = item.getType();
        NotificationHelper.logNotificationTap(-1, name, false);

        // Open action
        NotifAction type = NotificationHelper.findTypeByName(name);
        type.performAction("GroupNotifEventController");

        if (type.isSound() && !TextUtils.isEmpty(userId)) {
            navHelper.openProfile(userId, "", false, false);
        } else if (type.isBadge() && !TextUtils.isEmpty(me)) {
            // Open own profile
            navHelper.openProfile(me, "", false, false);
        } else {
            if (NotificationTextFormatter.isCommentType(name)) {
                String cid = item.getHighlightCommentId();
                if (!TextUtils.isEmpty(postId)) {
                    navHelper.openCommentsForPost(postId, cid);
                }
            } else if (NotificationTextFormatter.isNinechatCommentType(name)) {
                String cid = item.getCommentId();
                if (!TextUtils.isEmpty(postId)) {
                    navHelper.openCommentsOnly(postId, cid);
                }
            } else if (NotificationTextFormatter.isGroupApprovedType(name)) {
                if (!TextUtils.isEmpty(groupId)) {
                    navHelper.openGroupPostList(groupId);
                }
            } else if (NotificationTextFormatter.isGroupCommentType(name)) {
                String cid = item.getHighlightCommentId();
                if (!TextUtils.isEmpty(groupId)) {
                    navHelper.openGroupPostList(groupId);
                }
            } else if (NotificationTextFormatter.isPointType(name)) {
                navHelper.openMyLevel(false);
            } else if (NotificationTextFormatter.isChatOrVoteType(name)) {
                navHelper.openProfile(userId, "", false, false);
            } else {
                if (!TextUtils.isEmpty(postId)) {
                    navHelper.openPostFromGroupList(postId, false);
                }
            }
        }

        // Event tracker
        getTracker().addNavigationStep("noti:click", false);
    }

    @Subscribe
    public void onNotifTabIsActive(NotifTabIsActive evn) {
        if (state != null) {
            repository.startSyncThread();
        }
    }
}
