/*
 * Hosts the app's main screen: a ViewPager of top-level tabs driven by a BottomBar, plus an inline
 * post composer shown in a popup window. onCreate wires the pager, adapter, presenters and
 * tab-selection handler, registers the presenters as lifecycle hooks, and on a fresh launch reads
 * intent extras into mInitTab, sActivitiesSubTab and mPendingPostId. onResume then consumes those
 * values once, switching the pager and opening a pending post, while onNewIntent refreshes the
 * same fields for an instance that is already running. Results kept from onActivityResult and the
 * sub-tab request made in onResume are posted through EventBus2 later, in onResumeFragments.
 * Cookie animations are scheduled with a delay that is longer on a fresh launch than on a new
 * intent.
 */
package com.lordelio.android.chat.component.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.chat.component.group.postlist.GeneralPostListFragment;
import com.lordelio.android.chat.component.room.ActivitiesFragment;
import com.lordelio.android.chat.component.user.UserHeadlinesView;
import com.lordelio.android.chat.otto.auth.LogoutEvent;
import com.lordelio.android.chat.otto.home.RequestHomeSubTabNavigation;
import com.lordelio.android.chat.otto.home.SyncMainTabBubbleEvent;
import com.lordelio.android.chat.otto.post.AvatarImageSelectedEvent;
import com.lordelio.android.library.rlogger.R;
import com.roughike.bottombar.BottomBar;
import com.evmevo.android.lib.widget.PagerSlidingTabStripWithState;
import com.evmevo.android.lib.widget.inlinecomposer.ComposerView;

import unnamed.AppController;
import unnamed.NetworkStateController;
import unnamed.ComposerModule;
import unnamed.FeedbackPlayStoreTracker;
import unnamed.HomeNotifPresenter;
import unnamed.CreatePostPresenter;
import unnamed.ReminderTask;
import unnamed.TabBadgeTask;
import unnamed.ParticleRunnable;
import unnamed.HomeController;
import unnamed.HomeTabSelectionHandler;
import unnamed.HomePagerAdapter;
import unnamed.ShowTopTabVar;
import unnamed.ShowFollowingUserPostsVar;
import unnamed.PerformanceTracker;
import unnamed.TaplyticsHelper;
import unnamed.ListRefreshController;
import unnamed.GroupApiTaskController;
import com.plattysoft.leonids.ParticleSystem;
import unnamed.SyncQueue;
import unnamed.EventBus2;
import unnamed.ReminderScheduler;
import unnamed.BackPressListener;
import unnamed.BackgroundExecutor;
import unnamed.ViewFinder;

@SuppressWarnings("WeakerAccess")
public class HomeActivity extends BaseConnectActivity {

    /**
     * Scope key passed to GroupApiTaskController.setDeferredStart (true in onCreate, false in
     * onStart), to CreatePostPresenter, and used as the tag for exceptions logged from
     * onBackPressed.
     */
    public static final String SCOPE = "HomeActivity";
    // Intent params
    public static final String PARAM_COOKIE_AMOUNT = "cookie_amount";
    /**
     * Read by checkCookieAnimation; when true, a particle animation runs with the amount from
     * PARAM_COOKIE_AMOUNT.
     */
    public static final String PARAM_RUN_ANIMATION = "run_animation";
    /**
     * Read by checkShouldLogout; when true, a logout event is sent to the base login event
     * controller.
     */
    public static final String PARAM_SHOULD_LOGOUT = "should_logout";
    /**
     * Compared with the "from" extra in onCreate to log a reminder-driven launch.
     */
    public static final String FROM_REMINDER = "reminder";
    private static final String INTENT_KEY_TAB = "tab";
    private static final String INTENT_KEY_FROM = "from";
    private static final String INTENT_KEY_ACTIVITY_TAB = "activities_tab";
    /**
     * Tab value put in the intent by createProfileIntent; onResume maps "me" to the me tab.
     */
    private static final String NAV_TAB_PROFILE = "me";
    private static final String TAG = "HomeActivity";
    /**
     * Cookie animation delay for intents delivered through onNewIntent.
     */
    private static final long SMALL_ANIMATION_DELAY = 2000; //ms
    /**
     * Cookie animation delay for a fresh launch, set in onCreate before checkCookieAnimation runs.
     */
    private static final long LARGE_ANIMATION_DELAY = 5000; //ms
    /**
     * Static, so the sub-tab request outlives this instance; set from intent extras in onCreate
     * and onNewIntent, read through getActivitiesSubTab and cleared through resetActivitiesSubTab.
     */
    public static String sActivitiesSubTab;
    private static final int MAX_COOKIES_PARTICLES = 25;
    /**
     * Constant false, so initDebugView hides the debug text view on every resume.
     */
    private static final boolean DEBUG = false;
    /**
     * Saved in onSaveInstanceState; after recreation a positive value is put back as the badge of
     * the second bottom-bar item.
     */
    public int mBadgeCount;
    public BottomBar mBottomBar;
    private HomePagerAdapter mPagerAdapter;
    private SyncQueue mMorpheusNotifController;
    private ViewPager mPager;
    /**
     * Holds the result data of request 9002 until onResumeFragments posts it; cleared at the start
     * of every onActivityResult.
     */
    private Intent mOnActivityResultIntent = null;
    public ParticleSystem mParticleSystem;
    private HomeNotifPresenter mGroupNotifUnreadCounterModule;
    private FeedbackPlayStoreTracker mFeedbackEventController;
    private HomeTabSelectionHandler mPageChangeListener;
    private CreatePostPresenter mCreatePostEventController;
    private PagerSlidingTabStripWithState tabs = null;
    /**
     * Set once checkDefaultTab has moved the user to the groups tab, and persisted so recreations
     * skip that move; a restored bundle without the key yields true.
     */
    private boolean mGuestGoneExplore = false;
    private ListRefreshController mAppLoader;
    private NetworkStateController mNetworkStateController;
    private boolean mActivitiesShowBack;
    private boolean mIsPositionMeTab;
    private BackPressListener mBackListener;
    private boolean mIsChatRequestRelocated;
    /**
     * Tab requested by the launching intent; onResume applies it once and then sets it to null.
     */
    private String mInitTab;
    private String mPendingPostId;
    /**
     * Starts at the short delay; onCreate raises it to the long one on a fresh launch and
     * onNewIntent resets it to the short one.
     */
    private long mAnimationDelay = SMALL_ANIMATION_DELAY;
    /**
     * Guards setupInlineComposerViewStub so the composer view is attached at most once.
     */
    private boolean mHasComposerInflated = false;

    private HomeController mEventController;

    private ComposerModule mComposerModule;

    /**
     * Popup view and popup are created lazily by createPopupWindow and reused on later calls.
     */
    private View inflatedWindowView = null;
    private PopupWindow popup = null;
    /**
     * Created in onResume for the "feed" tab and posted, then cleared, in onResumeFragments.
     */
    private RequestHomeSubTabNavigation mRequestHomeSubTabNavigation;

    @Override
    public boolean isRequestLocationOnFirstLoad() {
        return true;
    }

    @Override
    public boolean isWaitingGPS() {
        return true;
    }

    @Override
    public boolean needConfirmBeforeClose() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        // Defers group API task start for this scope until onStart clears the flag.
        GroupApiTaskController.setDeferredStart(SCOPE, true);

        // The composer module is created before super.onCreate; setupInlineComposerView configures
        // it later, once the content view exists.
        setupInlineComposer(savedInstanceState);

        super.onCreate(savedInstanceState);

        TaplyticsHelper.getOrRegisterInstance(new ShowFollowingUserPostsVar(getApplicationContext()));
        TaplyticsHelper.getOrRegisterInstance(new ShowTopTabVar(getApplicationContext()));

        mInitTab = null;
        // Launch extras are only read on a fresh creation; after recreation only the guest flag is
        // restored, so mInitTab stays null and onResume switches no tab.
        if (savedInstanceState == null) {
            this.getMetricsController().logEvent("AppLaunch", "AppBecomeActive");
            this.getMetricsController().logScreen("-");

            // Init tab
            mInitTab = getIntent().getStringExtra(INTENT_KEY_TAB);
            sActivitiesSubTab = getIntent().getStringExtra(INTENT_KEY_ACTIVITY_TAB);

            if (TextUtils.equals(getIntent().getStringExtra(INTENT_KEY_FROM), FROM_REMINDER)) {
                this.getMetricsController().logEvent("AppLaunch", "LocalReminder");
            }

            String from = getIntent().getStringExtra("source");
            if (!TextUtils.isEmpty(from)) {
                this.getMetricsController().logEventWithLabel("AppLaunch", "DeepLinkHome", from);
            }

            mPendingPostId = getIntent().getStringExtra("post_id");

            mActivitiesShowBack = getIntent().getBooleanExtra("activities_show_back", false);
        } else {
            mGuestGoneExplore = savedInstanceState.getBoolean("mGuestGoneExplore", true);
        }

        setContentView(2130968610);


        // The bottom bar is looked up in both branches; only the restored case also reapplies a
        // positive badge count to the second item.
        if (savedInstanceState != null) {
            mBottomBar = (BottomBar) findViewById(R.id.bottomBar);

            mBadgeCount = savedInstanceState.getInt("mBadgeCount");
            if (mBadgeCount > 0) {
                mBottomBar.getTabWithId(R.id.bottomBarItemSecond).setBadgeCount(mBadgeCount);
            }
        } else {
            mBottomBar = (BottomBar) findViewById(R.id.bottomBar);
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The action bar starts hidden; notifyActiveTab, called from onStart, shows it again for
        // the me, feeds, groups and activities tabs.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The shared request queue's load thread is started before the queue is handed to
        // HomeNotifPresenter.
        mMorpheusNotifController = AppController.getInstance().getRequestQueue();
        mMorpheusNotifController.startLoadThread();

        // Inline composer
        setupInlineComposerView();

        // Get the view pager.
        mPager = (ViewPager) findViewById(R.id.pager);

        mPagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager());

        // The list refresh controller is created and immediately told to stop loading.
        mAppLoader = new ListRefreshController(getGroupDC(), new GroupApiTaskController(this));
        mAppLoader.stopLoading();

        // Set the adapter for the view pager.
        mPager.setAdapter(mPagerAdapter);
        // With the limit equal to the page count, every tab fragment stays alive once created
        // instead of being destroyed on swipe.
        mPager.setOffscreenPageLimit(mPagerAdapter.getCount());

        mEventController = new HomeController(this, mPager);

        mFeedbackEventController = new FeedbackPlayStoreTracker(getNavHelper());
        mFeedbackEventController.attach(this);

        mGroupNotifUnreadCounterModule = new HomeNotifPresenter(this, mMorpheusNotifController);
        mCreatePostEventController = new CreatePostPresenter(this, SCOPE);
        mNetworkStateController = new NetworkStateController(this);

        // The five presenters and controllers are registered as lifecycle hooks on the base
        // activity.
        addLifecycleHook(mEventController);
        addLifecycleHook(mFeedbackEventController);
        addLifecycleHook(mGroupNotifUnreadCounterModule);
        addLifecycleHook(mCreatePostEventController);
        addLifecycleHook(mNetworkStateController);

        // Listeners
        mPageChangeListener = new HomeTabSelectionHandler(
                this, mPager, getMetricsController(), getGroupLoginController(), mEventController, getNavHelper());
        mBottomBar.setOnTabSelectListener(mPageChangeListener);
        mBottomBar.setOnTabReselectListener(mPageChangeListener);

        // Reminder
        ReminderScheduler.setTimeOverride(getGroupAOC().getReminderTimeOverride());

        ReminderTask task = new ReminderTask(this);
        task.executeOnExecutor(BackgroundExecutor.getExecutor());

        // Runs after the adapter is set, because it may change the pager's current item.
        checkDefaultTab();

        if (savedInstanceState == null) {
            mAnimationDelay = LARGE_ANIMATION_DELAY;
            checkCookieAnimation(getIntent());
        }

        getWindow().setBackgroundDrawableResource(2131689795);

    }

    /**
     * Logged-in users with at least one joined group, or guests already sent to explore, stay on
     * the current tab and only logged-in users are checked for a reward notification. Anyone else
     * is moved to the groups tab once: a logged-out first launch with flag false and count 0 goes
     * to the groups tab and sets the flag, so later recreations skip the move.
     */
    private void checkDefaultTab() {
        int joinedGroupCount = getGroupAOC().getLastJoinedGroupCount();
        if ((getGroupLoginController().isLoggedIn() && joinedGroupCount > 0) || mGuestGoneExplore) {
            // reward notification
            if (getGroupLoginController().isLoggedIn()) {
                checkIfOpenedFromRewardNoti(getIntent());
            }
        } else {
            mGuestGoneExplore = true;
            mPager.setCurrentItem(HomePagerAdapter.getGroupsTabIndex());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Marks the app as in the foreground in the shared config holder.
        AppController.getInstance().getConfigHolder().setForeground(true);
        notifyActiveTab();
        notifyPagerAdapter();
        // Releases the deferred start set at the top of onCreate.
        GroupApiTaskController.setDeferredStart(SCOPE, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any running cookie particle animation when the activity is no longer visible.
        if (mParticleSystem != null) {
            mParticleSystem.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        initDebugView();
        // Clears the module refresh flag; nothing else is done with it here.
        if (AppController.getInstance().moduleConfig.shouldRefresh) {
            AppController.getInstance().moduleConfig.shouldRefresh = false;
        }


        syncTitle();
        syncCount();
        EventBus2.post(new SyncMainTabBubbleEvent());

        // Maps the requested tab: "chat" and "noti" to activities, "feed" and "home_hot" to
        // groups, "explore" to feeds, "me" and "more" to the me tab. Each branch clears mInitTab
        // so the next resume does not repeat it. "feed" also queues a sub-tab request for
        // onResumeFragments. "noti" and "home_hot" from a logged-out user open the welcome or
        // login screen and return early, skipping the bottom-bar sync and the pending post.
        if (TextUtils.equals(mInitTab, "chat")) {
            mInitTab = null;
            mPager.setCurrentItem(HomePagerAdapter.getActivitiesTabIndex());
        } else if (TextUtils.equals(mInitTab, "feed")) {
            mRequestHomeSubTabNavigation = new RequestHomeSubTabNavigation(mInitTab);
            mInitTab = null;
            mPager.setCurrentItem(HomePagerAdapter.getGroupsTabIndex());
        } else if (TextUtils.equals(mInitTab, "noti")) {
            mInitTab = null;
            if (!getGroupLoginController().isLoggedIn()) {
                getNavHelper().openWelcomeFromReferrer("notification");
                return;
            } else {
                mPager.setCurrentItem(HomePagerAdapter.getActivitiesTabIndex());
            }
        } else if (TextUtils.equals(mInitTab, "home_hot")) {
            mInitTab = null;
            if (!getGroupLoginController().isLoggedIn()) {
                getNavHelper().openLogin();
                return;
            } else {
                mPager.setCurrentItem(HomePagerAdapter.getGroupsTabIndex());
            }
        } else if (TextUtils.equals(mInitTab, "explore")) {
            mInitTab = null;
            mPager.setCurrentItem(HomePagerAdapter.getFeedsTabIndex());
        } else if (TextUtils.equals(mInitTab, "me")) {
            mInitTab = null;
            mPager.setCurrentItem(HomePagerAdapter.getMeTabIndex());
        } else if(TextUtils.equals(mInitTab, "more")) {
            mInitTab = null;
            mPager.setCurrentItem(HomePagerAdapter.getMeTabIndex());
        }

        // Keeps the bottom bar's selection in step with the pager after any tab change above.
        syncBottomTabActivatedStatus(true);

        // The pending post from the launch intent is opened once, then forgotten.
        if (!TextUtils.isEmpty(mPendingPostId)) {
            getNavHelper().openPostComments(mPendingPostId, false, false);
            mPendingPostId = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the two Taplytics variables registered in onCreate.
        PerformanceTracker.clearTrackers();

        TaplyticsHelper.unregister(ShowFollowingUserPostsVar.class);
        TaplyticsHelper.unregister(ShowTopTabVar.class);
    }

    /**
     * The incoming intent becomes getIntent(), so its tab and sub-tab extras are the ones used; an
     * empty value never overwrites the current one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        String currentTab = getIntent().getStringExtra(INTENT_KEY_TAB);
        String newTab = intent.getStringExtra(INTENT_KEY_TAB);
        if (!TextUtils.isEmpty(currentTab)) {
            mInitTab = currentTab;
        } else if (!TextUtils.isEmpty(newTab)) {
            mInitTab = newTab;
        }

        String currentActivitiesSubTab = getIntent().getStringExtra(INTENT_KEY_ACTIVITY_TAB);
        String newActivitiesSubTab = intent.getStringExtra(INTENT_KEY_ACTIVITY_TAB);
        if (!TextUtils.isEmpty(currentActivitiesSubTab)) {
            sActivitiesSubTab = currentActivitiesSubTab;
        } else if (!TextUtils.isEmpty(newActivitiesSubTab)) {
            sActivitiesSubTab = newActivitiesSubTab;
        }

        // New intents use the short animation delay, then are checked in turn for a reward
        // reminder, a cookie animation and a logout request.
        mAnimationDelay = SMALL_ANIMATION_DELAY;
        checkIfOpenedFromRewardNoti(intent);
        checkCookieAnimation(intent);
        checkShouldLogout(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mGuestGoneExplore", mGuestGoneExplore);
        outState.putInt("mBadgeCount", mBadgeCount);
        // Lets the bottom bar save its own state alongside the guest flag and badge count.
        mBottomBar.onSaveInstanceState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The up arrow, shown by syncActionbar, closes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * A registered back listener gets the first chance to consume the press; otherwise default
     * handling runs. Any exception is logged under SCOPE instead of being thrown.
     */
    @Override
    public void onBackPressed() {
        try {
            boolean intercept = false;
            if (mBackListener != null) {
                if (mBackListener.shouldHandleBack()) {
                    mBackListener.handleBack();
                    intercept = true;
                }
            }

            if (!intercept) {
                super.onBackPressed();
            }
        } catch (Exception e) {
            getMetricsController().logException(SCOPE, e);
        }
    }

    /**
     * Only one listener is held; setting a new one replaces the previous.
     */
    public void setBackListener(BackPressListener mBackListener) {
        this.mBackListener = mBackListener;
    }

    /**
     * Clears the slot only if the given listener is still the registered one, so a late unregister
     * cannot remove a newer listener.
     */
    public void unsetBackListener(BackPressListener listener) {
        if (mBackListener == listener) {
            mBackListener = null;
        }
    }

    /**
     * Returns -1 until the pager exists.
     */
    public int getCurrentTab() {
        return mPager != null ? mPager.getCurrentItem() : -1;
    }

    /**
     * The up arrow is shown only when the launch intent set "activities_show_back" and the
     * activities tab is current.
     */
    public void syncActionbar() {
        if (mActivitiesShowBack && mPager.getCurrentItem() == HomePagerAdapter.getActivitiesTabIndex()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Only the me and activities tabs set a title; on other tabs the previous title stays.
     */
    public void syncTitle() {
        int position = mPager.getCurrentItem();

        if (position == HomePagerAdapter.getMeTabIndex()) {
            getSupportActionBar().setTitle(2131297249);
        } else if (position == HomePagerAdapter.getActivitiesTabIndex()) {
            getSupportActionBar().setTitle(2131297228);
        }
    }

    /**
     * Does nothing without an action bar. The feeds and groups tabs share one inset, the
     * activities tab uses another, and any other non-me position hides the bar.
     */
    public void notifyActiveTab() {
        if (getSupportActionBar() == null) {
            return;
        }

        int position = mPager.getCurrentItem();

        // The me tab shows the bar without changing insets; the flag records whether the me tab is
        // current.
        if (position == HomePagerAdapter.getMeTabIndex()) {
            mIsPositionMeTab = true;
            getSupportActionBar().show();
            invalidateOptionsMenu();
        } else {
            mIsPositionMeTab = false;
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            int checkInsetsLeftRight = getResources().getDimensionPixelOffset(2131427745);
            int checkActivitiesInsetsLeftRight = getResources().getDimensionPixelOffset(2131427742);

            if (position == HomePagerAdapter.getFeedsTabIndex()) {
                if (toolbar != null) {
                    toolbar.setContentInsetsAbsolute(checkInsetsLeftRight, 0);
                    toolbar.setContentInsetsRelative(checkInsetsLeftRight, 0);
                }
                getSupportActionBar().show();
                invalidateOptionsMenu();
            } else if (position == HomePagerAdapter.getGroupsTabIndex()) {
                if (toolbar != null) {
                    toolbar.setContentInsetsAbsolute(checkInsetsLeftRight, 0);
                    toolbar.setContentInsetsRelative(checkInsetsLeftRight, 0);
                }
                getSupportActionBar().show();
                invalidateOptionsMenu();
            } else if (position == HomePagerAdapter.getActivitiesTabIndex()) {
                if (toolbar != null) {
                    toolbar.setContentInsetsAbsolute(checkActivitiesInsetsLeftRight, 0);
                    toolbar.setContentInsetsRelative(checkActivitiesInsetsLeftRight, 0);
                }
                getSupportActionBar().show();
                invalidateOptionsMenu();
            } else {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Position falls back to 0 without a pager; the bottom bar is reselected only when its tab
     * differs from the pager's, avoiding a redundant selection.
     */
    public void syncBottomTabActivatedStatus(boolean fromResume) {
        int position = mPager != null ? mPager.getCurrentItem() : 0;
        if (position != mBottomBar.getCurrentTabPosition() && mBottomBar != null) {
            mBottomBar.selectTabAtPosition(position);
        }
    }

    /**
     * Nonzero only for the activities tab of a logged-in user, where it is the unread count from
     * ActivitiesFragment; every other index returns 0.
     */
    final public Long getTabBubbleCount(int index) {
        Long _result = 0L;

        if (index == HomePagerAdapter.getActivitiesTabIndex()) {
            if (!getAppStateController().isLoggedIn()) {
                _result = 0L;
            } else {
                _result = ActivitiesFragment.getUnreadCount(mIsChatRequestRelocated);
            }
        }

        return _result;
    }

    /**
     * Only the activities tab has a badge; nothing is scheduled while finishing, and the count is
     * computed by TabBadgeTask on the background executor.
     */
    private void syncTabCount(final int index) {
        if (isFinishing() || index != HomePagerAdapter.getActivitiesTabIndex()) {
            return;
        }

        TabBadgeTask task = new TabBadgeTask(this, index);
        task.executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    public void syncCount() {
        syncTabCount(HomePagerAdapter.getActivitiesTabIndex()); // Chat tab
    }

    private void initDebugView() {
        if (DEBUG) {
            return;
        }

        ViewFinder.findTextView(this, R.id.txtDebug).setVisibility(View.GONE);
    }

    /**
     * The held intent is cleared first, then each OK result is handled by request code: 9002 keeps
     * the data for onResumeFragments, 9003 shows a toast, 9001 shows a toast and flags post lists
     * for reload, 9014 posts an avatar event with the user id, and 9006 opens the composer popup.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mOnActivityResultIntent = null;
        if (resultCode == RESULT_OK) {
            if (requestCode == 9002) {
                mOnActivityResultIntent = data;
            }

            if (requestCode == 9003) {
                showToast(2131296800);
            }

            if (requestCode == 9001) {
                showToast(2131296975);
                GeneralPostListFragment.pendingReload = true;
            }

            if (requestCode == 9014) {
                EventBus2.post(new UserHeadlinesView.AvatarSelectedEvent(getGroupLoginController().getUserIdOrNull(), requestCode, resultCode, data));
            }
            if (requestCode == 9006) {
                requestToWritePost();
            }
        }
    }

    /**
     * At most one event is posted per call: a held avatar result wins, and a pending sub-tab
     * request then waits for the next call. Both are posted here, once fragments have resumed.
     */
    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        if (mOnActivityResultIntent != null) {
            EventBus2.post(new AvatarImageSelectedEvent(false, mOnActivityResultIntent.getStringExtra("tmp_path")));
            mOnActivityResultIntent = null;
        } else if(mRequestHomeSubTabNavigation != null) {
            EventBus2.post(mRequestHomeSubTabNavigation);
            mRequestHomeSubTabNavigation = null;
        }
    }

    public static String getActivitiesSubTab() {
        return sActivitiesSubTab;
    }

    public static void resetActivitiesSubTab() {
        sActivitiesSubTab = null;
    }

    /**
     * Builds an intent for the me tab; FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing
     * HomeActivity in the task.
     */
    public static Intent createProfileIntent() {
        Intent intent = new Intent(AppController.getInstance().context, HomeActivity.class);
        intent.putExtra(INTENT_KEY_TAB, NAV_TAB_PROFILE);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public void notifyPagerAdapter() {
        mPagerAdapter.notifyDataSetChanged();
    }

    /**
     * The Handler is bound to the calling thread's looper. Example: a fresh launch with
     * run_animation true and cookie_amount 10 runs ParticleRunnable with 10 after 5000 ms.
     */
    public void runCookieSuccessAnimation(int cookies, long delay) {
        Handler handler = new Handler();
        handler.postDelayed(new ParticleRunnable(this, cookies), delay);
    }

    private void setupInlineComposer(Bundle savedInstanceState) {
        mComposerModule = ComposerModule.create(getBaseActivity(), null, null);
    }

    /**
     * Enables the composer, sets its hint and loads an empty post id with the flag true.
     */
    private void setupInlineComposerView() {
        mComposerModule.getConfig().setEnabled(true);
        mComposerModule.getConfig().setHintRes(2131297280);

        loadInlinceComposerConfig();
    }

    /**
     * Attaches the composer view found in this layout once.
     */
    private void setupInlineComposerViewStub() {
        if (!mHasComposerInflated) {
            ComposerView inflatedView = (ComposerView) ViewFinder.findView(this, R.id.layoutCommentBarContainer);
            mComposerModule.attachView(inflatedView);
            mHasComposerInflated = true;
        }
    }

    private void loadInlinceComposerConfig() {
        mComposerModule.loadPost("", true);
    }

    private void checkCookieAnimation(Intent intent) {
        final boolean runAnim = intent.getBooleanExtra(PARAM_RUN_ANIMATION, false);
        // A missing amount yields 0 cookies.
        final int getCookies = intent.getIntExtra(PARAM_COOKIE_AMOUNT, 0);

        if (runAnim) {
            runCookieSuccessAnimation(getCookies, mAnimationDelay);
        }
    }

    private void checkShouldLogout(Intent intent) {
        final boolean shouldLogout = intent.getBooleanExtra(PARAM_SHOULD_LOGOUT, false);
        if (shouldLogout) {
            getBaseLoginEventController().onLogout(new LogoutEvent(false, true));
        }
    }

    // reward notification
    private void checkIfOpenedFromRewardNoti(Intent intent) {
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            String key = bundle.getString("reminder_key");
            if (key != null && key.equals("reward_reminder")) {
                // go to activities
                mPager.setCurrentItem(HomePagerAdapter.getActivitiesTabIndex());
                syncBottomTabActivatedStatus(false);

                String userId = getGroupLoginController().getUserIdOrNull();
                getMetricsController().logEventWithLabel("AppLaunch", "RewardReminder", userId);
            }
        }
    }

    public void refreshCookieBalance() {
    }

    /**
     * The view and popup are built on the first call only; that call also attaches the composer
     * and downloads suggestions keyed by the hint text. Every call shows the popup at the bottom
     * of the main content at full width and height (-1 is MATCH_PARENT), focusable and resizing
     * for the soft keyboard.
     */
    private void createPopupWindow() {
        if (inflatedWindowView == null) {
            inflatedWindowView = LayoutInflater.from(this).inflate(2130968817, null, false);
        }
        if (popup == null) {
            popup = new PopupWindow(inflatedWindowView, -1, -1);
            popup.setFocusable(true);
            popup.setOutsideTouchable(true);
            popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            ComposerView inflatedView = (ComposerView) ViewFinder.findView(inflatedWindowView, R.id.layoutCommentBarContainer);
            mComposerModule.attachPopup(inflatedView, popup);

            mComposerModule.downloadSuggestString(getString(mComposerModule.getConfig().getHintRes()));
        }

        popup.showAtLocation((View) findViewById(R.id.mainContent), Gravity.BOTTOM, 0, 0);
        mComposerModule.showComposer();
    }

    public void requestToWritePost() {
        createPopupWindow();
    }

}
