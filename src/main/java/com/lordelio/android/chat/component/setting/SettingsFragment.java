/*
 * Runs a settings screen as a fragment. onCreateView inflates the layout and creates the
 * PushSettings store and one shared click listener. onResume clears any pending login, starts a
 * profile load and rebuilds the row list through SettingRowBuilderImpl. Rows are identified by
 * integer view ids. SettingsClickListener dispatches on those ids: switches update settingsStore,
 * rebuild the list and send "1" or "0" to the server, while other rows navigate or run debug
 * actions. Otto @Subscribe handlers receive events only between onStart and onStop, and most of
 * them post runnables to the main looper. Static accessors at the end let outside runnables and
 * tasks read and write private fields.
 */
package com.lordelio.android.chat.component.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseChatFragment;
import com.lordelio.android.chat.otto.auth.LoggedOutEvent;
import com.lordelio.android.chat.otto.home.RequestHomeTabNavigation;
import com.lordelio.android.chat.otto.post.AvatarImageSelectedEvent;
import com.lordelio.android.chat.otto.settings.AvatarSourceEvent;
import com.lordelio.android.chat.otto.settings.RefreshSettingUIEvent;
import com.lordelio.android.chat.otto.settings.RemoveTokenSuccessEvent;
import com.lordelio.android.chat.otto.settings.RequestClearCachesEvent;
import com.lordelio.android.chat.otto.settings.SettingsUpdatedEvent;
import com.lordelio.android.chat.otto.settings.ShowLoadingEvent;
import com.lordelio.android.chat.otto.settings.SyncSettingsProfileEvent;
import com.lordelio.android.chat.otto.settings.UpdateTokenSuccessEvent;
import com.lordelio.android.chat.ui.dialog.PeopleGenderFilterDialog;
import com.lordelio.android.group.core.otto.UserProfileFetchedEvent;
import com.lordelio.android.group.core.otto.response.UpdateAccountSettingsResponseEvent;
import com.evmevo.android.lib.chat.otto.RequestConnectXmppEvent;

import java.util.Arrays;
import java.util.List;

import com.facebook.drawee.backends.pipeline.Fresco;

import unnamed.FrescoImageLoader;
import unnamed.AccountUpdateRunnable;
import unnamed.AppContext;
import unnamed.AppController;
import unnamed.AppNavigator;
import unnamed.AuthHelper;
import unnamed.BackgroundExecutor;
import unnamed.Clock;
import unnamed.DigitsEventController;
import unnamed.EventBus2;
import com.squareup.otto.Subscribe;
import unnamed.GenderFilterListener;
import unnamed.GroupApiTaskController;
import unnamed.LoadSettingsProfileTask;
import unnamed.LoginUser;
import unnamed.PendingActionHandler;
import unnamed.PushSettings;
import unnamed.ResetDataTask;
import unnamed.SettingRowBuilder;
import unnamed.SettingRowBuilderImpl;
import unnamed.SettingsCheckRunnable;
import unnamed.SettingsCleanupRunnable;
import unnamed.SettingsLoadTask;
import unnamed.SettingsRefreshRunnable;
import unnamed.SettingsReloadRunnable;
import unnamed.SettingsRefreshRunnable3;
import unnamed.SettingsToggleListener;
import unnamed.SocialConnectController;
import unnamed.UserProfile2;
import unnamed.ViewFinder;

public class SettingsFragment extends BaseChatFragment {


    /**
     * Created in onCreateView and handed to every SettingRowBuilderImpl and to the top layout, so
     * all rows share one dispatcher.
     */
    protected View.OnClickListener clickListener;
    /**
     * Read only in onCreateView. refreshAll later hides the top layout regardless of this value.
     */
    protected boolean visible = true;
    public boolean pendingRefresh;
    public boolean loading = false;

    /**
     * A new instance is made on every onCreateView and passed to each builder, so row states come
     * from whichever instance the current view created.
     */
    public PushSettings settingsStore;
    /**
     * Replaced on each buildSettingsList call. The click handler reads switch states through it,
     * so a list must have been built before any switch row is clicked.
     */
    protected SettingRowBuilder optionList;

    private LayoutInflater inflater;
    /**
     * Written only through the static setters at the end of the class.
     */
    private String userId;
    private String sessionToken;
    private String inviteCode;
    private String webToken;
    /**
     * Shown by addStatusRow when the list is built and by updateStatusText afterwards. It stays
     * null until setStatusText is called.
     */
    private String statusText;

    /**
     * Wraps the activity navigation helper and follows the fragment lifecycle. Clicks on rows 30
     * and 31 queue home tab navigation through it.
     */
    private PendingActionHandler bus;
    /**
     * Sends setting changes as "1"/"0" strings and the selected avatar's media path.
     */
    private GroupApiTaskController dataManager;

    /**
     * Taken from the activity in onCreate and used only to pick the avatar upload source.
     */
    AppNavigator navHelper;


    /**
     * Registered as a lifecycle hook and exposed through chatHelperOf.
     */
    private SocialConnectController chatHelper;
    private DigitsEventController viewHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each helper is built from the current activity and then added with addLifecycleHook, so
        // it follows this fragment's lifecycle from creation on.
        super.onCreate(savedInstanceState);

        bus = new PendingActionHandler(getActivityNavHelper());
        dataManager = new GroupApiTaskController(getActivity());

        navHelper = getBaseActivity2().getNavHelper();
        addLifecycleHook(bus);

        this.chatHelper = new SocialConnectController(getBaseActivity2());
        addLifecycleHook(chatHelper);
        this.viewHelper = new DigitsEventController(getBaseActivity2());
        addLifecycleHook(viewHelper);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the row-building methods that inflate later. They depend on it, so none of them
        // may run before the view is created.
        this.inflater = inflater;
        // Inflated without a parent. The store and the listener are created after inflation and
        // before any list build can use them.
        View view = inflater.inflate(2130968768, null);
        LinearLayout join = ViewFinder.findLinearLayout(view, R.id.layoutTopUser);
        join.setVisibility(visible ? View.VISIBLE : View.GONE);
        settingsStore = new PushSettings();
        clickListener = new SettingsClickListener();
        join.setOnClickListener(clickListener);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

        // From here until onStop, the @Subscribe methods below receive posted events.
        EventBus2.register(this);

        // A Handler created without a looper binds to the calling thread's looper; onStart runs on
        // the main thread. SettingsCheckRunnable runs one second later.
        Handler handler = new Handler();
        handler.postDelayed(new SettingsCheckRunnable(this), 1000);

        // Goes through a main-looper post, so the loading state is hidden only after the queued
        // runnable runs.
        setLoadingVisible(false);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Matches the registration in onStart; events posted after this point no longer reach this
        // fragment.
        EventBus2.unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The pending login is cleared first so the session reset happens before fetchUserProfile
        // reads the session user. refreshAll calls fetchUserProfile again, so every resume starts
        // two profile load tasks.
        resetPendingLogin();
        fetchUserProfile();
        refreshAll();
    }

    private void resetPendingLogin() {
        // reset pending login
        if (AppController.getInstance().getUserState().hasPendingLogin()) {
            AppController.getInstance().getUserState().setPendingLogin(false);
            getSessionManager().reset();
        }
    }


    private void fetchUserProfile() {
        // Does nothing when no user is logged in. getUserIdOrNull may still give null, and the
        // task receives that value as it is.
        if (getSessionManager().getUser() != null) {
            LoginUser loginUser = getSessionManager().getUser();
            String userId = getSessionManager().getUserIdOrNull();
            LoadSettingsProfileTask task = new LoadSettingsProfileTask(this, userId, loginUser);
            task.executeOnExecutor(BackgroundExecutor.getExecutor());
        }
    }


    private void refreshAll() {
        // Without a view (before onCreateView or after the view is destroyed) only the profile
        // fetch runs. With a view, the order is: hide the top layout, rebuild rows, set the
        // version text, then update the badge.
        fetchUserProfile();

        if (getView() != null) {
            hideSettingsLayout();
            buildSettingsList();
            showVersion();
            updateBadgeVisibility();
        }
    }


    private void hideSettingsLayout() {
        if (getView() != null) {
            // Hides the top user layout that onCreateView may have made visible.
            ViewFinder.findLinearLayout(getView(), R.id.layoutTopUser).setVisibility(View.GONE);
        }
    }


    private void updateBadgeVisibility() {
        if (getView() != null) {
            // Looks up the row with id 57, the row whose click runs claimDailyReward. If the row
            // or its badge is missing, nothing changes.
            View wrapper = ViewFinder.findView(getView(), 57);
            if (wrapper != null) {
                View badge = wrapper.findViewById(R.id.badgeCount1B);
                if (badge != null) {
                    // The badge is shown only for a positive count: a count of 3 shows it, and 0
                    // hides it.
                    if (getTaskRunner().getNewRewardCount() > 0) {
                        badge.setVisibility(View.VISIBLE);
                    } else {
                        badge.setVisibility(View.GONE);
                    }
                }
            }
        }
    }



    protected View createSectionHeader(String title) {
        // A null or empty title leaves whatever text the inflated layout already holds.
        LinearLayout wrapper = (LinearLayout) inflater.inflate(2130968931, null);

        TextView textView = ViewFinder.findTextView(wrapper, R.id.textView);
        if (textView != null) {

            if (!TextUtils.isEmpty(title)) {
                textView.setText(title);
            }
        }

        return wrapper;
    }

    private View createRatingBar(int ratingValue) {

        LinearLayout wrapper = (LinearLayout) inflater.inflate(2130968928, null);
        // Always adds five star views. The first layout is used while ratingValue > i. For
        // example, a value of 3 uses it for i = 1 and 2, and the other layout for i = 3 to 5. A
        // value of 5 gives four of the first layout, and zero or less gives none.
        for (int i = 1; i <= 5; i++) {
            View star;
            if (ratingValue > i) {
                star = inflater.inflate(2130968929, null);
            } else {
                star = inflater.inflate(2130968930, null);
            }

            wrapper.addView(star);
        }
        return wrapper;
    }


    protected View createSwitchRow(String title, boolean checked) {

        ViewGroup view = (ViewGroup) inflater.inflate(2130968932, null);
        SwitchCompat switchView = (SwitchCompat) view.findViewById(R.id.swMobile);
        // The title is stored as the tag so the shared SettingsToggleListener can tell switches
        // apart. The checked state is set before the listener is attached, so this initial
        // setChecked does not trigger it.
        switchView.setTag(title);
        switchView.setChecked(checked);
        switchView.setOnCheckedChangeListener(new SettingsToggleListener(this));

        return view;
    }


    /**
     * build a view based on the settings
     */
    public void buildSettingsList() {
        // Builds nothing without a view. Each call makes a new builder over layoutContainer with
        // the current store and listener. The row ids used here are the ones SettingsClickListener
        // dispatches on.
        if (getView() != null) {
            LinearLayout wrapper = ViewFinder.findLinearLayout(getView(), R.id.layoutContainer);
            optionList = new SettingRowBuilderImpl(wrapper, settingsStore, clickListener);

            optionList.setRowBackground(0);
            optionList.setFlags(Gravity.CENTER_VERTICAL);

            optionList.addHeader(getString(2131297153));
            if (isLoggedIn()) {
                addStatusRow(optionList);
                // The rating row needs both a logged-in session and an authenticated controller.
                // If the user is not found in the post manager, karma stays 0 and every star uses
                // the second layout.
                if (AppController.getInstance().isAuthenticated()) {
                    String userId = getSessionManager().getUserIdOrNull();
                    UserProfile2 userProfile = getImageLoader().getPostManager().findUser(userId, null, true);
                    int karmaPoints = 0;
                    if (userProfile != null) {
                        karmaPoints = userProfile.getKarmaOrZero();
                    }
                    optionList.addCustomRow(44, getString(2131297165), null, createRatingBar(karmaPoints), true);
                }
            }
            // Added for every user. Its id 52 is in the isSettingToggle list, so clicking it only
            // flips the local store.
            optionList.addItem(52, getString(2131297189), null);
            optionList.addSpacer(2131427774);
            if (isLoggedIn()) {
                optionList.addSectionBreak();
                optionList.addHeader(getString(2131297151));
                // Account rows: 25 opens profile editing, 24 opens the password editor, 64 opens
                // linked accounts and 109 opens notification settings.
                optionList.addRow(25, getString(2131297122), null, false);
                optionList.addRow(24, getString(2131297114), null, false);
                optionList.addRow(64, getString(2131297158), null, false);
                optionList.addRow(109, getString(2131297172), null, false);
                optionList.addSpacer(2131427774);
            }

            // isLoggedIn() is this same isLoggedIn() check, so this block appears under the same
            // condition as the account block above.
            if (getAppSession().isLoggedIn()) {
                optionList.addSectionBreak();
                optionList.addSpacer(2131427774);
                // Row 53 asks for logout confirmation and row 4 asks for confirmation before
                // clearing caches.
                optionList.addRow(53, getString(2131297115), null, false);
                optionList.addRow(4, getString(2131297161), null, false);
                optionList.addSpacer(2131427774);
                optionList.addSectionBreak();
            }


        }
    }


    protected void addStatusRow(SettingRowBuilder optionList) {

        // Every list build starts a SettingsLoadTask. The header is filled from statusText as it
        // is at this moment, and updateStatusText rewrites it once a new value arrives.
        new SettingsLoadTask(this).executeOnExecutor(BackgroundExecutor.getExecutor());

        View textWrapper = createSectionHeader(statusText);
        String title = getString(2131297159);
        // The last addCustomRow argument is true only when statusText is exactly empty. Both null
        // and any non-empty text give false.
        if (statusText != null && statusText.equals("")) {
            optionList.addCustomRow(23, title, null, textWrapper, true);
        } else {
            optionList.addCustomRow(23, title, null, textWrapper, false);
        }
    }

    public void updateStatusText() {
        View view = getView();
        if (view != null) {
            // Finds row 23, built by addStatusRow, and writes the current statusText into it. If
            // the view, the row or the text view is missing, nothing changes.
            View statusView = ViewFinder.findView(view, 23);
            if (statusView != null) {
                TextView tvTitle = ViewFinder.findTextView(statusView, R.id.textView);
                if (tvTitle != null) {
                    tvTitle.setText(statusText);
                }
            }

        }
    }


    private void showVersion() {
        // Uses getView() without a null check. refreshAll calls it only after confirming the view
        // exists.
        TextView tvVersion = ViewFinder.findTextView(getView(), R.id.key);
        tvVersion.setText("Version " + getApiClient().versionName);
    }


    private void saveSetting(int settingType, String apiKey, boolean isEnabled) {
        // When offline, a dialog is shown and nothing is stored or sent. When online, the local
        // store is updated and the UI rebuilt before the request goes out. For example, isEnabled
        // true sends "1" under apiKey.
        if (isChatEnabled()) {
            settingsStore.setSettingEnabled(settingType, isEnabled);
            refreshAll();


            dataManager.updateSetting(apiKey, (isEnabled) ? "1" : "0");

        } else {
            getDialogHelper2().showNoNetworkDialog();
        }
    }


    private boolean isSettingToggle(int settingType) {
        // Ids in this fixed list flip only the local store and rebuild the list, with no server
        // call. Ids 8 and 9 are not in it; they are handled separately.
        List<Integer> settings = Arrays.asList(
                52,
                100,
                105,
                101,
                102,
                107,
                103,
                104,
                106,
                108
        );
        return settings.contains(settingType);
    }


    private void ensureLoggedIn(boolean isEnabled) {
        // Only checks connectivity and shows the no-network dialog when offline.
        if (!isChatEnabled()) {
            getDialogHelper2().showNoNetworkDialog();
        }
    }

    @Subscribe
    public void onShowLoadingEvent(ShowLoadingEvent evt) {
        // Lets other components toggle the loading indicator through the event bus.
        setLoadingVisible(evt.visible);
    }

    private void setLoadingVisible(boolean visible) {
        // Posting to the main looper makes this callable from any thread, because
        // AccountUpdateRunnable then runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new AccountUpdateRunnable(this, visible));
    }


    @Subscribe
    public void onRemoveTokenSuccess(RemoveTokenSuccessEvent evt) {
        // Rebuilds the rows so they reflect the token change.
        buildSettingsList();
    }

    @Subscribe
    public void onUpdateTokenSuccess(UpdateTokenSuccessEvent evt) {
        buildSettingsList();

        if (evt.status == 1) {
        }
    }

    @Subscribe
    public void onSettingsUpdated(SettingsUpdatedEvent evt) {
        // Rebuilds the rows after settings are updated elsewhere.
        buildSettingsList();
        if (evt.value == 1) {
        }

    }


    @Subscribe
    public void onRequestRefreshSettingUI(RefreshSettingUIEvent event) {
        // Posted to the main looper, so the reload runs on the UI thread whichever thread
        // delivered the event.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SettingsReloadRunnable(this));

    }


    @Subscribe
    public void onLoggedOut(LoggedOutEvent evt) {
        // Refreshing after logout rebuilds the list, and the rows that depend on being logged in
        // are rebuilt only when isLoggedIn() is true.
        refreshAll();
    }


    @Subscribe
    public void onRequestClearCachesEvent(RequestClearCachesEvent evt) {
        // The toast is shown first; the reset itself runs on the background executor.
        showToastResId(2131297116);
        ResetDataTask task = new ResetDataTask(this);
        task.executeOnExecutor(BackgroundExecutor.getExecutor());
    }


    @Subscribe
    public void onUpdateAccountSettingsResponse(UpdateAccountSettingsResponseEvent event) {
        Handler h = getHandler();
        // Posted on the fragment's own handler from getHandler(), unlike the other handlers, which
        // create a main-looper Handler.
        h.post(new AccountUpdateRunnable(this, event));
    }


    @Subscribe
    public void onAvatarSourceEvent(AvatarSourceEvent event) {
        // The default source opens gallery upload; any other source opens camera capture.
        if (event.isDefaultSource()) {
            navHelper.openGalleryUpload();
        } else {
            navHelper.openCaptureUpload();
        }
    }


    @Subscribe
    public void onSyncSettingsProfileEvent(SyncSettingsProfileEvent event) {
        Handler h = new Handler(Looper.getMainLooper());
        // The cleanup runs later on the main thread, not on the thread that delivered the event.
        h.post(new SettingsCleanupRunnable(this));
    }


    @Subscribe
    public void onUserProfileFetchedEvent(UserProfileFetchedEvent evt) {
        Handler h = new Handler(Looper.getMainLooper());
        // A fetched profile triggers a UI refresh runnable on the main thread.
        h.post(new SettingsRefreshRunnable(this));
    }


    @Subscribe
    public void onAvatarImageSelected(AvatarImageSelectedEvent evt) {
        Handler handler = new Handler(Looper.getMainLooper());
        // The UI runnable is queued for the main thread, while the media path request below is
        // issued immediately on the delivering thread with the "file" type.
        handler.post(new SettingsRefreshRunnable3(this));

        dataManager.requestMediaPath("file", evt.imagePath);
    }


    private void openProfileFeed() {
        // The navigation helpers that follow share one pattern: logged-out users go to the welcome
        // screen, and otherwise the screen opens for the current user id.
        if (isLoggedIn()) {
            String userId = getSessionManager().getUserIdOrNull();
            getActivityNavHelper().openProfile(userId, "", false, false);
        } else {
            getActivityNavHelper().openWelcome();
        }
    }


    private void openTimeList() {
        if (isLoggedIn()) {
            String userId = getSessionManager().getUserIdOrNull();
            // The list is keyed "time" and titled with a string resource.
            getActivityNavHelper().openUserPosts(userId, "time", getString(2131297166));
        } else {
            getActivityNavHelper().openWelcome();
        }
    }


    private void openWallList() {
        if (isLoggedIn()) {
            String userId = getSessionManager().getUserIdOrNull();
            // Sorted by "created_at" with the final flag true; openUpvoteList uses the same call
            // with false.
            getActivityNavHelper().openUserPostsFiltered(userId, "wall", "created_at", getString(2131297171), true);
        } else {
            getActivityNavHelper().openWelcome();
        }
    }

    private void openUpvoteList() {
        if (isLoggedIn()) {
            String userId = getSessionManager().getUserIdOrNull();
            getActivityNavHelper().openUserPostsFiltered(userId, "upvote", "created_at", getString(2131297170), false);
        } else {
            getActivityNavHelper().openWelcome();
        }
    }

    private void openReadList() {
        if (isLoggedIn()) {
            String userId = getSessionManager().getUserIdOrNull();
            // Uses the alternate filtered opener, sorted by "read_at".
            getActivityNavHelper().openUserPostsFilteredAlt(userId, "read", "read_at", getString(2131297168), false);
        } else {
            getActivityNavHelper().openWelcome();
        }
    }


    private void openUserPosts() {
        if (isLoggedIn()) {
            String userId = getSessionManager().getUserIdOrNull();
            // Opens the joined-groups screen for the current user.
            getActivityNavHelper().openJoinedGroups(userId);
        } else {
            getActivityNavHelper().openWelcome();
        }
    }

    private void openBookmarks() {
        if (isLoggedIn()) {
            // The only helper here that passes no user id.
            getActivityNavHelper().openMyLevel(false);
        } else {
            getActivityNavHelper().openWelcome();
        }
    }


    private void claimDailyReward() {
        if (isLoggedIn()) {
            String userId = getSessionManager().getUserIdOrNull();
            // The analytics event carries the user id as its label.
            getActivityNavHelper().openRewards();
            getLogger().logEventWithLabel("UserCounter", "TapDailyReward", userId);
        } else {
            getActivityNavHelper().openWelcome();
        }
    }


    protected boolean isLoggedIn() {
        return getAppSession().isLoggedIn();
    }


    private boolean isChatEnabled() {
        // Reports network connectivity. Both saveSetting and ensureLoggedIn use it as their gate.
        return AppContext.getInstance().isNetworkConnected();
    }


    protected boolean hasVibrator() {
        // Any exception, including a null activity after detach, makes this return false.
        try {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            return vibrator != null && vibrator.hasVibrator();
        } catch (Exception e) {

        }
        return false;
    }

    private void vibrate(long durationInMilis) {
        // Failures, including a missing activity, are ignored, so the vibration is simply skipped.
        try {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(durationInMilis);
            }

        } catch (Exception e) {

        }
    }


    private void showInviteDialog() {

        // Nothing happens when AppInviteDialog.canShow() is false.
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl("https://app.example")
                    .build();
            AppInviteDialog.show(getActivity(), content);
        }

    }

    protected void shareProfile() {
        String userId = getSessionManager().getUserIdOrNull();
        // Nothing happens when the user id is null or empty, or when the profile is not found
        // locally. The signature fills the format string, and an empty getCountryCode value falls
        // back to a fixed link.
        if (!TextUtils.isEmpty(userId)) {
            UserProfile2 userProfile = getImageLoader().getPostManager().findUser(userId, null, true);
            if (userProfile != null) {

                String textMore = getString(2131296527);
                String codeStr = String.format(getString(2131296526), userProfile.getSignature());
                String link = userProfile.getCountryCode();

                if (TextUtils.isEmpty(link)) {
                    link = "http://app.example/";
                }

                getLogger().logEventWithLabel("UserCounter", "ShareProfile", userProfile.getUsername());
                getDialogHelper2().showGeneralShareDialog(textMore, codeStr, link);
            }
        }

    }


    public void forceCrash() {
        // Reached by clicking row 27.
        throw new RuntimeException("This is a crash");
    }


    public void showGenderFilter() {
        // Any exception while building or showing the dialog is swallowed, so the click then has
        // no visible effect.
        try {
            PeopleGenderFilterDialog.newInstance()
                    .setDismissListener(GenderFilterListener.create(this))
                    .show(getChildFragmentManager(), null);
        } catch (Exception ignored) {

        }

    }

    /**
     * Maps each clicked view's id to an action. The ids are the row ids given to the builder, plus
     * the top layout's resource id.
     */
    class SettingsClickListener implements View.OnClickListener {

        private SettingsClickListener() {
        }


        @Override
        public void onClick(View view) {
            int type = view.getId();
            boolean oldValue = true;

            if (type == 5) {

                // For push switches, the current checked state is read through optionList and its
                // negation is saved. For example, a checked switch calls saveSetting with false,
                // which sends "0". The analytics event follows the new state.
                oldValue = optionList.getSwitch(view).isChecked();
                saveSetting(type, "enable_message_push_noti", !oldValue);

                if (!oldValue) {
                    getLogger().logEvent("Notification", "ChatPushEnabled");
                } else {
                    getLogger().logEvent("Notification", "ChatPushDisabled");
                }

            } else if (type == 70) {
                // The push switches from here down follow the same pattern, each under its own
                // server key.
                oldValue = optionList.getSwitch(view).isChecked();
                saveSetting(type, "enable_upvote_push_noti", !oldValue);
            } else if (type == 71) {
                oldValue = optionList.getSwitch(view).isChecked();
                saveSetting(type, "enable_comment_push_noti", !oldValue);
            } else if (type == 72) {
                oldValue = optionList.getSwitch(view).isChecked();
                saveSetting(type, "enable_comment_reply_push_noti", !oldValue);
            } else if (type == 73) {
                oldValue = optionList.getSwitch(view).isChecked();
                saveSetting(type, "enable_comment_upvote_push_noti", !oldValue);
            } else if (type == 74) {
                oldValue = optionList.getSwitch(view).isChecked();
                saveSetting(type, "enable_comment_mention_push_noti", !oldValue);
            } else if (type == 80) {
                oldValue = optionList.getSwitch(view).isChecked();
                saveSetting(type, "enable_chat_request_push_noti", !oldValue);
            } else if (type == 81) {
                oldValue = optionList.getSwitch(view).isChecked();
                saveSetting(type, "enable_chat_accept_push_noti", !oldValue);
            } else if (type == 90) {
                oldValue = optionList.getSwitch(view).isChecked();
                saveSetting(type, "enable_user_upvote_push_noti", !oldValue);
            } else if (type == 91) {
                oldValue = optionList.getSwitch(view).isChecked();
                saveSetting(type, "enable_user_downvote_push_noti", !oldValue);
            } else if (type == 115) {
                oldValue = optionList.getSwitch(view).isChecked();
                saveSetting(type, "enable_post_coin_send_push_noti", !oldValue);
            } else if (type == 114) {
                oldValue = optionList.getSwitch(view).isChecked();
                saveSetting(type, "enable_user_coin_send_push_noti", !oldValue);
            } else if (type == 116) {
                oldValue = optionList.getSwitch(view).isChecked();
                saveSetting(type, "enable_comment_coin_send_push_noti", !oldValue);
            } else if (type == 111) {
                oldValue = optionList.getSwitch(view).isChecked();
                saveSetting(type, "enable_post_coin_receive_push_noti", !oldValue);
            } else if (type == 110) {
                oldValue = optionList.getSwitch(view).isChecked();
                saveSetting(type, "enable_user_coin_receive_push_noti", !oldValue);
            } else if (type == 113) {
                oldValue = optionList.getSwitch(view).isChecked();
                saveSetting(type, "enable_comment_coin_receive_push_noti", !oldValue);
            } else if (type == 112) {
                oldValue = optionList.getSwitch(view).isChecked();
                saveSetting(type, "enable_contributor_lose_push_noti", !oldValue);
            } else if (type == 120) {
                oldValue = optionList.getSwitch(view).isChecked();
                saveSetting(type, "enable_follow_user_push_noti", !oldValue);
            } else if (type == 121) {
                oldValue = optionList.getSwitch(view).isChecked();
                saveSetting(type, "enable_followed_user_create_post_push_noti", !oldValue);
            } else if (type == 8 || type == 9) {
                // Vibration (8) and sound (9) write the store and rebuild before saveSetting does
                // so again, so the local value changes even when offline and nothing is sent.
                // Enabling vibration plays a 250 ms preview.
                oldValue = optionList.getSwitch(view).isChecked();
                boolean checked = !oldValue;
                settingsStore.setSettingEnabled(type, checked);
                if (type == 8 && checked) {
                    vibrate(250L);
                }
                // reloadSettings runs refreshAll, which also starts another profile load task.
                SettingsFragment.reloadSettings(SettingsFragment.this);

                if (type == 8) {
                    saveSetting(type, "enable_vibration_push_noti", checked);
                } else {
                    saveSetting(type, "enable_sound_push_noti", checked);
                }

            } else if (isSettingToggle(type)) {
                // The other listed toggles change only local state; they never call saveSetting.
                oldValue = optionList.getSwitch(view).isChecked();
                boolean checked = !oldValue;
                settingsStore.setSettingEnabled(type, checked);
                reloadSettings(SettingsFragment.this);
            } else if (type == 3) {
                getActivityNavHelper().openFacebookPage();
            } else if (type == 4) {
                getDialogHelper2().showClearCachesConfirmDialog();
            } else if (type == 10) {
                getLogger().logEvent("FeedbackCounter", "SelectSuggestion");

                // Counts are flushed before the screen is left. Feedback opens with type "1" for
                // suggestions and "2" for reports.
                getLogger().flushCounts();

                getActivityNavHelper().openFeedback("1", 0);
            } else if (type == 11) {
                getLogger().logEvent("FeedbackCounter", "SelectReport");

                getLogger().flushCounts();

                getActivityNavHelper().openFeedback("2", 0);
            } else if (type == 12) {
                getLogger().logEvent("FeedbackCounter", "SelectRate");

                getLogger().flushCounts();

                AppController.getInstance().getContentRouter().getRatingHelper().show(
                        getActivity().getSupportFragmentManager());

            } else if (type == 26) {
                shareProfile();
            } else if (type == 20) {
                getDialogHelper2().showChatConnectionOptionDialog();
            } else if (type == 21) {
                showInviteDialog();
            } else if (type == 22) {
                getActivityNavHelper().openSettingsOptions();
            } else if (type == 2) {
                // Row 2 only looks up its switch and changes no state.
                optionList.getSwitch(view);
            } else if (type == 30) {
                // Rows 30 and 31 act the same: queue navigation to the "explore" home tab, then
                // open the welcome screen with referrer "profile".
                bus.queueEvent(new RequestHomeTabNavigation("explore"), null);
                getActivityNavHelper().openWelcomeFromReferrer("profile");
            } else if (type == 31) {
                bus.queueEvent(new RequestHomeTabNavigation("explore"), null);
                getActivityNavHelper().openWelcomeFromReferrer("profile");
            } else if (type == 32) {
                openProfileFeed();
            } else if (type == R.id.layoutTopUser) {
                // A click on the top user layout behaves like row 32.
                openProfileFeed();
            } else if (type == 37) {
                openTimeList();
            } else if (type == 130) {
                openWallList();
            } else if (type == 46) {
                openUserPosts();
            } else if (type == 51) {
                getActivityNavHelper().openMyFeeds();
            } else if (type == 44) {
                openBookmarks();
            } else if (type == 49) {
                openUpvoteList();
            } else if (type == 63) {
                openReadList();
            } else if (type == 25) {
                // Opens the profile with the third flag true, unlike openProfileFeed, and without
                // a login check.
                String userId = getSessionManager().getUserIdOrNull();
                getActivityNavHelper().openProfile(userId, "", true, false);
            } else if (type == 58) {
                getActivityNavHelper().openProfileIntro();
            } else if (type == 24) {
                getActivityNavHelper().openPasswordEdit();
            } else if (type == 64) {
                getActivityNavHelper().openLinkedAccounts();
            } else if (type == 109) {
                getActivityNavHelper().openNotificationSettings();
            } else if (type == 57) {
                claimDailyReward();
            } else if (type == 53) {
                getDialogHelper2().showLogoutConfirmDialog();
            } else if (type == 23) {
                getActivityNavHelper().openCountryPicker();
            } else if (type == 45) {
                getActivityNavHelper().openDebugOptions();
            } else if (type == 40) {
                // Debug action: both chat tokens are overwritten with invalid values, then an XMPP
                // reconnect is requested to exercise token renewal.
                getTaskRunner().setChatToken("DEBUG_INVALID_CHAT_TOKEN");
                getTaskRunner().setXmppToken("INVALID_CHAT_TOKEN");
                showShortToast("Expired CHAT token");
                EventBus2.post(new RequestConnectXmppEvent());
            } else if (type == 41) {
                getTaskRunner().setUserSecret("");
                // Sets the secret expiry 60 s in the past: a clock of 1,000,000 s gives 999,940.
                getTaskRunner().setUserSecretExpiry((Clock.now() / 1000) - 60);
            } else if (type == 27) {
                forceCrash();
            } else if (type == 42) {
                Fresco.getImagePipeline().clearCaches();
            } else if (type == 140) {
                FrescoImageLoader.clearDiskCache();
            } else if (type == 141) {
                Fresco.getImagePipeline().clearMemoryCaches();
            } else if (type == 50) {
                getImageLoader().clearCachedPosts();
            } else if (type == 43) {
                getTaskRunner().setCheckProfileOnce(0);
            } else if (type == 47) {
                AppController.getInstance().getConfigHolder().setProUser(true);
            } else if (type == 48) {
                new AuthHelper(getBaseActivity2());
                // Sets the web token expiry four hours ahead (14,400 s): 1,000,000 s gives
                // 1,014,400. The access token is replaced with an invalid value, and for gplus,
                // facebook and digits logins so is the user secret.
                int expire = (int) (Clock.now() / 1000L) + 60 * 60 * 4;
                getTaskRunner().setTokenExpiryTime(expire);
                getTaskRunner().setAccessToken("DEBUG_INVALID_WEB_ACCESS_TOKEN");

                if ("gplus".equals(getTaskRunner().getLoginMethod())
                        || "facebook".equals(getTaskRunner().getLoginMethod()) ||
                        "digits".equals(getTaskRunner().getLoginMethod())
                        ) {
                    getTaskRunner().setUserSecret("DEBUG_INVALID_WEB_USER_SECRET");
                    getTaskRunner().setUserSecretExpiry(expire);
                }

                showShortToast("WEB_EXPIRED=" + getSessionManager().isTokenExpired());

            } else if (type == 34) {
                new AuthHelper(getBaseActivity2());
                // Like row 48, but the expiry is 60 s in the past, and only gplus and facebook
                // logins get the invalid secret.
                int expire = (int) (Clock.now() / 1000L) - 60;
                getTaskRunner().setTokenExpiryTime(expire);
                getTaskRunner().setAccessToken("DEBUG_INVALID_WEB_ACCESS_TOKEN");

                if ("gplus".equals(getTaskRunner().getLoginMethod())
                        || "facebook".equals(getTaskRunner().getLoginMethod())  ) {
                    getTaskRunner().setUserSecret("DEBUG_INVALID_WEB_USER_SECRET");
                    getTaskRunner().setUserSecretExpiry(Clock.now() / 1000 - 60);
                }

                showShortToast("WEB_EXPIRED=" + getSessionManager().isTokenExpired());

            } else if (type == 35) {
                // Moves the expiry 60 s ahead and leaves the token itself unchanged.
                int expire = (int) (Clock.now() / 1000L) + 60;
                getTaskRunner().setTokenExpiryTime(expire);
                showShortToast("WEB_EXPIRED=" + getSessionManager().isTokenExpired());
            } else if (type == 36) {
                // Builds a multi-line diagnostic string and shows it as a toast. A TTL is expiry
                // minus now in seconds: an expiry of 1,000,300 at 1,000,000 gives 300.
                int now = (int) (Clock.now() / 1000);
                new AuthHelper(getBaseActivity2());
                String copyText = "METHOD=" + getTaskRunner().getLoginMethod();
                copyText += "\n SECRET_TTL=" + (getTaskRunner().getUserSecretExpiry() - Clock.now() / 1000) + "(" + getTaskRunner().getUserSecretExpiry() + ")";
                copyText += "\n ENCRYPTED=" + getTaskRunner().getUserSecret();
                copyText += "\n DECRYPTED=" + getTaskRunner().decryptUserSecret();

                copyText += "\n";
                copyText += "\n WEB_TOKEN=" + getSessionManager().getAccessToken();
                copyText += "\n WEB_EXPIRED=" + getSessionManager().isTokenExpired();
                copyText += "\n WEB_TTL=" + (getTaskRunner().getTokenExpiryTime() - now);

                copyText += "\n";
                copyText += "\n CHAT_TOKEN=" + getTaskRunner().getChatToken();

                showShortToast(copyText);

            } else if (type == 38) {
                getBaseActivity2().getSocialController().login();
            } else if (type == 39) {
                getBaseActivity2().getSocialController().logout();
            } else if (type == 54) {
                // Uses the Play Billing static test product id for the purchase and consume debug
                // rows.
                getBaseActivity2().getIAPController().startPurchase("android.test.purchased");
            } else if (type == 55) {
                getBaseActivity2().getIAPController().consumePurchase("android.test.purchased");
            } else if (type == 28) {
                showGenderFilter();
            }

        }

    }


    /**
     * Static accessors that let outside classes such as tasks and runnables reach private state.
     * Each setter returns the value it stored.
     */
    public static GroupApiTaskController dataManagerOf(SettingsFragment settingFragment) {
        return settingFragment.dataManager;
    }


    public static String setUserId(SettingsFragment settingFragment, String mUserId) {
        settingFragment.userId = mUserId;
        return mUserId;
    }


    public static String userIdOf(SettingsFragment settingFragment) {
        return settingFragment.userId;
    }


    public static String setSessionToken(SettingsFragment settingFragment, String sessionToken) {
        settingFragment.sessionToken = sessionToken;
        return sessionToken;
    }


    public static String setInviteCode(SettingsFragment settingFragment, String inviteCode) {
        settingFragment.inviteCode = inviteCode;
        return inviteCode;
    }


    public static void hideSettingsLayoutOf(SettingsFragment settingFragment) {
        settingFragment.hideSettingsLayout();
    }


    public static SocialConnectController chatHelperOf(SettingsFragment settingFragment) {
        return settingFragment.chatHelper;
    }


    public static String setWebToken(SettingsFragment settingFragment, String pushToken) {
        settingFragment.webToken = pushToken;
        return pushToken;
    }


    public static String webTokenOf(SettingsFragment settingFragment) {
        return settingFragment.webToken;
    }


    /**
     * Only stores the value. updateStatusText must be called to show it in an existing row.
     */
    public static String setStatusText(SettingsFragment settingFragment, String status) {
        settingFragment.statusText = status;
        return status;
    }


    public static void requestRefresh(SettingsFragment settingFragment) {
        // Both static refresh entry points call refreshAll, so each of them also starts a profile
        // load task.
        settingFragment.refreshAll();
    }


    public static void reloadSettings(SettingsFragment fragment) {
        fragment.refreshAll();
    }
}
