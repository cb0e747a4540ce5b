/*
 * Shows the posts of a cached post list in a swipeable ViewPager, with a toolbar and menu that
 * follow whichever post is on screen. onCreate looks up the list in PostListCache by list key and
 * type and finishes at once when no entry exists. Otherwise it builds the pager adapter from the
 * cached posts and a CommentListPresenter whose remote loader depends on the intent's loader type.
 * Each SwipeCommentEvent, received while the activity is registered between onStart and onStop,
 * updates the current post id, URL and delete permission, rebuilds the menu, and points the like
 * listener at the new post. onPause saves the list with the current post as its filter, and finish
 * always reports RESULT_OK.
 */
package com.lordelio.android.chat.component.group.comment;

import unnamed.EventBus2;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.chat.otto.RequestAutoSwipeEvent;
import com.lordelio.android.chat.otto.group.comment.SwipeCommentEvent;
import com.lordelio.android.chat.otto.post.OpenCommentSortDialogEvent;
import com.lordelio.android.chat.otto.post.PostRemovedEvent;
import com.lordelio.android.chat.otto.post.PostUserLoadedEvent;
import com.lordelio.android.chat.otto.post.ShowDeletePostDialogEvent;
import com.lordelio.android.chat.otto.post.ShowReportPostDialogEvent;
import com.lordelio.android.group.core.otto.UserLevelChangedEvent;
import com.lordelio.android.group.core.otto.UserLevelUpEvent;
import com.lordelio.android.group.core.otto.response.ReportPostSuccessEvent;
import com.lordelio.android.library.rlogger.R;
import com.evmevo.android.lib.ui.group.otto.PostGroupClickEvent;
import com.evmevo.android.lib.ui.group.otto.SharePostClickEvent;

import java.util.Timer;

import unnamed.AvatarsUpdater;
import unnamed.CombinedFeedsPostListLoader;
import unnamed.CollectionPostListLoader;
import unnamed.CommentImageRefreshTask;
import unnamed.CommentListPresenter;
import unnamed.CommentPageChangeListener;
import unnamed.LiveCommentSession;
import unnamed.CommentPageSelectTask;
import unnamed.CommentPagerAdapter;
import unnamed.EmptyFeedLoader;
import unnamed.EmptyPostListLoader;
import unnamed.GeneralPostListLoader;
import unnamed.LevelUpToastTask;
import unnamed.LikeClickListener;
import unnamed.MyFeedsPostListLoader;
import unnamed.AppNavigator;
import unnamed.NetworkStateController;
import unnamed.PerformanceTracker;
import unnamed.PostListStateRepository;
import unnamed.PostListCache;
import unnamed.PostListCacheEntry;
import unnamed.PostListLoader;
import unnamed.PostListLoader2;
import unnamed.PostDetail;
import unnamed.ProfileModel;
import unnamed.ResourceToastTask;
import unnamed.PlayerViewManager;
import unnamed.TextFormatter;
import unnamed.GroupApiTaskController;
import rx.subscriptions.CompositeSubscription;
import unnamed.SwipableToolbarTitleTouchListener;
import unnamed.TypedPostListLoader;
import unnamed.UserPostListLoader;
import unnamed.UserRowRenderer;
import unnamed.ViewFinder;
import unnamed.ViewPagerFakeDragTask;
import com.squareup.otto.Subscribe;

import xyz.hanks.library.SmallBang;

public class SwipableCommentListActivity extends BaseConnectActivity {
    private static final String TAG = "SwipableCommentListActivity";
    private static final boolean DEBUG = false;

    public static final int REQ_CODE_SWIPABLE_COMMENT_LIST = 100;

    private AppNavigator mNavHelper;
    private NetworkStateController mNetworkStateController;
    private CommentPagerAdapter mPagerAdapter;

    public ViewPager mViewPager;
    public CommentPageChangeListener mOnPageChangeListener;

    /**
     * This flag picks the menu layout in onPrepareOptionsMenu and is recomputed on each swipe.
     */
    boolean mCanBeDeleted;
    String mEntryPostUrl;
    /**
     * This starts as the intent's post id and is then replaced by the id of each swiped-to post,
     * so the report and delete actions and the saved filter always refer to the post currently
     * shown.
     */
    String mEntryPostId;
    String mListKey;
    String mListType;
    long mLoaderPosition;
    GroupApiTaskController mATC;

    CommentListPresenter mModule;
    LikeClickListener mGroupCommentToolbarListener;

    private Toolbar mToolbar;
    private UserRowRenderer mUserListRenderer;
    private Drawable mDefaultAvatar;
    private SmallBang mSmallBang;
    private View mAvatarOnActionBar;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_swipable_comment_list);

        // The task controller has to exist before getRemoteDataSource runs during the presenter's
        // construction, because every loader receives it.
        mATC = new GroupApiTaskController(this);

        mListKey = getIntent().getStringExtra("list_key");
        mListType = getIntent().getStringExtra("list_type");
        mEntryPostId = getIntent().getStringExtra("post_id");

        // A missing list_type is turned into "" and written back into the intent, so the state key
        // and the extras passed to the presenter both see the same value.
        if (mListType == null) {
            mListType = "";
            getIntent().putExtra("list_type", mListType);
        }
        PostListCacheEntry cacheStatus = PostListCache.get(PostListStateRepository.buildStateKey(mListKey, mListType));
        if (cacheStatus == null) {
            getMetricsController().logUnexpectedState(TAG, "cacheState=null, key=" + mListKey);
            // When finish() is called from onCreate, Android skips onStart, onResume and onPause,
            // so the methods that rely on mModule and mViewPager do not run in this case.
            finish(); // No data, pointless to show list
            return;
        }

        mPagerAdapter = new CommentPagerAdapter(getSupportFragmentManager(), cacheStatus.getPosts());
        mModule = new CommentListPresenter(this, getRemoteDataSource(), mPagerAdapter, getIntent().getExtras());
        mOnPageChangeListener = new CommentPageChangeListener();
        // The cache timestamp is set on the comment list before loadFromDatabase, so the load runs
        // with the time of the cached entry.
        mModule.getCommentList().setLastUpdateTime(cacheStatus.getTimestamp());
        mModule.getCommentList().loadFromDatabase();
        addLifecycleHook(mModule);
        addLifecycleHook(mOnPageChangeListener);

        mGroupCommentToolbarListener = new LikeClickListener(this);

        // setupView needs the adapter, the page listener, the presenter and the like listener, so
        // it must come after all of them are created.
        setupView();

        // With an empty list there is no current post, so the toolbar setup is skipped.
        if (!mModule.getComments().isEmpty()) {
            PostDetail post = mModule.getComment(mViewPager.getCurrentItem());
            setupToolbarForPostView(post, ProfileModel.forProfile(getGroupDC().getPostManager().getUserByUsername(post.getOwnerId())));
        }


        setupSwipePostPerformanceTestUI();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(this);
        // Binding happens after registration and on every start, using whatever page the pager
        // shows at that moment.
        mOnPageChangeListener.bind(mModule, mViewPager.getCurrentItem());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Finds the first post whose id equals mEntryPostId; for example, with the entry post at
        // index 3 and the pager on 0, it moves to 3 and updates the like listener, and if no post
        // matches, nothing changes.
        for (int i = 0, count = mModule.getComments().size(); i < count; i++) {
            PostDetail post = mModule.getComment(i);
            if (post.getPostId().equals(mEntryPostId)) {
                if (mViewPager.getCurrentItem() != i) {
                    mViewPager.setCurrentItem(i);
                    // At index 0 the swipe event is posted here directly, so subscribers still get
                    // the post details when the jump lands on the first page.
                    if (i == 0) {
                        EventBus2.post(new SwipeCommentEvent(post));
                    }
                    refreshAndUpdateView(post);
                }
                break;
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The list is saved with the post shown last as its position.
        mModule.getCommentList().setFilter(mEntryPostId);

        // The filter is set before saving, so the saved list records the current post.
        mModule.saveComments();
        PlayerViewManager.stopCurrent();

        // Subscriptions are released on every pause, not only when the activity is destroyed.
        if (mSubscriptions.hasSubscriptions()) mSubscriptions.unsubscribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        mOnPageChangeListener.release();
        EventBus2.unregister(this);

        // Ends the PERF_POST_SWIPE measurement each time the activity stops.
        PerformanceTracker.getInstance("PERF_POST_SWIPE").end();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and inflated again on each prepare because mCanBeDeleted changes
        // with swipes; onSwipeComment triggers this through supportInvalidateOptionsMenu.
        menu.clear();
        if (mCanBeDeleted) {
            getMenuInflater().inflate(R.menu.menu_post_detail_frame_me, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_post_detail_frame, menu);
        }
        // The comment option item is made visible whichever of the two menu layouts was inflated.
        menu.findItem(R.id.menu_action_comment_option).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean r = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_action_report_post:
                // Report and delete are scoped by mListKey, share by the current post's id, and
                // comment sorting by mEntryPostUrl, so each reaches only subscribers on that
                // scope.
                EventBus2.post(mListKey, new ShowReportPostDialogEvent(mEntryPostId, true));
                break;
            case R.id.menu_action_delete_post:
                EventBus2.post(mListKey, new ShowDeletePostDialogEvent(mEntryPostId, true));
                break;
            case R.id.menu_action_share:
                EventBus2.post(mGroupCommentToolbarListener.getPost().getPostId(), new SharePostClickEvent(mGroupCommentToolbarListener.getPost()));
                break;
            case R.id.menu_action_comment_option:
                EventBus2.post(mEntryPostUrl, new OpenCommentSortDialogEvent(mEntryPostUrl));
                break;
            default:
                r = super.onOptionsItemSelected(item);
        }

        return r;
    }

    private void setupToolbarForPostView(PostDetail post, ProfileModel p) {
        // The Toolbar-based setup is used only when both the toolbar and the profile are present;
        // otherwise the ActionBar variant is used with the post alone.
        if (mToolbar != null && p != null) {
            setupToolbar(mToolbar, p, post.isAnonymous());
        } else {
            setupToolbar(getSupportActionBar(), post);
        }
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK, including the missing-cache exit in onCreate and the exit
        // after a post is removed.
        setResult(RESULT_OK);
        super.finish();
    }

    private void setupView() {
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // Posting to the pager runs the page-select task after the current UI work, once the
        // adapter has been attached.
        mViewPager.post(new CommentPageSelectTask(this));

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        ActionBar ab = getSupportActionBar();
        getSupportActionBar().setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(false);

        mNetworkStateController = new NetworkStateController(this);
        addLifecycleHook(mNetworkStateController);

        View commentTextView = findViewById(R.id.txtCommentCount);
        if (commentTextView != null) {
            commentTextView.setOnClickListener(mGroupCommentToolbarListener);
        }

        View highFiveTextView = findViewById(R.id.chkHighFive);
        if (highFiveTextView != null) {
            highFiveTextView.setOnClickListener(mGroupCommentToolbarListener);
        }

        if (!mModule.getComments().isEmpty()) {
            getMetricsController().trackScreenForUser("PostWithComment", mModule.getComment(mViewPager.getCurrentItem()).getOwnerId());
        }

        // The indicator fades out every time the view is set up.
        startFadeOutIndicator();
    }

    private void startFadeOutIndicator() {
        View referenceLinearLayout = ViewFinder.findView(this, R.id.refLinearLayout);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fadeout_indicator);
        // The fade lasts 2 * 1000 = 2000 ms; the view is made INVISIBLE at once, but a view with a
        // running animation is still drawn, so the fade plays out and the view then stays hidden.
        anim.setDuration(2 * 1000);
        referenceLinearLayout.startAnimation(anim);
        referenceLinearLayout.setVisibility(View.INVISIBLE);
    }

    /* *************************************************
     * Event subscription handling
     *************************************************/


    @Subscribe
    public void onSwipeComment(SwipeCommentEvent event) {
        TextView t = (TextView) findViewById(R.id.txtCommentCount);
        String myLoginUserId = getGroupLoginController().getUserIdOrNull();
        if (t != null) {
            t.setText(String.valueOf(event.swipeData.getCommentCount()));
        }
        // The user id can be null when nobody is signed in; whatever isOwnedBy returns for that
        // null decides whether the delete menu is shown.
        mCanBeDeleted = event.swipeData.isOwnedBy(myLoginUserId);
        mEntryPostId = event.swipeData.getPostId();
        mEntryPostUrl = event.swipeData.getCaptionRaw();
        LiveCommentSession.setCurrentUrl(event.swipeData.getSourceText());

        // The menu is rebuilt so that the new mCanBeDeleted value takes effect.
        supportInvalidateOptionsMenu();
        // Any playing media is stopped before the autoplay check for the new page is scheduled.
        PlayerViewManager.stopCurrent();
        checkAutoPlayVideoOrGif();

        refreshAndUpdateView(event.swipeData);

        getMetricsController().trackScreenForUser("PostWithComment", event.swipeData.getOwnerId());
    }

    private void checkAutoPlayVideoOrGif() {
        // Posting to the pager delays the refresh until queued UI work, such as the page change,
        // has run.
        mViewPager.post(new CommentImageRefreshTask(this));
    }

    @Subscribe
    public void onUserLevelChanged(UserLevelChangedEvent event) {
        mATC.clearPendingState(null);
    }

    @Subscribe
    public void onUserLevelUp(UserLevelUpEvent event) {
        // The level-up toast is shown only when there is a base activity, a level, and a non-empty
        // message.
        if (getBaseActivity() != null && event != null && event.getUserLevel() != null && !TextUtils.isEmpty(event.getMessage())) {
            new Handler(Looper.getMainLooper()).post(new LevelUpToastTask(this,event));
        }
    }


    @Subscribe
    public void onPostRemoved(PostRemovedEvent event) {
        // TextUtils.equals tolerates nulls, so two null ids also count as a match and close the
        // screen.
        if (TextUtils.equals(event.postId, mEntryPostId)) {
            showToast(R.string.deleted);
            finish();
        }
    }

    @Subscribe
    public void onPostReported(ReportPostSuccessEvent event) {
        runOnUiThread(new ResourceToastTask(this));
    }

    @Subscribe
    public void onRequestAutoSwipe(RequestAutoSwipeEvent event) {
    }

    void startFakeDrag(Point startPoint) {
        Timer timer = new Timer();
        // The task runs at once and then every 500 * 3 = 1500 ms; it receives the timer so it can
        // cancel the timer itself.
        timer.scheduleAtFixedRate(new ViewPagerFakeDragTask(this, startPoint, timer), 0, 500 * 3);
    }

    @Subscribe
    public void onPostUserLoaded(PostUserLoadedEvent event) {
        PostDetail currentPost = mModule.getComment(mViewPager.getCurrentItem());
        // The toolbar is updated only when the current post's id equals the event's userId; loads
        // for other pages are ignored.
        if (currentPost.getPostId().equals(event.userId)) {
            setupToolbarForPostView(currentPost, event.userInfo);
        }
    }

    private void refreshAndUpdateView(PostDetail post) {
        // update post
        mGroupCommentToolbarListener.setPost(post);

        // update UI
        ViewFinder.findCheckBox(this, R.id.chkHighFive).setChecked(post.getUserScore() >= 1);
    }

    private void setupToolbar(ActionBar actionBar, PostDetail post) {
    }

    private void setupToolbar(Toolbar toolbar, final ProfileModel profile, boolean isOwnerAnonymous) {
    }

    private void setupToolbarTitleTouchListener(final Toolbar toolbar, final PostDetail post) {
        if (toolbar != null && post != null) {
            // The new Rect is reused by the listener as scratch space for child bounds on each
            // touch.
            toolbar.setOnTouchListener(SwipableToolbarTitleTouchListener.create(toolbar, new Rect(), post));
        }
    }


    /**
     * Opens the post's group when a title view of the toolbar is touched.
     */
    public static boolean onTitleTouch(Toolbar toolbar, Rect toolbarChildRect, PostDetail p, View v,
                                       MotionEvent event) {
        int action = event.getAction();
        // Only ACTION_DOWN is inspected, and the method always returns false, so the toolbar never
        // consumes the touch.
        if (action == MotionEvent.ACTION_DOWN) {
            boolean isActionClick = false;
            // ActionBar title = TextView
            for (int i = toolbar.getChildCount() - 1; i > 0; i--) {
                View child = toolbar.getChildAt(i);
                if (child instanceof TextView) {
                    AvatarsUpdater.getVisibleRect(child, toolbarChildRect);
                    boolean isChildClicked = toolbarChildRect.contains((int) event.getX(), (int) event.getY());
                    if (isChildClicked) {
                        isActionClick = true;
                        break;
                    }
                }
            }
            // A click on a post with no group id posts nothing.
            if (isActionClick && !TextUtils.isEmpty(p.getGroupId())) {
                EventBus2.post(p.getPostId(), new PostGroupClickEvent(p.getGroupId()));
            }
        }
        return false;
    }


    /**
     * Helper for ActionBar subtitle
     */
    private void setupToolbarSubtitle(Toolbar toolbar, PostDetail post) {
        TextFormatter.setTextFromRes(this, 2131361810, post.getCommentCount());

        // A null total coin counts as 0, and the int cast truncates, so 0.7 gives 0 and fails the
        // positive check.
        float coinValue = (post.getTotalCoin() == null) ? 0 : post.getTotalCoin();
        if ((int) coinValue > 0) {
        }
    }


    /**
     * Creates the post list loader for the loader type passed in the intent extras.
     *
     * @return post list loader
     */
    protected PostListLoader2.Loader getRemoteDataSource() {
        // Bundle.getInt returns 0 for a missing key, so an intent without this extra gets
        // GeneralPostListLoader; types 1, 7 and 8 share the user loader with 30, type 2 passes 0,
        // and any unlisted type falls back to EmptyPostListLoader.
        int type = this.getIntent().getExtras().getInt("post_list_loader_type");
        PostListLoader dataSource = null;
        switch (type) {
            case 0:
                dataSource = new GeneralPostListLoader(mATC, 50);
                break;

            case 1:
            case 7:
            case 8:
                dataSource = new UserPostListLoader(mATC, 30);
                break;

            case 2:
                dataSource = new EmptyFeedLoader(mATC, 0);
                break;

            case 3:
                dataSource = new CollectionPostListLoader(mATC, 50);
                break;

            case 4:
                dataSource = new MyFeedsPostListLoader(mATC, 50);
                break;

            case 5:
                dataSource = new TypedPostListLoader(mATC, 50);
                break;

            case 6:
                dataSource = new CombinedFeedsPostListLoader(mATC, 50);
                break;

            default:
                dataSource = new EmptyPostListLoader(mATC, 50);
        }

        return dataSource;
    }

    private String formatListKey() {
        // With type "hot" and key "abc" this returns "abc_hot"; with an empty or null type it
        // returns just the key.
        if (!TextUtils.isEmpty(mListType)) {
            // need key & type
            StringBuilder sb = new StringBuilder();
            sb.append(mListKey).append("_").append(mListType);
            return sb.toString();
        }
        // key only
        return mListKey;
    }

    private void setupSwipePostPerformanceTestUI() {
    }

    static boolean onPerformanceTestClick(View v) {
        // Collecting starts before the auto-swipe request is posted, so the swipes that follow are
        // measured; returning false leaves the click unconsumed.
        PerformanceTracker.startCollecting();
        EventBus2.post(new RequestAutoSwipeEvent());
        return false;
    }
}
