/*
 * Shows a user's profile screen, identified by user id, username or account id, with the user's
 * photos and a tabbed pager. onCreate reads the identity from the arguments. Each onResume starts
 * a ProfileLoadTask on a background pool, which looks up a locally known user and asks the profile
 * service for fresh data, tagged with startTime. Answers arrive on the event bus as
 * UserProfileResponseEvent and are handed to the main thread as posted runnables. The bus is
 * joined in onStart and left in onStop, so the subscribers fire only while the fragment is
 * started. Activity results are parked in fields and posted on the next onResume.
 */
package com.lordelio.android.chat.component.user;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.home.HomePageSelectedEvent;
import com.lordelio.android.chat.otto.user.ChatRequestCheckEvent;
import com.lordelio.android.chat.otto.user.PromptReportUserEvent;
import com.lordelio.android.chat.otto.user.RequestUpdateActionBarEvent;
import com.lordelio.android.chat.otto.user.RequestUserBlockToggleEvent;
import com.lordelio.android.chat.otto.user.ToastMessageEvent;
import com.lordelio.android.chat.otto.user.UserDobSelectedEvent;
import com.lordelio.android.chat.otto.user.UserGenderSelectedEvent;
import com.lordelio.android.chat.otto.user.VideoChatEvent;
import com.lordelio.android.group.core.otto.UserLevelChangedEvent;
import com.lordelio.android.group.core.otto.UserLevelUpEvent;
import com.lordelio.android.group.core.otto.response.UserProfileResponseEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.AppController;
import unnamed.AuthorClickHandler;
import unnamed.ProfileModel;
import unnamed.PendingActionHandler;
import unnamed.HomePagerAdapter;
import unnamed.CountdownTimer;
import unnamed.ProfileFragmentLoadCallback;
import unnamed.ProfileFragmentTimer;
import unnamed.ProfileFragmentLoadTask;
import unnamed.ProfileFragmentToastTask;
import unnamed.ProfileFragmentRefreshTask;
import unnamed.ProfileFragmentLevelUpTask;
import unnamed.ProfilePagerAdapter;
import unnamed.UserProfilePresenter;
import unnamed.AppBarExpandController;
import unnamed.UserProfile2;
import unnamed.StringUtil;
import unnamed.UserReportTask;
import unnamed.TimedEvent;
import unnamed.EventBus2;
import com.squareup.otto.Subscribe;
import unnamed.Clock;
import android.support.v4.app.FragmentTransaction;

public class ProfileFragment extends GuestProfileFragment {
    /**
     * Built in onCreate from the base activity and registered as a lifecycle hook, so it follows
     * this fragment's lifecycle.
     */
    protected UserProfilePresenter toolbarAdapter;
    protected PendingActionHandler headerAdapter;

    protected AuthorClickHandler photoGridAdapter;

    /**
     * Empty rather than null when the argument is missing, which isOwnProfile relies on.
     * ProfileLoadTask overwrites it from a background thread with a locally found user's username.
     */
    public String userId;
    protected String username;
    /**
     * Set only when both user id and username are empty and "account_id" parses. Otherwise it
     * stays 0.
     */
    public long accountId;
    protected ProfilePhotosFragment photosFragment;

    /**
     * Set once a photos fragment has been placed, so later show calls add no second one.
     * onCreateView also reads it to choose between showing the placeholder and restoring saved
     * state.
     */
    public volatile boolean photosAttached = false;

    /**
     * Read only in the account-id branch of onCreate and passed to inviteSingleAccount when that
     * account is not known locally.
     */
    protected int invitation = 0;

    public boolean editMode = false;
    protected boolean signupMode = true;

    private Intent pendingIntent = null;

    /**
     * Lookup mode. 0 finds the user by user id and username, and 1 finds them by account id.
     * onCreate sets it to 1 only after the account id parses.
     */
    public int profileType = 0;

    protected boolean hasAvatarUpdated = false;
    protected boolean refreshPending = false;

    /**
     * Null until a profile is found. While it is null, onPrepareOptionsMenu leaves the menu as
     * onCreateOptionsMenu set it, with every item hidden.
     */
    private ProfileModel userViewModel;

    private boolean photosReady = false;

    /**
     * True while the home pager shows the Me tab. It is saved with the instance state.
     */
    private boolean isActiveTab = false;

    private ProfilePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Created per view in onCreateView. It gets page-change callbacks from the pager and the
     * refresh layouts in each onStart.
     */
    private CountdownTimer tabPageListener;
    private AppBarLayout appBarLayout;
    protected boolean openedOnce = false;
    /**
     * The three pending events are filled by onActivityResult, then posted and cleared by
     * onResume.
     */
    private UserGenderSelectedEvent genderEvent = null;
    private UserDobSelectedEvent dobEvent = null;
    private VideoChatEvent videoChatEvent = null;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Stamped at construction and sent with every fetch. A response whose timestamp equals it is
     * taken as this fragment's own request.
     */
    protected long startTime = Clock.now();

    private int lastPosition = 0;
    private boolean tabsInitialized = false;

    /**
     * Public static wrappers like this one let helper classes reach this fragment's private
     * members.
     */
    public static void requestPhotoRefresh(ProfileFragment profileFragment) {
        profileFragment.refreshPhotosFragment();
    }

    public static void initTabsFor(ProfileFragment profileFragment, UserProfile2 user, View rootView) {
        profileFragment.initTabs(user, rootView);
    }

    /**
     * Returns the stored value so callers can use the assignment inline.
     */
    public static boolean setPhotosReady(ProfileFragment profileFragment, boolean photosReady) {
        profileFragment.photosReady = photosReady;
        return photosReady;
    }


    public static boolean refreshOptionsMenuFor(ProfileFragment profileFragment) {
        return profileFragment.refreshOptionsMenu();
    }

    /**
     * Each ProfileLoadTask holds this callback only weakly, so this field keeps it alive. Once
     * onDestroy nulls it, pending task results are dropped.
     */
    private ProfileLoadTask.ProfileLoadCallback profileListener = new ProfileFragmentLoadCallback(this);

    public static ProfileFragment newInstance(String userId, boolean editMode, boolean signupMode) {
        return newInstance(null, userId, editMode, signupMode);
    }

    /**
     * Always writes type 0, so account-id mode needs "account_id" in args and no user id. A null
     * userId still reads back as "" in onCreate, because Bundle.getString returns the default for
     * a null value.
     */
    public static ProfileFragment newInstance(Bundle args, String userId, boolean editMode, boolean signupMode) {
        ProfileFragment fragment = new ProfileFragment();

        if (args == null)
            args = new Bundle();

        args.putString("user_id", userId);
        args.putBoolean("edit_mode", editMode);
        args.putBoolean("signup_mode", signupMode);
        args.putInt("type", 0);

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Share is always shown, chat and block are hidden, and report appears only on other people's
     * profiles. The block title follows the follow flag even while the item is hidden.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (menu == null || userViewModel == null)
            return;

        userViewModel.getPostCount();

        boolean isOwn = isOwnProfile();

        menu.findItem(R.id.menu_share).setVisible(true);
        menu.findItem(R.id.menu_chat).setVisible(false);
        menu.findItem(R.id.menu_report).setVisible(!isOwn); // hide for own profile view
        menu.findItem(R.id.menu_report).setTitle(R.string.profile_menu_item_report);

        menu.findItem(R.id.menu_block).setVisible(false);
        menu.findItem(R.id.menu_block).setTitle(userViewModel.getProfile().isFollowedOrFalse() ? R.string.action_unblock : R.string.action_block);
    }

    /**
     * Starts with every item hidden. onPrepareOptionsMenu reveals share, and report when the
     * profile is not the user's own, once a profile has been found.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.findItem(R.id.menu_share).setVisible(false);
        menu.findItem(R.id.menu_report).setVisible(false);
        menu.findItem(R.id.menu_block).setVisible(false);
        menu.findItem(R.id.menu_chat).setVisible(false);
        menu.findItem(R.id.menu_report).setVisible(false);
        menu.findItem(R.id.menu_report).setTitle(R.string.profile_menu_item_report);

        menu.findItem(R.id.menu_block).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_report:
                // Report needs the user to be known locally. Otherwise nothing is posted or
                // logged.
                UserProfile2 user = getImageLoader().getPostManager().findUser(userId, username, true);
                if (user != null) {
                    EventBus2.post(new PromptReportUserEvent("", user.getSignature(), UserReportTask.TYPE_ONE));
                    AppController.getInstance().getOmSdk().getAnalytics().log("PROFILE_REPORT", "PROFILE", "userId=" + userId + ", username=" + username + ", accountId=" + accountId);
                }
                break;

            case R.id.menu_share:
                shareProfile();
                AppController.getInstance().getOmSdk().getAnalytics().log("PROFILE_SHARE", "PROFILE", "userId=" + userId + ", username=" + username + ", accountId=" + accountId);

                return true;

            case R.id.menu_chat:
                if (userViewModel != null) {
                    // Returns early while the session is busy, so the superclass never sees this
                    // tap.
                    if (getSessionManager().isBusy()) {
                        return false;
                    }
                    // The checks run in priority order: chat now, chat unavailable, request
                    // already sent, request received, and otherwise a new request. A user who
                    // could chat now never reaches the sent or received checks.
                    if (userViewModel.canChatNow()) {
                        EventBus2.post(new ChatRequestCheckEvent(userViewModel.getUserId()));
                        getLogger().trackEvent("UserCounter", "TapChatNowFromProfile", userViewModel.getUserId());
                    } else if (userViewModel.isChatUnavailable()) {
                        // Nothing to do.
                    } else if (userViewModel.hasSentChatRequest()) {
                        EventBus2.post(new ToastMessageEvent("Please wait for the reply! You will receive a notification when the request is accepted."));
                        getLogger().trackEvent("UserCounter", "TapSendChatRequestButSentAlready", userViewModel.getUserId());
                    } else if (userViewModel.hasReceivedChatRequest()) {
                        String message = userViewModel.getUsername() + " has sent you a chat request.";
                        getDialogHelper2().showUserChatRequestRespondDialog(userViewModel.getUserId(), message);
                    } else {
                        EventBus2.post(new ChatRequestCheckEvent(userViewModel.getUserId()));
                        getLogger().trackEvent("UserCounter", "TapSendChatRequestFromProfile", userViewModel.getUserId());
                    }
                }
                break;

            case R.id.menu_block:
                UserProfile2 blockUser = getImageLoader().getPostManager().findUser(userId, username, true);
                if (blockUser != null) {
                    // Example: logged in and already following, this gives false. Logged out, it
                    // is always true whatever the follow flag says.
                    boolean isFollowing = !AppController.getInstance().getAppData().isLoggedIn() || !blockUser.isFollowedOrFalse();

                    EventBus2.post(new RequestUserBlockToggleEvent(blockUser.getUsername(), isFollowing));
                    AppController.getInstance().getOmSdk().getAnalytics().log("PROFILE_BLOCK", "PROFILE", "userId=" + userId + ", username=" + username + ", accountId=" + accountId);
                }
                break;
        }
        // Report, chat and block fall through to the superclass, while share returns true
        // directly.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        headerAdapter = new PendingActionHandler(getActivityNavHelper());
        addLifecycleHook(headerAdapter);

        toolbarAdapter = new UserProfilePresenter(getBaseActivity2());
        addLifecycleHook(toolbarAdapter);

        // Setting up the user from the arguments
        userId = getArguments().getString("user_id", "");
        // The empty default keeps userId and username non-null, which isOwnProfile and
        // ProfileLoadTask rely on. The account-id branch below runs when neither argument is
        // given or both are empty.
        username = getArguments().getString("username", "");
        editMode = getArguments().getBoolean("edit_mode", false);
        signupMode = getArguments().getBoolean("signup_mode", false);

        profileType = getArguments().getInt("type", 0);

        // Example: "account_id" of "12345" gives accountId 12345 and profileType 1. A missing or
        // malformed value throws inside the try, leaving accountId 0 and profileType 0.
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(username)) {
            String accountIdString = getArguments().getString("account_id");
            try {
                accountId = Long.parseLong(accountIdString);
                profileType = 1;
            } catch (Exception e) {
            }

            // The invitation count is read only when the profile is addressed by account id.
            invitation = getArguments().getInt("invitation", 0);
        }

        // Signup always implies edit mode, whatever "edit_mode" said.
        if (signupMode) {
            editMode = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.profile_activity, container, false);

        // The listener is rebuilt with each view and hooked into the lifecycle before the pager
        // uses it in initTabs.
        tabPageListener = new ProfileFragmentTimer(this, 3);
        tabPageListener.addRefreshingKey(CountdownTimer.keyFor(2));
        addLifecycleHook(tabPageListener);

        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appBar);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_indicator);
        swipeRefreshLayout.setEnabled(true);

        // The flag is per instance, so a fresh instance rebuilt from saved state still has it
        // false. It then shows the placeholder and does not restore hasAvatarUpdated or
        // isActiveTab.
        if (!photosAttached) {
            applyPlaceholderVisibility(rootView, true);
        } else if (savedInstanceState != null) {
            hasAvatarUpdated = savedInstanceState.getBoolean("mHasAvatarUpdated", false);
            isActiveTab = savedInstanceState.getBoolean("mIsActiveTab", false);
        }

        photoGridAdapter = new AuthorClickHandler(getBaseActivity2(), null);
        addLifecycleHook(photoGridAdapter);

        getLogger().trackScreen("profile:view");

        return rootView;
    }

    /**
     * Does nothing unless the user, pager, tab strip and activity all exist. pagerAdapter then
     * stays null, and updatePagerState and onHomePageSelectedEvent become no-ops.
     */
    private void initTabs(UserProfile2 user, View rootView) {
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

        if (user != null && viewPager != null && tabLayout != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                pagerAdapter = new ProfilePagerAdapter(activity, getChildFragmentManager(), profileType, userId, accountId, isOwnProfile());
                viewPager.setAdapter(pagerAdapter);
                viewPager.addOnPageChangeListener(pagerAdapter);
                viewPager.addOnPageChangeListener(tabPageListener);
                // Keeps one neighbouring page alive until onHomePageSelectedEvent widens the limit
                // for the Me tab.
                viewPager.setOffscreenPageLimit(1);

                tabLayout.setupWithViewPager(viewPager);

                updatePagerState();

                // The tab strip is hidden when the adapter has a single page.
                if (pagerAdapter.getCount() > 1) {
                    tabLayout.setVisibility(View.VISIBLE);
                } else {
                    tabLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        EventBus2.register(this);

        // Page views are tracked on start only on the standalone profile screen, or while this is
        // the active home tab.
        if ((getActivity() != null && getActivity() instanceof ProfileViewActivity) || isActiveTab) {
            updatePagerState();
        }

        // Runs on every start because the layouts belong to the current view.
        tabPageListener.setRefreshLayouts(swipeRefreshLayout, appBarLayout);
    }

    @Override
    public void onResume() {
        super.onResume();

        AppBarExpandController.getInstance().attach(appBarLayout);

        // Picks kept by onActivityResult are handed on now that the screen is back.
        if (genderEvent != null)
            EventBus2.post(genderEvent);
        if (dobEvent != null)
            EventBus2.post(dobEvent);
        if (videoChatEvent != null)
            EventBus2.post(videoChatEvent);
        genderEvent = null;
        dobEvent = null;
        videoChatEvent = null;

        // Reloads on every resume, so returning to the screen always asks for fresh data and
        // refreshes the menu.
        loadProfile(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppBarExpandController.getInstance().detach();
    }


    @Override
    public void onStop() {
        super.onStop();

        // Events posted while the fragment is stopped are not delivered here, which is why
        // activity results wait in fields for onResume.
        EventBus2.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        photosFragment = null;
        profileListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("mHasAvatarUpdated", hasAvatarUpdated);
        outState.putBoolean("mIsActiveTab", isActiveTab);
    }


    public void setPlaceholderVisibility(boolean visibility) {
        applyPlaceholderVisibility(getView(), visibility);
    }

    protected void applyPlaceholderVisibility(View rootView, boolean visibility) {
        if (rootView != null) {
            View placeholder = rootView.findViewById(R.id.placeholder);
            if (placeholder != null) {
                placeholder.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Photos go into the activity's fragment manager, not the child manager. Any exception, such
     * as a missing activity or committing after state was saved, is swallowed before
     * photosAttached is set, so a later call can retry.
     */
    public void showPhotosById(long accountId) {
        try {
            if (photosAttached == false) {

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                photosFragment = ProfilePhotosFragment.newInstanceForAccountId(accountId, editMode, signupMode);
                ft.replace(R.id.gagListContainer, photosFragment);
                ft.commit();
                photosAttached = true;

                loadProfile(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The parameter holds whatever identifier newInstanceForUserId expects, and it hides the field
     * of the same name.
     */
    public void showPhotosByUsername(String userId) {
        try {

            if (photosAttached == false) {

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                photosFragment = ProfilePhotosFragment.newInstanceForUserId(userId, editMode, signupMode);
                ft.replace(R.id.gagListContainer, photosFragment);
                ft.commit();
                photosAttached = true;

                loadProfile(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The title falls back to "Profile" when the signature is empty. The subtitle is replaced only
     * by a non-empty online status, so an earlier subtitle stays otherwise.
     */
    public static void updateActionBar(ActionBar ab, UserProfile2 user) {
        if (ab != null) {

            if (user == null) {
                ab.setTitle("Profile");
                ab.setSubtitle("");
            } else {
                String title = TextUtils.isEmpty(user.getSignature()) ? "Profile" : user.getSignature();
                ab.setTitle(title);


                ProfileModel vm = user == null ? null : ProfileModel.forProfile(user);
                String subtitle = vm == null ? null : vm.getOnlineStatus();
                if (!TextUtils.isEmpty(subtitle)) {
                    ab.setSubtitle(StringUtil.capitalize(subtitle));
                }
            }
        }
    }

    /**
     * The view model and the action bar are updated only when hosted in ProfileViewActivity.
     */
    public void updateProfileState(UserProfile2 user) {
        BaseActivity activity = getBaseActivity2();
        if (activity != null && activity instanceof ProfileViewActivity) {
            if (user != null) {
                userViewModel = ProfileModel.forProfile(user);
            }
            updateActionBar(activity.getSupportActionBar(), user);
        }
    }

    public void updatePlaceholderForProfile(View rootView, UserProfile2 user) {
        if (rootView != null && user != null && !editMode && !isOwnProfile()) {
            getSessionManager();
        }
    }

    /**
     * Only the owner's profile outside edit mode forwards the change to the photos fragment.
     */
    public void notifyPhotosChanged() {
        boolean isOwn = isOwnProfile();
        if (isOwn && !editMode && photosFragment != null) {
            photosFragment.onPhotosChanged();
        }
    }

    public void loadProfile(boolean invalidateMenu) {
        if (invalidateMenu && getActivity() != null) {
            getActivity().supportInvalidateOptionsMenu();
        }
        // Uses the shared thread pool, so loads from onResume and the show methods can run at the
        // same time.
        new ProfileLoadTask(this).setCallback(profileListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    private boolean isOwnProfile() {
        String userId = this.userId;
        // An empty id is never treated as the user's own profile.
        return !userId.isEmpty() && userId.equals(getSessionManager().getUserIdOrNull());
    }

    protected void updatePagerState() {
        if (pagerAdapter != null) {
            // Page 0 is reported when there is no pager.
            pagerAdapter.trackPageView(viewPager == null ? 0 : viewPager.getCurrentItem(), isOwnProfile());
        }
    }

    protected UserProfile2 getProfileUser() {
        return
                profileType == 0 ?
                        getImageLoader().getPostManager().findUser(userId, username, true) :
                        getImageLoader().getPostManager().getUserByAccountId(accountId);
    }

    /**
     * Otto calls this on the posting thread, so the UI work is posted to the main looper. Example:
     * a response stamped by another fragment's request is ignored unless this profile's user is
     * already known locally.
     */
    @Subscribe
    public void onUserProfileResponseEvent(UserProfileResponseEvent event) {
        TimedEvent te = event.response;

        UserProfile2 user = getProfileUser();

        if (user != null) {
            userViewModel = ProfileModel.forProfile(user);
        }

        // Only handle responses to this fragment's request, or when the user is already known
        if (te.timestamp == startTime || user != null) {
            fetchOwnProfileInfo();

            new Handler(Looper.getMainLooper()).post(new ProfileFragmentLoadTask(this, event, user));
        }

    }

    /**
     * Sends a user action for the displayed profile's username whenever someone is logged in,
     * whether or not that profile is their own.
     */
    private void fetchOwnProfileInfo() {
        UserProfile2 user = getProfileUser();
        if (user != null && getSessionManager().getUserIdOrNull() != null) {
            ArrayList<String> userIds = new ArrayList<>();
            userIds.add(user.getUsername());
            AppController.getInstance().getProfile().sendUserAction(userIds, null);
        }
    }

    /**
     * Touches only a cache entry that already exists for another account than the session's. The
     * user must not be null.
     */
    public void updateCachedProfile(UserProfile2 user) {
        String accountId = getSessionManager().getAccountId();
        if (accountId != null && !accountId.isEmpty() && !accountId.equals(user.getAccountId())) {
            // this is for another user profile,
            // so only update it if it is already cached
            if (getCacheManager().findCachedUser(accountId, user.getAccountId()) != null) {
                getCacheManager().updateCachedUser(accountId, user.getAccountId(), user.getUsername(), user.getUsername(), user.getAvatarUrl(), "", "");
            }
        }
    }

    /**
     * Always invalidates the menu. It returns whether the photos fragment has its view, or false
     * when there is none.
     */
    private boolean refreshOptionsMenu() {
        boolean isViewInited = photosFragment == null ? false : photosFragment.isViewInited();

        if (getActivity() != null) {
            getActivity().supportInvalidateOptionsMenu();
        }

        return isViewInited;
    }

    public void invalidateMenu() {
        if (getActivity() != null) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    private void refreshPhotosFragment() {
        if (photosFragment != null) {
            photosFragment.reloadUser();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The photos fragment sees every result, including cancelled ones, before the RESULT_OK
        // filter below.
        if (photosFragment != null)
            photosFragment.onActivityResult(requestCode, resultCode, data);

        // Cleared on every result and set again only by a successful 9002 result.
        pendingIntent = null;

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Results are only stored in fields here; onResume posts them.
        switch (requestCode) {
            case 9002:
                pendingIntent = data;
                hasAvatarUpdated = true;
                break;

            case 9007:
                if (data != null) {
                    // Missing extras become -1 in the gender and date events.
                    int index = data.getIntExtra("value", -1);
                    String name = data.getStringExtra("name");
                    genderEvent = new UserGenderSelectedEvent(index, name);
                }
                break;

            case 9008:
                if (data != null) {
                    int year = data.getIntExtra("year", -1);
                    int month = data.getIntExtra("month", -1);
                    int day = data.getIntExtra("day", -1);
                    dobEvent = new UserDobSelectedEvent(year, month, day);
                }
                break;

            case 9011:
                if (data != null) {
                    String userId = data.getStringExtra("user_id");
                    if (userId != null) {
                        videoChatEvent = new VideoChatEvent(userId);
                    }
                }
                break;

            case 9013:
                invalidateMenu();
                break;
        }
    }

    @Subscribe
    public void onHomePageSelectedEvent(HomePageSelectedEvent event) {
        if (viewPager != null && pagerAdapter != null) {

            // When the Me tab is shown, every page is kept alive. Example: 3 pages give a limit of
            // 2. Any other tab drops back to 1.
            isActiveTab = HomePagerAdapter.getMeTabIndex() == event.pageIndex;

            int pageLimit = 1;
            if (isActiveTab) {
                pageLimit = pagerAdapter.getCount() - 1;
            }
            viewPager.setOffscreenPageLimit(pageLimit);

            if (isActiveTab) {
                updatePagerState();
            }
        }
    }

    protected void shareProfile() {
        UserProfile2 user = getProfileUser();
        if (user != null) {
            String title = getString(R.string.share_profile_title);
            String message = String.format(getString(R.string.share_profile_message), user.getSignature());
            String url = user.getShareUrl();
            // An empty share URL falls back to a fixed site address.
            if (TextUtils.isEmpty(url)) {
                url = "http://chatapp.example/";
            }

            getLogger().trackEvent("UserCounter", "ShareProfile", user.getUsername());
            getDialogHelper2().showGeneralShareDialog(title, message, url);
        }
    }

    @Subscribe
    public void onToastMessageEvent(ToastMessageEvent event) {
        // Empty messages are dropped. The activity is captured now and may be null by the time the
        // runnable runs.
        if (!TextUtils.isEmpty(event.message)) {
            FragmentActivity activity = getActivity();
            new Handler(Looper.getMainLooper()).post(new ProfileFragmentToastTask(this, activity, event));
        }
    }

    @Subscribe
    public void onRequestUpdateActionBarEvent(RequestUpdateActionBarEvent event) {
        new Handler(Looper.getMainLooper()).post(new ProfileFragmentRefreshTask(this));
    }


    @Subscribe
    public void onUserLevelChanged(UserLevelChangedEvent event) {
        // Refetches the logged-in user, passing -1 as the timestamp instead of startTime.
        AppController.getInstance().getProfile().fetchUsers(StringUtil.singletonList(getSessionManager().getUserIdOrNull()), null, -1L);
    }

    @Subscribe
    public void onUserLevelUp(UserLevelUpEvent event) {
        if (getActivity() != null && event != null && event.getUserLevel() != null) {

            // Level-ups without a message show nothing.
            if (TextUtils.isEmpty(event.getMessage()))
                return;

            new Handler(Looper.getMainLooper()).post(new ProfileFragmentLevelUpTask(this, event));
        }
    }


    /**
     * Holds the fragment and the callback only through weak references, so a running task keeps
     * neither alive. The returned user is only the locally known one, and fresh data arrives later
     * on the event bus.
     */
    public static class ProfileLoadTask extends AsyncTask<Void, Void, UserProfile2> {
        private WeakReference<ProfileFragment> fragmentRef;
        private WeakReference<ProfileLoadCallback> callbackRef;

        public interface ProfileLoadCallback {
            void onProfileLoaded(UserProfile2 userProfile);
        }

        public ProfileLoadTask setCallback(ProfileLoadCallback callback) {
            callbackRef = new WeakReference<ProfileLoadCallback>(callback);
            return this;
        }

        public ProfileLoadTask(ProfileFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected UserProfile2 doInBackground(Void[] params) {
            return loadProfileData(params);
        }

        /**
         * Runs on a background thread and reads the fragment's fields without synchronisation.
         */
        protected UserProfile2 loadProfileData(Void[] params) {
            ProfileFragment fragment = fragmentRef.get();

            if (fragment == null)
                return null;

            UserProfile2 user = fragment.getProfileUser();

            // In account-id mode a request goes out only when the account is not known locally.
            if (1 == fragment.profileType) {
                if (user == null) {
                    // not stored locally, request the user
                    AppController.getInstance().getProfile().inviteSingleAccount(String.valueOf(fragment.accountId), fragment.invitation, fragment.startTime);
                }
            } else {

                ArrayList<String> userIds = new ArrayList<>();
                ArrayList<String> usernames = new ArrayList<>();

                if (user == null) {
                    // not stored locally, request the user

                    if (fragment.userId != null && !fragment.userId.isEmpty()) {
                        userIds.add(fragment.userId);
                    }

                    if (fragment.username != null && !fragment.username.isEmpty()) {
                        usernames.add(fragment.username);
                    }

                    // With neither an id nor a username there is nothing to ask for, and no
                    // request is sent.
                    if (!userIds.isEmpty() || !usernames.isEmpty()) {
                        AppController.getInstance().getProfile().fetchUsers(userIds, usernames, fragment.startTime);
                    }
                } else {
                    // A known user's username replaces userId, so isOwnProfile later compares
                    // against that value. The known user is still refetched to refresh it.
                    fragment.userId = user.getUsername();
                    userIds.add(fragment.userId);
                    AppController.getInstance().getProfile().fetchUsers(userIds, usernames, fragment.startTime);
                    AppController.getInstance().getProfile().sendUserAction(userIds, null);
                }
            }

            return user;
        }

        @Override
        protected void onPostExecute(UserProfile2 userProfile) {
            deliverResult(userProfile);
        }

        /**
         * The result is dropped when no callback was set, or when it was collected or nulled by
         * onDestroy.
         */
        protected void deliverResult(UserProfile2 userProfile) {
            if (callbackRef != null) {
                ProfileLoadCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onProfileLoaded(userProfile);
                }
            }
        }
    }

}
