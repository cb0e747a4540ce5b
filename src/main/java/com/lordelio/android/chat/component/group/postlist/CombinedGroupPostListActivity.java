/*
 * Shows a group as a tabbed pager of post lists, with a toolbar menu to post, share, join or
 * leave. onCreate records whether a highlighted comment should be opened. The base class calls
 * setupView, which builds the pager adapter and tabs. onStart starts a background group-info
 * refresh, subscribes to the SCOPE channel and to each page's fragment tag, and opens the group
 * wall once if a highlight is pending; onStop undoes the subscriptions. Menu actions post join and
 * leave events to SCOPE, and the subscribers here update the server, local cache and mGroup before
 * resyncing. Scroll events show or hide the tab bar and join bar with animations, guarded by flags
 * so that repeats do nothing.
 */
package com.lordelio.android.chat.component.group.postlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.chat.otto.group.CombinedGroupViewScrollEvent;
import com.lordelio.android.chat.otto.group.GroupJoinClickEvent;
import com.lordelio.android.chat.otto.group.GroupLeaveClickEvent;
import com.lordelio.android.group.core.otto.PermissionDeniedEvent;
import com.lordelio.android.group.core.otto.response.GroupInfoAvailableEvent;
import com.evmevo.android.lib.widget.HackyViewPager;

import unnamed.AppController;
import unnamed.AvailableGroup;
import unnamed.ClearAnimationEndListener;
import unnamed.ClearAnimationListener;
import unnamed.CoreDataController;
import unnamed.EventBus2;
import unnamed.GroupApiTaskController;
import unnamed.GroupInfoLoader;
import unnamed.GroupJoinClickListener;
import unnamed.GroupPostPageChangeListener;
import unnamed.GroupPostPagerAdapter;
import unnamed.GroupUpdatedEvent;
import unnamed.HideAndClearAnimationListener;
import unnamed.HideViewAnimationListener;
import unnamed.MyGroupRequestParams;
import unnamed.NetworkStateController;
import unnamed.PerformanceTracker;
import unnamed.PostItem;
import unnamed.AppCore;
import unnamed.TaplyticsHelper;
import unnamed.Clock;
import com.squareup.otto.Subscribe;

public class CombinedGroupPostListActivity extends GroupBaseActivity {

    private static final boolean DEBUG = false;
    /**
     * Channel name used both to register this activity and to post the menu's join and leave
     * events, so those events reach the handlers below only between onStart and onStop.
     */
    public static final String SCOPE = "CombinedGroupPostListActivity";
    private static final String TAG = CombinedGroupPostListActivity.class.getSimpleName();
    public ActionBar mActionBar;

    public HackyViewPager mPager;
    /**
     * Null until group info is loaded; the menu, share, join and leave paths all do nothing while
     * it is null.
     */
    public PostItem mGroup = null;
    protected String mHighlightCommentId;
    /**
     * Set in onCreate, carried across recreation in onSaveInstanceState, and consumed once in
     * onStart.
     */
    private boolean mPendingSwitchToComment = false;
    private GroupPostPagerAdapter mAdapter = null;
    /**
     * Starts false, meaning the join bar is treated as shown, so showCtrlButtons acts only after a
     * hide.
     */
    private boolean mIsHidden = false;
    private boolean mIsTabHidden = false;
    private TabLayout mTabLayout;

    /**
     * Also called by hand in onResume to replay the current page selection.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new GroupPostPageChangeListener(this);
    private View.OnClickListener mOnClickListener = new GroupJoinClickListener(this);
    private long mGroupViewStartTime;
    private NetworkStateController mNetworkStateController;

    @Override
    protected int getContentViewResourceId() {
        return 2130968605;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("CombinedGroupPostListActivity.onCreate: begin");
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        mHighlightCommentId = getIntent().getStringExtra("highlight_id");
        // A comment is opened only when a highlight id is present and the session tracker reports
        // an active session.
        if (!TextUtils.isEmpty(mHighlightCommentId) && AppController.getInstance().getSessionTracker().isActive()) {
            mPendingSwitchToComment = true;
        }

        // The saved value overrides the intent-derived one: once onStart has consumed the flag,
        // false is saved, so a rotation does not open the wall a second time.
        if (savedInstanceState != null) {
            mPendingSwitchToComment = savedInstanceState.getBoolean("mPendingSwitchToComment", mPendingSwitchToComment);
        }

        mNetworkStateController = new NetworkStateController(this);
        addLifecycleHook(mNetworkStateController);

        mActionBar = getSupportActionBar();

        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("CombinedGroupPostListActivity.onCreate: end");
    }

    @Override
    public void onStart() {
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("CombinedGroupPostListActivity.onStart: begin");
        super.onStart();
        // Each onStart starts a new background thread for group info, even if one is already
        // running.
        syncGroupInfo();
        EventBus2.register(SCOPE, this);

        // mAdapter is null until setupView has run; when it exists, the activity also subscribes
        // to each page's fragment tag so events posted by the pages reach its handlers.
        if (mAdapter != null) {
            for (int i = 0, count = mAdapter.getCount(); i < count; i++) {
                EventBus2.register(mAdapter.buildFragmentTag(i), this);
            }
        }

        if (mPendingSwitchToComment) {
            // The flag is cleared before navigating, so returning to this screen does not open the
            // wall again.
            mPendingSwitchToComment = false;
            getNavHelper().openGroupWall(mGroupId, mHighlightCommentId, false);
        }

        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("CombinedGroupPostListActivity.onStart: end");
        // The start time is recorded last, and onStop logs the time since then as the topics page
        // duration.
        mGroupViewStartTime = Clock.currentTime();
    }

    @Override
    public void onStop() {
        super.onStop();
        TaplyticsHelper.logEvent("topicsPage", Clock.elapsedSince(mGroupViewStartTime));
        EventBus2.unregister(SCOPE, this);

        if (mAdapter != null) {
            // Unregistration walks the same tag range as onStart, based on the adapter's current
            // page count.
            for (int i = 0, count = mAdapter.getCount(); i < count; i++) {
                EventBus2.unregister(mAdapter.buildFragmentTag(i), this);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mPendingSwitchToComment", mPendingSwitchToComment);
    }

    @Override
    public void onResume() {
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("CombinedGroupPostListActivity.onResume: begin");
        super.onResume();

        if (mPager != null) {
            // Replaying the selection for the current page lets the page listener refresh its
            // state after a resume.
            mOnPageChangeListener.onPageSelected(mPager.getCurrentItem());
        }

        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("CombinedGroupPostListActivity.onResume: end");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any timing still open for this screen is dropped when the activity is destroyed.
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").cancel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131886093, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every case in the switch except the default counts as handled.
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_post:
            // Join shares the post action, so both items open post creation for this group.
            case R.id.menu_join:
                getNavHelper().openPostCreate(mGroupId, false, "");
                break;
            case R.id.menu_share:
                shareGroup();
                break;
            case R.id.menu_follow:
            // Follow and request both post a join event to SCOPE, which onGroupJoinClick handles
            // while the activity is registered.
            case R.id.menu_group_request:
                EventBus2.post(SCOPE, new GroupJoinClickEvent(mGroup));
                break;
            case R.id.menu_leave:
                EventBus2.post(SCOPE, new GroupLeaveClickEvent(mGroup));
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = false;
        // Without a loaded group this returns false and leaves the menu untouched. With one, every
        // listed item ends hidden: menu_post is set visible and then hidden again, and the later
        // call wins.
        if (mGroup != null) {
            if (!mGroup.isOpen()) {
                // Private group

            }

            menu.findItem(R.id.menu_group_request).setVisible(false);
            menu.findItem(R.id.menu_post).setVisible(true);

            menu.findItem(R.id.menu_join).setVisible(false);
            menu.findItem(R.id.menu_follow).setVisible(false);
            menu.findItem(R.id.menu_leave).setVisible(false);

            menu.findItem(R.id.menu_post).setVisible(false);

            result = true;
        }
        return result;
    }

    private boolean shouldShowTabsBar() {
        return mAdapter != null && mAdapter.getCount() > 1;
    }

    @Override
    protected boolean waitGroupInfoBeforeInitView() {
        return false;
    }

    @Override
    protected void onGroupUpdated() {
        // Only the first page's fragment tag receives the update event.
        if (mAdapter != null) {
            EventBus2.post(mAdapter.buildFragmentTag(0), new GroupUpdatedEvent());
        }
    }

    @Override
    public void setupView() {
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("CombinedGroupPostListActivity.setupView: begin");
        Clock.currentTime();
        super.setupView();

        // The adapter receives the group id and the highlight id, and the pager starts on page 0.
        mAdapter = new GroupPostPagerAdapter(mGroupId, mHighlightCommentId, getSupportFragmentManager(), this);
        mPager = (HackyViewPager) findViewById(R.id.pager);
        // An offscreen limit of 1 keeps one neighbouring page on each side alive in the ViewPager.
        mPager.setOffscreenPageLimit(1);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(0);

        // Add the tabs to the TabLayout
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupWithViewPager creates one tab per adapter page and keeps the tab selection and the
        // pager in step.
        mTabLayout.setupWithViewPager(mPager);

        if (!TextUtils.isEmpty(mGroupId)) {
            // The group is recorded as viewed only when an id is present.
            AppController.getInstance().getProfile().onGroupViewed(mGroupId);
        }

        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("CombinedGroupPostListActivity.setupView: end");
    }

    @Override
    public void initEvent() {
        Clock.currentTime();
        super.initEvent();

        // Both the yes button and the join bar use the same click listener.
        findViewById(R.id.button_group_yes).setOnClickListener(mOnClickListener);
        findViewById(R.id.group_join_ctrl).setOnClickListener(mOnClickListener);
    }


    private void shareGroup() {
        if (mGroup != null) {
            AvailableGroup postModel = mGroup.getPostModel();
            String title = getString(2131296527);
            // The share text is a formatted resource string that takes the group title; the group
            // URL goes to the share dialog separately.
            String message = String.format(getString(2131296526), postModel.getTitle());
            getMetricsController().onResult("GroupCounter", "ShareGroup", postModel.getGroupId());
            getDialogHelper().showGeneralShareDialog(title, message, postModel.getUrl());
        }
    }

    private void syncGroupInfo() {
        // There is no de-duplication here: each call starts its own thread, including after every
        // join or leave.
        new Thread(new GroupInfoLoader(this)).start();
    }

    @Subscribe
    public void onGroupJoinClick(GroupJoinClickEvent event) {
        // Checks run in order: group loaded, logged in (otherwise welcome with a group-join
        // referrer), can_join_group permission (otherwise a PermissionDeniedEvent on the
        // point-system channel), then the app-data login check.
        if (mGroup == null) {
            return;
        }

        // The event is tagged with the referrer label and group id before checkLogin receives it.
        event.setIds("group-join", mGroupId);
        if (!getGroupLoginController().isLoggedIn()) {
            getNavHelper().openWelcomeWithReferrer("group-join", mGroupId);
            return;
        }

        if (!getGroupLoginController().hasPermission("can_join_group")) {
            EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
            return;
        }

        if (!AppController.getInstance().getAppData().checkLogin(event, null)) {
            return;
        }

        // If signed in & granted all permission
        GroupApiTaskController apiController = new GroupApiTaskController(this);

        CoreDataController dataController = getGroupDC();
        String groupId = mGroupId;
        // The request is sent and local state is updated right away without waiting for a reply:
        // cache status 1, the group flagged in the cached my-groups list, and mGroup set to state
        // 1.
        apiController.joinGroup(groupId, "");
        dataController.setGroupStatus(groupId, 1);
        // The cache key of a my-groups request identifies the cached list whose entry for this
        // group is flagged.
        String url = new MyGroupRequestParams().cacheKey();
        dataController.setGroupFlagByUrl(url, mGroupId, true);

        mGroup.setState(1);

        getMetricsController().onResult("GroupCounter", "JoinGroup", groupId);

        syncGroupInfo();
    }

    @Subscribe
    @Deprecated
    public void onGroupLeaveClick(GroupLeaveClickEvent event) {
        if (mGroup == null) {
            return;
        }

        // Mirrors the join flow, except that the welcome screen opens without a referrer.
        if (!getGroupLoginController().isLoggedIn()) {
            getNavHelper().openWelcome();
            return;
        }

        if (!getGroupLoginController().hasPermission("can_join_group")) {
            EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
            return;
        }

        if (!AppController.getInstance().getAppData().checkLogin(event, null)) {
            return;
        }

        // If signed in & granted all permission
        GroupApiTaskController apiController = new GroupApiTaskController(this);

        CoreDataController dataController = getGroupDC();
        String groupId = mGroupId;
        apiController.leaveGroup(groupId, "");
        // Leaving sets status 0 and resets the group's relation in the cached my-groups list,
        // where joining sets a flag instead.
        dataController.setGroupStatus(groupId, 0);
        String url = new MyGroupRequestParams().cacheKey();
        getGroupDC().setGroupRelation(url, mGroupId);

        mGroup.setState(0);

        getMetricsController().onResult("GroupCounter", "LeaveGroup", groupId);

        syncGroupInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results for the single request code checked below are passed on.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode != 9006) {
            return;
        }

        // The result goes to the fragment of the page currently shown, looked up by the tag the
        // adapter builds from the page index.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(GroupPostPagerAdapter.makeFragmentTag(mPager.getCurrentItem()));
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final boolean isEnableJoinGroupBar() {
        // Returning false makes both control-button methods exit at their first check.
        return false;
    }

    public final void showCtrlButtons() {
        if (!isEnableJoinGroupBar())
            return;

        // Prevent duplicate animate
        if (!mIsHidden)
            return;

        mIsHidden = false;

        View ctrlJoin = findViewById(R.id.group_join_ctrl);

        // The join bar is animated in only for an open group on the first page; in every other
        // case it is set to GONE.
        if (mGroup.isOpen() && mPager.getCurrentItem() == 0) {
            ctrlJoin.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, 2131034127);
            animation.setDuration(600);
            animation.setAnimationListener(new ClearAnimationListener(this, ctrlJoin));

            // Any running animation is cleared first, so the new one starts from its beginning.
            ctrlJoin.clearAnimation();
            ctrlJoin.startAnimation(animation);
        } else {
            ctrlJoin.setVisibility(View.GONE);
        }

    }

    private void hideCtrlButtons() {
        if (!isEnableJoinGroupBar())
            return;

        // Prevent duplicate animate
        if (mIsHidden)
            return;

        // The hidden flag is set even for a group that is not open, where no animation runs.
        mIsHidden = true;

        View ctrlJoin = findViewById(R.id.group_join_ctrl);

        if (mGroup.isOpen()) {
            Animation animation = AnimationUtils.loadAnimation(this, 2131034128);
            animation.setDuration(600);
            animation.setAnimationListener(new HideViewAnimationListener(this, ctrlJoin));
            ctrlJoin.clearAnimation();
            ctrlJoin.startAnimation(animation);
        }
    }

    public final void showTabs() {
        if (mIsTabHidden) {
            mIsTabHidden = false;
            View view = findViewById(R.id.appbar_layout);
            // The app bar is made visible before the enter animation, so the animation has
            // something to draw.
            view.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, 2131034148);
            animation.setDuration(600);
            animation.setAnimationListener(new ClearAnimationEndListener(this, view));
            view.startAnimation(animation);
        }
    }

    private void hideTabs() {
        if (!mIsTabHidden) {
            mIsTabHidden = true;
            View view = findViewById(R.id.appbar_layout);
            Animation animation = AnimationUtils.loadAnimation(this, 2131034149);
            animation.setDuration(600);
            // The app bar stays visible while the exit animation runs; no visibility change is
            // made here.
            animation.setAnimationListener(new HideAndClearAnimationListener(this, view));
            view.startAnimation(animation);
        }
    }

    @Subscribe
    public void onGroupInfoAvailable(GroupInfoAvailableEvent event) {
        // TextUtils.equals treats two nulls as equal, so a null event id matches a null group id.
        if (TextUtils.equals(event.groupId, mGroupId)) {
            syncGroupInfo();
        }
    }

    @Subscribe
    public void onCombinedGroupViewScroll(CombinedGroupViewScrollEvent event) {
        // Scrolled true shows the join bar and tabs, and false hides them; repeated events with
        // the same value do nothing because of the hidden flags.
        if (event.scrolled) {
            showCtrlButtons();
            showTabs();
            return;
        }

        hideCtrlButtons();
        hideTabs();
    }
}
