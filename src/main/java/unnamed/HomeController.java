/*
 * Drives the home screen. On construction it builds the pending-action handler and hooks it into
 * the activity lifecycle, applies the comment token, starts a remote config load and posts
 * staggered startup work. On resume it subscribes to bus events and connection broadcasts, handles
 * a stored install-referrer link or first-launch navigation, and refreshes counts and tabs. Bus
 * handlers turn login, profile, banner, broadcast and message events into navigation, profile
 * fetches or UI refreshes, often by posting small runnables. Subscriptions last only from onResume
 * to onPause, so events posted while paused are not received here.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;

import com.lordelio.android.chat.component.external.ExternalLinkActivity;
import com.lordelio.android.chat.component.group.noti.GroupNotifFragment;
import com.lordelio.android.chat.component.home.HomeActivity;
import com.lordelio.android.chat.component.setting.me.MeMenuFragment;
import com.lordelio.android.chat.otto.auth.LoginEvent;
import com.lordelio.android.chat.otto.group.GroupClickEvent;
import com.lordelio.android.chat.otto.group.PromptJoinGroupsEvent;
import com.lordelio.android.chat.otto.home.CookieSuccessEvent;
import com.lordelio.android.chat.otto.home.RequestHomeExploreTabEvent;
import com.lordelio.android.chat.otto.home.RequestHomeTabNavigation;
import com.lordelio.android.chat.otto.home.SyncHomeTitleEvent;
import com.lordelio.android.chat.otto.home.SyncMainTabBubbleEvent;
import com.lordelio.android.chat.otto.notif.UnreadMessageUpdate;
import com.lordelio.android.chat.otto.promo.OpenUrlEvent;
import com.lordelio.android.chat.otto.remoteconfig.RemoteConfigImmediateEffectiveChangedEvent;
import com.lordelio.android.chat.otto.room.SyncRoomEvent;
import com.lordelio.android.chat.otto.settings.RefreshSettingUIEvent;
import com.lordelio.android.chat.otto.updatebanner.CloseBannerEvent;
import com.lordelio.android.chat.otto.updatebanner.DisplayBroadcastEvent;
import com.lordelio.android.chat.otto.updatebanner.OpenBannerEvent;
import com.lordelio.android.chat.otto.user.EditProfileEvent;
import com.lordelio.android.chat.otto.user.RequestFetchUserProfileEvent;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;
import com.lordelio.android.group.core.otto.UserLevelChangedEvent;
import com.lordelio.android.group.core.otto.UserLevelUpEvent;
import com.lordelio.android.group.core.otto.UserProfileFetchedEvent;
import com.lordelio.android.group.core.otto.response.ClaimRewardResponseEvent;
import com.lordelio.android.group.core.otto.response.CoinBalanceResponseEvent;
import com.evmevo.android.lib.chat.otto.ChatLoggedInEvent;
import com.evmevo.android.lib.chat.otto.ConnectionStatusChangedEvent;
import com.evmevo.android.lib.chat.otto.TextMsgReceivedEvent;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcastInfo;
import com.evmevo.android.remoteconfig.RemoteConfigLoader;

import java.util.ArrayList;
import com.squareup.otto.Subscribe;

public class HomeController extends BaseDataHelper {

    /**
     * Package-private so the posted runnables in this package can reach the activity, as the
     * level-up toast does.
     */
    HomeActivity activity;
    private ViewPager viewPager;
    private ActionBar actionBar;
    private GroupApiTaskController taskController;
    private PendingActionHandler actionHandler;
    private Handler handler;
    /**
     * True from onStart until onSaveState.
     */
    private boolean initialized = false;
    private BroadcastReceiver connectionReceiver;
    private IntentFilter connectionFilter;
    private boolean autoRefresh = true;

    public HomeController(HomeActivity activity, ViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.actionBar = activity.getSupportActionBar();
        taskController = new GroupApiTaskController(activity);
        // Registered with the activity so that the handler's lifecycle callbacks follow the
        // activity's. These include the onStart that runs the sync chain and replays queued
        // actions.
        actionHandler = new PendingActionHandler(this.activity.getNavHelper());
        this.activity.addLifecycleHook(actionHandler);
        // The no-argument Handler binds to the constructing thread's looper, so every runnable
        // posted to it below runs on that thread.
        handler = new Handler();
        applyRemoteConfig();
        new RemoteConfigLoader().executeOnExecutor(BackgroundExecutor.getExecutor());
        // Startup work is staggered: the own-profile fetch and tab refresh run after one second,
        // and the initial prefetch sync after three.
        handler.postDelayed(new HomeStartupRunnable(this), 1000);
        handler.postDelayed(new DeferredInitRunnable(this), 3000);
        // Connection changes arrive as local broadcasts with this action. The receiver is built
        // once here, then registered in onResume and unregistered in onPause.
        connectionFilter = new IntentFilter("com.evmevo.android.lib.chat.otto.ConnectionStatusChangedEvent.ACTION_CONNECTION_STATUS_CHANGED_EVENT");
        connectionReceiver = new ConnectionStatusReceiver(this);
        taskController.clearPendingState(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes on both the default bus and the home-tabs scope, matching the two unregister
        // calls in onPause.
        EventBus2.register(this);
        EventBus2.register("home-tabs", this);
        LocalBroadcastManager.getInstance(activity).registerReceiver(connectionReceiver, connectionFilter);
        AppController.getInstance().getConfigHolder().setPaused(false);
        // A stored install-referrer link takes priority. The first-launch navigation runs only
        // when no link was handled.
        if (!handleExternalLink()) {
            navigateDefaultTab();
        }
        setUserAttributesIfNeeded();
        AppController.getInstance().updateUserId();
        runPendingStartup();
        maybeRefreshTabs();
    }

    private void runPendingStartup() {
        // The refresh flag is cleared before the refresh is posted, so a later resume does not
        // refresh again. Posting to the main looper runs the pager refresh after the rest of this
        // resume work.
        boolean pendingRefresh = getAccountStore().isPendingRefreshHome();
        if (pendingRefresh) {
            getAccountStore().setPendingRefreshHome(false);
            new Handler(Looper.getMainLooper()).post(new HomePagerRefresher(this));
        }
    }

    /**
     * Returns true only when a stored referrer URL was parsed and accepted by the external-link
     * screen. Any exception there is swallowed and counts as not handled.
     */
    private boolean handleExternalLink() {
        String channel = getAccountStore().getInstallReferrerChannel(activity);
        String targetUrl = getAccountStore().getInstallReferrerUrl(activity);
        boolean linkHandled = false;
        if (!TextUtils.isEmpty(targetUrl)) {
            try {
                linkHandled = ExternalLinkActivity.handleUri(activity, Uri.parse(targetUrl), channel, true);
            } catch (Exception e) {
            }
            // The stored channel and URL are cleared whether or not handling worked, so each
            // referrer link is tried on one resume only.
            getAccountStore().setInstallReferrer(activity, "", "");
        }
        return linkHandled;
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(connectionReceiver);
        EventBus2.unregister(this);
        EventBus2.unregister("home-tabs", this);
        if (activity != null) {
            // Pending metric counts are flushed when the screen leaves the foreground.
            activity.getMetricsController().flushCounts();
        }
    }

    @Override
    public void onStart() {
        AppController.getInstance().getModuleConfig().updateScreenMetrics(activity);
        // The delayed home loader runs on a new thread of its own, not on the handler.
        new Thread(new DelayedHomeLoader(this)).start();
        initialized = true;
    }

    public PendingActionHandler getActionHandler() {
        return actionHandler;
    }

    /**
     * Does nothing when logged out. Otherwise it requests the logged-in account's profile as a
     * one-element user list.
     */
    final void fetchOwnProfile() {
        if (getLocalStore().isLoggedIn()) {
            String userId = getNetworkHelper().getAccountId();
            ArrayList<String> users = new ArrayList<>();
            users.add(userId);
            taskController.fetchUsers(users, null, -1);
        }
    }

    @Subscribe
    public void onEditProfileEvent(EditProfileEvent event) {
        activity.getNavHelper().openProfile(event.fieldName, "", event.enabled, false);
    }

    @Subscribe
    public void onRequestHomeExploreTab(RequestHomeExploreTabEvent event) {
        viewPager.setCurrentItem(HomePagerAdapter.getFeedsTabIndex());
    }

    @Subscribe
    public void onRequestFetchUserProfileEvent(RequestFetchUserProfileEvent event) {
        fetchOwnProfile();
    }

    @Override
    public void onSaveState(android.os.Bundle outState) {
        // Cleared before the superclass saves state; the next onStart sets it again.
        initialized = false;
        super.onSaveState(outState);
    }

    @Subscribe
    public void onChatLoggedIn(ChatLoggedInEvent event) {
        // The feed store's account is copied into the session as the chat jid only when it is
        // non-null, so an older jid is not overwritten with null.
        String xmppJid = getFeedStore().getAccount();
        if (xmppJid != null) {
            getSessionStore().setChatJid(xmppJid);
        }
        requestCountSync();
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        requestCountSync();
        refreshCount();
        refreshUser(null);
        maybeRefreshTabs();
        setUserAttributesIfNeeded();
        AppController.getInstance().updateUserId();
    }

    @Subscribe
    public void onUserLevelUpgradable(UserLevelChangedEvent event) {
        refreshUser(null);
    }

    @Subscribe
    public void onConnectionStatusChanged(ConnectionStatusChangedEvent event) {
        // Connection and title-sync events share the same title refresh.
        refreshTitle();
    }

    @Subscribe
    public void onSyncHomeTitle(SyncHomeTitleEvent event) {
        refreshTitle();
    }

    @Subscribe
    public void onSyncMainTabBubbleEvent(SyncMainTabBubbleEvent event) {
        // Counts are synced only while an activity is attached.
        if (activity != null) {
            activity.syncCount();
            refreshUser(null);
        }
    }

    @Subscribe
    public void onSyncCount(GroupNotifUnreadEvent event) {
        // Stores the event's refresh time in the group-notification fragment's static cache, then
        // resyncs badge counts.
        GroupNotifFragment.setCachedRefreshTime(event.refreshTime);
        refreshCount();
    }

    @Subscribe
    public void onUnreadMessageSyncCount(UnreadMessageUpdate unreadMessageUpdate) {
        requestCountSync();
    }

    @Subscribe
    public void onRemoteConfigImmediateEffectiveChangedEvent(RemoteConfigImmediateEffectiveChangedEvent event) {
        // After a remote config change, re-reads the comment token and copies the force-logout
        // error threshold from user state into the account store.
        applyRemoteConfig();
        updateForceLogoutThreshold();
    }

    @Subscribe
    public void onCloseBanner(CloseBannerEvent event) {
        // Any exception while dismissing is swallowed, so a close request without a shown banner
        // has no effect.
        try {
            activity.getBannerManager().dismiss();
        } catch (Exception ie) {
        }
    }

    @Subscribe
    public void onOpenBanner(OpenBannerEvent event) {
        try {
            // Only a banner with broadcast info is acted on. Its action URL is opened with
            // ACTION_VIEW and the banner dismissed afterwards. If parsing or startActivity throws,
            // the exception is swallowed and dismiss is not reached, so the banner stays.
            ApiBroadcastInfo apiBroadcastInfo = BannerUtils.getBroadcastInfo(event.banner);
            if (apiBroadcastInfo != null) {
                String url = apiBroadcastInfo.actionUrl;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
                activity.getBannerManager().dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Subscribe
    public void onDisplayBroadcast(DisplayBroadcastEvent event) {
        ApiBroadcast apiBroadcast = null;
        try {
            // Takes the pending broadcast from the proto handler, if any.
            apiBroadcast = AppController.getInstance().getProtoHandler().getPendingBroadcast();
            if (apiBroadcast != null) {
                // Image broadcasts go to the banner slot and all others to the text poster.
                if (BannerUtils.isImageBroadcast(apiBroadcast)) {
                    BroadcastBanner broadcastBanner = new BroadcastBanner(apiBroadcast);
                    activity.getBannerManager().showBanner(activity, broadcastBanner);
                } else {
                    TextBroadcastBanner textBroadcastBanner = new TextBroadcastBanner(apiBroadcast);
                    activity.getBannerManager().showPoster(activity, textBroadcastBanner);
                }

                // The broadcast is marked shown only when showing it did not throw; a failure
                // leaves it unmarked.
                AppController.getInstance().getProtoHandler().markBroadcastShown(apiBroadcast);
            }
        } catch (Exception e) {
        }
    }

    @Subscribe
    public void onOpenUrlEvent(OpenUrlEvent event) {
        try {
            activity.getNavHelper().openUri(event.url);
        } catch (Exception e) {
        }
    }

    @Subscribe
    public void onTextMsgReceived(TextMsgReceivedEvent event) {
        try {
            if (event.fromJid != null) {
                // The local part of the sender jid, before '@', is used as the user id, e.g.
                // 'abc@host' gives 'abc'. The length check covers a jid such as '@' that splits
                // into no parts.
                String[] parts = event.fromJid.split("@");
                if (parts != null && parts.length != 0) {
                    UserProfile2 cacheProfile = getApiService().getPostManager().findOrCreateUser(parts[0], null);
                    // When no cached profile comes back for that id, the sender's account is
                    // requested through inviteSingleAccount.
                    if (cacheProfile == null) {
                        taskController.inviteSingleAccount(parts[0], 0, -1);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Subscribe
    public void onUserProfileFetchedEvent(UserProfileFetchedEvent event) {
        try {
            ApiUserProfileResponse.UserProfileInfo userProfile = event.userProfile;
            // Profiles with a null or empty id are ignored. The cached profile found for the id,
            // not the fetched response, is the one passed on to the room and user refresh.
            if (userProfile != null && userProfile.id != null && !userProfile.id.isEmpty()) {
                UserProfile2 cacheProfile = getApiService().getPostManager().findOrCreateUser(userProfile.id, null);
                if (cacheProfile != null) {
                    refreshRoom(cacheProfile);
                    refreshUser(cacheProfile);
                }
            }
        } catch (Exception e) {
        }
    }

    @Subscribe
    public void onCoinBalanceResponse(CoinBalanceResponseEvent event) {
        // A coin balance response is forwarded as a settings UI refresh on the default bus.
        EventBus2.post(new RefreshSettingUIEvent());
    }

    /**
     * Updates the stored room for the current network jid from the profile. This happens only when
     * the jid is non-empty, differs from the profile's cover URL and a room exists for that pair.
     * A room sync event is then posted.
     */
    private void refreshRoom(UserProfile2 profile) {
        if (profile != null) {
            String roomJid = getNetworkHelper().getJid();
            if (roomJid != null && !roomJid.isEmpty() && !roomJid.equals(profile.getCoverUrl())) {
                RoomEntity room = getSessionStore().getRoom(roomJid, profile.getCoverUrl());
                if (room != null) {
                    getSessionStore().updateRoom(roomJid, profile.getCoverUrl(), profile.getSignature(), profile.getSignature(), profile.getSmallAvatarUrl(), "", "");
                    EventBus2.post(new SyncRoomEvent());
                }
            }
        }
    }

    private void applyRemoteConfig() {
        // Copies the comment token from user state into the comment config; it runs at
        // construction and after each remote config change.
        CommentConfig.setToken(AppController.getInstance().getUserState().getCommentToken());
    }

    protected void updateForceLogoutThreshold() {
        try {
            // Exceptions while reading or storing the threshold are swallowed, leaving the stored
            // value as it was.
            int count = AppController.getInstance().getUserState().getForceLogoutErrorThreshold();
            getAccountStore().setForceLogoutErrorThreshold(count);
        } catch (Exception e) {
        }
    }

    private void refreshTitle() {
        // Runs the tab state syncer on the UI thread, so a title refresh can be requested from any
        // thread.
        activity.runOnUiThread(new TabStateSyncer(this));
    }

    final void refreshCount() {
        activity.syncCount();
    }

    final void requestCountSync() {
        // Same effect as refreshCount; both resync the activity's badge counts.
        refreshCount();
    }

    private void refreshUser(UserProfile2 profile) {
    }

    final void maybeRefreshTabs() {
        long interval = Clock.now() - getAccountStore().getLastGetVotedCommentsTime();
        // at most once an hour
        if (interval > 3600000L) {
            // The time is stored before the fetch starts, so the next fetch waits a full hour
            // whatever this one's outcome. E.g. a stored time of 0 gives an interval of the whole
            // clock value and fetches at once.
            getAccountStore().setLastGetVotedCommentsTime(Clock.now());
            taskController.fetchDefaultList();
        }
    }

    private void navigateDefaultTab() {
        // A stored tutorial time of 0 marks the first launch. Storing the current time makes this
        // branch run once only.
        boolean firstLaunch = getAccountStore().getAppTutorialLastShown() == 0;
        if (firstLaunch) {
            getAccountStore().setAppTutorialLastShown(Clock.now());
            // Queued with a null scope, so the handler re-posts this tab request on the default
            // bus once its start finds the user logged in.
            actionHandler.queueEvent(new RequestHomeTabNavigation("explore"), null);
            activity.getNavHelper().openWelcome();
        }
    }

    private void setUserAttributesIfNeeded() {
        // Starts the attributes task on the shared background executor, only for a logged-in user
        // whose attributes are not yet set.
        if (getNetworkHelper().isLoggedIn() && !TaplyticsHelper.isUserAttributesSet()) {
            new UserAttributesTask(this).executeOnExecutor(BackgroundExecutor.getExecutor(), new Void[0]);
        }
    }

    @Subscribe
    public void onPromptJoinGroupsEvent(PromptJoinGroupsEvent event) {
        // Logged-out users get the welcome screen. If the event's shown flag is set, the event is
        // also queued so it is replayed after login. Logged-in users go straight to the group
        // categories.
        if (!getNetworkHelper().isLoggedIn()) {
            if (event.shown) {
                actionHandler.queueEvent(event, null);
            }
            activity.getNavHelper().openWelcome();
        } else {
            activity.getNavHelper().openGroupCategories();
        }
    }

    @Subscribe
    public void onCookieSuccess(CookieSuccessEvent event) {
        refreshUser(null);
        // The cookie balance refresh is posted to the handler, not run inside the bus callback.
        handler.post(new CookieBalanceRefresher(this));
    }

    @Subscribe
    public void onGroupClick(GroupClickEvent event) {
        activity.getNavHelper().openGroupPostList(event.group.getKey());
    }

    @Subscribe
    public void onClaimRewardResponseEvent(ClaimRewardResponseEvent event) {
        String message = event.response.errorMessage;
        // Only a non-empty error message is shown, through a runnable posted to the handler.
        if (handler != null && !TextUtils.isEmpty(message)) {
            handler.post(new CoinTransactionNotifier(this, message));
        }
    }

    @Subscribe
    public void onSwitchToWritePost(MeMenuFragment.MenuClickEvent event) {
        if (activity != null) {
            activity.requestToWritePost();
        }
    }

    @Subscribe
    public void onUserLevelUp(UserLevelUpEvent event) {
        if (activity != null) {
            // Shows a toast only when the event carries a level and a non-empty message. The
            // runnable checks the message again before showing it.
            if (handler != null && event != null && event.getUserLevel() != null) {
                if (!TextUtils.isEmpty(event.getMessage())) {
                    handler.post(new LevelUpToastRunnable(this, event));
                }
            }
        }
    }
}
