/*
 * Full post view with its comment list, built on the comment base. It creates a
 * PostDetailPresenter for the post_id extra, and when that post exists it installs the listing
 * fragment, loads the comments and syncs the vote checkbox. Menu items either call the presenter
 * directly (votes) or post events to the presenter's scope (favorite, report, delete) or to the
 * comment provider's scope (sort changes, sort dialog). Subscribed handlers, active between
 * onStart and onStop, rebuild the listing, close the screen on removal and show toasts. Up and
 * back navigation go to the home screen when the screen was opened with from_external.
 */
package com.lordelio.android.chat.component.group.comment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lordelio.android.chat.otto.post.OpenCommentSortDialogEvent;
import com.lordelio.android.chat.otto.post.PostCommentListFragmentRecallEvent;
import com.lordelio.android.chat.otto.post.PostOptionEvent;
import com.lordelio.android.chat.otto.post.PostRemovedEvent;
import com.lordelio.android.chat.otto.post.PostUserLoadedEvent;
import com.lordelio.android.chat.otto.post.ShowDeletePostDialogEvent;
import com.lordelio.android.chat.otto.post.ShowReportPostDialogEvent;
import com.lordelio.android.group.core.otto.response.ReportPostSuccessEvent;
import com.lordelio.android.library.rlogger.R;
import com.evmevo.android.comments.otto.ChangeCommentOrderEvent;
import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;
import com.evmevo.android.lib.ui.group.otto.PostGroupClickEvent;

import unnamed.AppNavigator;
import unnamed.AvatarsUpdater;
import unnamed.CommentListToastRunnable;
import rx.subscriptions.CompositeSubscription;
import unnamed.EventBus2;
import unnamed.LikeClickListener;
import android.support.v4.app.NavUtils;
import unnamed.NetworkStateController;
import unnamed.PlayerViewManager;
import unnamed.PostDetail;
import unnamed.PostDetailPresenter;
import unnamed.ProfileModel;
import com.squareup.otto.Subscribe;
import android.support.v4.app.TaskStackBuilder;
import unnamed.TextFormatter;
import unnamed.ToolbarTitleTouchListener;
import unnamed.UserRowRenderer;
import unnamed.ViewFinder;

import xyz.hanks.library.SmallBang;

public class CommentListActivity extends CommentBaseActivity {

    private static final String TAG = "CommentListActivity";
    private static final boolean DEBUG = false;

    /**
     * Own copy of the post_id extra, read in onCreate; the base class keeps its private id
     * separately.
     */
    String mPostId;

    private NetworkStateController mNetworkStateController;
    private SmallBang mSmallBang;
    private UserRowRenderer mUserListRenderer;

    PostDetailPresenter mPostModule;
    private AppNavigator mNavHelper;

    LikeClickListener mGroupCommentToolbarListener;

    private View mAvatarOnActionBar;
    private Toolbar mToolbar;

    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected int getLayoutId() {
        return 2130968617;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already set the layout from getLayoutId and resolved the post, scope
        // and option flags that obtainListingFragment below depends on.
        super.onCreate(savedInstanceState);

        mPostId = getIntent().getStringExtra("post_id");

        mScrollToComment = getIntent().getBooleanExtra("scroll_comment", false);
        boolean fromPostCardToComment = getIntent().getBooleanExtra("should_finish_on_click_group", false);
        boolean isReadOnly = getIntent().getBooleanExtra("readonly", false);
        // The presenter gets the post id plus the scroll, finish-on-group-click and read-only
        // flags from the intent, and it follows the activity lifecycle as a hook.
        mPostModule = new PostDetailPresenter(getBaseActivity(), mPostId, mScrollToComment, fromPostCardToComment, isReadOnly);
        addLifecycleHook(mPostModule);

        mGroupCommentToolbarListener = new LikeClickListener(this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        android.support.v7.app.ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        // Hides the home icon while keeping the up arrow.
        ab.setDisplayShowHomeEnabled(false);

        // Only when the presenter finds the post. Pending transactions are executed synchronously
        // so the fragment is attached before fetchComments runs with the provider's request.
        if (mPostModule.checkPostExists()) {
            AbstractCommentSystemListingFragment fragment = obtainListingFragment();
            replaceMainFragment(fragment, null);
            getSupportFragmentManager().executePendingTransactions();
            fragment.fetchComments(mModule.getCommentRequest());
            refreshAndUpdateView(mPostModule.getPost());
        }

        mNetworkStateController = new NetworkStateController(this);
        addLifecycleHook(mNetworkStateController);

        View groupNameTextView = findViewById(R.id.groupName);
        if (groupNameTextView != null) {
            groupNameTextView.setOnClickListener(mGroupCommentToolbarListener);
        }

        View dropdownTextView = findViewById(R.id.dropdownMenu);
        if (dropdownTextView != null) {
            dropdownTextView.setOnClickListener(mGroupCommentToolbarListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The owner's menu variant is inflated for posts the current user wrote. Both menu
        // resources must define action_comment_sort, since that item is looked up and shown
        // unconditionally.
        if (mPostModule.isPostedByCurrentUser()) {
            getMenuInflater().inflate(2131886105, menu);
        } else {
            getMenuInflater().inflate(2131886108, menu);
        }
        menu.findItem(R.id.action_comment_sort).setVisible(true);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_upvote) {
            mPostModule.upvote();
            // Rebuilds the options menu after a vote so it reflects the new state.
            supportInvalidateOptionsMenu();
        } else if (id == R.id.action_downvote) {
            mPostModule.downvote();
            supportInvalidateOptionsMenu();
        } else if (id == R.id.action_favorite) {
            // Favorite, report and delete go out as events on the presenter's scope for its
            // listeners to handle.
            EventBus2.post(mPostModule.getScope(), new PostOptionEvent(mPostId, PostOptionEvent.optionTypeThree, false));
        } else if (id == R.id.action_report) {
            EventBus2.post(mPostModule.getScope(), new ShowReportPostDialogEvent(mPostId, true));
        } else if (id == R.id.action_delete) {
            EventBus2.post(mPostModule.getScope(), new ShowDeletePostDialogEvent(mPostId, true));
        }
        else if (id == R.id.action_comment_sort_hot) {
            // The hot item posts order 1 and the time item posts order 2 to the comment provider's
            // scope; the two boolean arguments are fixed.
            EventBus2.post(mModule.getScope(), new ChangeCommentOrderEvent(1, false, true));
        } else if (id == R.id.action_comment_sort_time) {
            EventBus2.post(mModule.getScope(), new ChangeCommentOrderEvent(2, false, true));
        } else if (id == android.R.id.home) {
            // Three cases. If launched with from_external, it opens the home screen and finishes.
            // Otherwise, if NavUtils says the parent must be recreated, it starts a new back stack
            // with the parent without finishing this screen. In all other cases it simply
            // finishes.
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            Intent intent = getIntent();
            if  (intent != null && intent.getBooleanExtra("from_external", false)) {
                getNavHelper().openHome();
                finish();
            } else if (upIntent != null && NavUtils.shouldUpRecreateTask(this, upIntent)) {
                TaskStackBuilder.create(this)
                        .addNextIntent(upIntent)
                        .startActivities();
            } else {
                finish();
            }
            return true;
        } else if (id == R.id.action_comment_sort) {
            EventBus2.post(mModule.getScope(), new OpenCommentSortDialogEvent(mModule.getScope()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        EventBus2.register(this);

        logScreenInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any active subscriptions on pause and stops whatever player PlayerViewManager is
        // running.
        if(mSubscriptions.hasSubscriptions()) {
            mSubscriptions.unsubscribe();
        }
        PlayerViewManager.stopCurrent();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // Opens home before the default back handling finishes the screen, so an externally
        // launched post returns to the app's home.
        if  (intent != null && intent.getBooleanExtra("from_external", false)) {
            getNavHelper().openHome();
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 9000 triggers a post reload through fetchPost(true); other results are left
        // to the superclass.
        if (requestCode == 9000) {
            mPostModule.fetchPost(true);

        }
    }



    /**
     * Uses the profile-based toolbar setup when both the toolbar view and the profile are present,
     * and otherwise the action-bar setup from the post alone.
     */
    private void setupToolbarForPostView(PostDetail post, ProfileModel profileModel) {
        if (mToolbar != null && profileModel != null) {
            setupToolbar(mToolbar, profileModel, post.isAnonymous());
        } else{
            setupToolbar(getSupportActionBar(), post);
        }
    }

    @Subscribe
    public void onPostCommentListFragmentRecall(PostCommentListFragmentRecallEvent e) {
        AbstractCommentSystemListingFragment listingFragment = obtainListingFragment();
        replaceMainFragment(listingFragment, null);
        getSupportFragmentManager().executePendingTransactions();
        refreshAndUpdateView(mPostModule.getPost());
        listingFragment.fetchComments(mModule.getCommentRequest());
    }

    @Subscribe
    public void onPostRemoved(PostRemovedEvent e) {
        // Reacts only to removal of this screen's post; TextUtils.equals treats two nulls as
        // equal.
        if (TextUtils.equals(e.postId, mPostId)) {
            showToast(2131297266);
            finish();
        }
    }

    @Subscribe
    public void onPostReported(ReportPostSuccessEvent event){
        // runOnUiThread shows the toast on the UI thread, whichever thread delivers the event.
        runOnUiThread(new CommentListToastRunnable(this));
    }

    @Subscribe
    public void onPostUserLoaded(PostUserLoadedEvent e) {
        PostDetail post = mPostModule.getPost();
        // Applies the loaded profile only when e.userId matches the current post's id.
        if (post.getPostId().equals(e.userId)) {
            setupToolbarForPostView(post, e.userInfo);
        }
    }

    /**
     * A null post leaves the view untouched. The dropdownMenu checkbox is checked when the user's
     * score on the post is 1 or more: score 1 gives checked, while 0 or -1 gives unchecked. The
     * listener keeps the post for later clicks.
     */
    private void refreshAndUpdateView(PostDetail post) {
        if (post != null) {
            mGroupCommentToolbarListener.setPost(post);
            CheckBox checkBox = ViewFinder.findCheckBox(this, R.id.dropdownMenu);
            boolean isChecked = (post.getUserScore() < 1)?false:true;
            checkBox.setChecked(isChecked);
        }
    }

    //region Toolbar setup
    private void setupToolbar(ActionBar actionBar, PostDetail post) {
    }

    private void setupToolbar(Toolbar toolbar, ProfileModel profileModel, boolean isAnonymous) {
    }

    private void setupToolbarTitleTouchListener(Toolbar toolbar, final PostDetail post) {
        // Does nothing when the toolbar or post is null; otherwise the listener built from the
        // toolbar, a scratch Rect and the post replaces any earlier touch listener on the toolbar.
        if (toolbar != null && post != null) {
            final Rect rect = new Rect();
            View.OnTouchListener touchListener = ToolbarTitleTouchListener.create(toolbar, rect, post);
            toolbar.setOnTouchListener(touchListener);
        }
    }

    /**
     * On ACTION_DOWN, scans toolbar children from the last one down to index 1, skipping index 0,
     * and checks whether the touch point falls inside a TextView's visible rect as filled by
     * AvatarsUpdater. A hit with a non-empty group id posts PostGroupClickEvent on the post-id
     * scope. Always returns false, so the touch is not consumed and normal toolbar handling
     * continues.
     */
    public static boolean onToolbarTouch(Toolbar toolbar, Rect rect, PostDetail post, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean mIsInSubtitle = false;
            for (int i = toolbar.getChildCount() - 1; i >= 1; i--) {

                View view = toolbar.getChildAt(i);
                if (view instanceof TextView) {
                    TextView tV = (TextView) view;
                    AvatarsUpdater.getVisibleRect(tV, rect);
                    if (rect.contains((int)event.getX(), (int)event.getY())) {
                        mIsInSubtitle = true;
                        break;
                    }
                }
            }

            if (mIsInSubtitle) {
                if (!TextUtils.isEmpty(post.getGroupId())) {
                    EventBus2.post(post.getPostId(), new PostGroupClickEvent(post.getGroupId()));
                }
            }

        }
        return false;
    }

    private void setupToolbarSubtitle(Toolbar toolbar, PostDetail post) {
        TextFormatter.setTextFromRes(this, 2131361810, post.getCommentCount());

        // A null total coin counts as 0; otherwise the float value is truncated toward zero to an
        // int, so 2.7 becomes 2.
        int totalPoint = (int)((post.getTotalCoin() == null) ? 0f : post.getTotalCoin().floatValue());
        if (totalPoint > 0) {
        }
    }
    //endregion Toolbar setup

    @Override
    public PostDetailPresenter getPostModule() {
        return mPostModule;
    }

    private void logScreenInfo() {
        // Logs this screen under the name PostWithComment on every start.
        getMetricsController().logScreen("PostWithComment");
    }
}
