/*
 * Base screen for a comment thread on a post or a group. onCreate resolves the post and group from
 * intent ids through getGroupDC, derives the comment URL that serves as the bus scope, and reads
 * the thread options from extras. The DefaultFragmentProvider and CommentListingEventHandler
 * become lifecycle hooks and share that scope, and the handler is registered on the bus under it
 * from onStart to onStop. Group settings decide the anonymous and image-comment flags; they are
 * fetched over the network when not cached and reapplied after GroupDetailResponseEvent.
 * Subclasses call obtainListingFragment or obtainAddFragment, which pack the collected state into
 * fragment argument bundles.
 */
package com.lordelio.android.chat.component.group.comment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Window;

import com.evmevo.android.comments.CommentSystem;
import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.chat.component.group.comment.fragment.GroupCommentListingFragment;
import com.lordelio.android.group.core.otto.response.GroupDetailResponseEvent;
import com.lordelio.android.library.rlogger.R;
import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;
import com.evmevo.android.comments.ui.fragment.CommentSystemAddFragment;

import unnamed.AnonymousOptionTask;
import unnamed.AvailableGroup;
import unnamed.CommentListingEventHandler;
import unnamed.DefaultFragmentProvider;
import unnamed.EventBus2;
import unnamed.GroupApiTaskController;
import unnamed.PostDetail;
import unnamed.PostDetailPresenter;
import unnamed.PostItem;
import unnamed.PostItem2;
import com.squareup.otto.Subscribe;

public class CommentBaseActivity extends BaseConnectActivity {

    private static final boolean DEBUG = false;
    private static final String TAG = "CommentBaseActivity";

    /**
     * Set by subclasses before obtainListingFragment runs; forwarded to the listing fragment as
     * scroll_comment.
     */
    protected boolean mScrollToComment;

    /**
     * Fragment provider whose scope is kept equal to mPostShortenUrl, so events posted to its
     * getScope() reach this thread's listeners.
     */
    protected DefaultFragmentProvider mModule;

    private int mOrder;
    private String mPrefill;
    private String mPostId;
    private String mGroupId;
    private String mUrl;
    private String mPostShortenUrl;
    private String mOpClientId;
    private String mOpSignature;

    /**
     * Parent comment for a reply; it is -1 when the parent_id extra is absent, and it is passed to
     * the add fragment as parent.
     */
    private long mParentCommentId;
    private String mHighlightCommentId;
    private String mReplyId;

    private boolean mReadonly = false;
    private boolean mAllowAnonymous = false;
    private boolean mAllowCameraImage = false;
    private boolean mAllowGalleryImage = false;

    private PostItem2 mPost;
    private AvailableGroup mGroupItem;

    /**
     * Forwarded to the listing fragment as trigger_refresh and trigger_update; onCreate sets the
     * refresh flag to true.
     */
    private boolean mTriggerRefresh;
    private boolean mTriggerUpdate;

    private CommentListingEventHandler mEventController;

    /**
     * Loads the post from the data cache when a post_id extra is present. It takes the post's URL,
     * its comment URL (used as the scope), and its extra and source as the OP client id and
     * signature. If the id is empty or the cache has no such post, these fields keep their current
     * values.
     */
    private void initPostParams() {
        mPostId = getIntent().getStringExtra("post_id");
        if (!TextUtils.isEmpty(mPostId)) {
            mPost = getGroupDC().getPost(mPostId);
        }
        if (mPost != null) {
            mUrl = mPost.getUrl();
            mPostShortenUrl = mPost.getCommentUrl();

            if (mPost != null) {
                mOpClientId = mPost.getExtra();
                mOpSignature = mPost.getSource();
            }
        }
    }

    /**
     * Runs after initPostParams, so a group_id extra that resolves to a cached group overwrites
     * both mUrl and the scope; with both a post and a group found, the scope ends up as the group
     * URL.
     */
    private void initGroupParams() {
        mGroupId = getIntent().getStringExtra("group_id");
        if (!TextUtils.isEmpty(mGroupId)) {
            mGroupItem = getGroupDC().getGroup(mGroupId);
        }
        if (mGroupItem != null) {
            mUrl = mGroupItem.getUrl();
            mPostShortenUrl = mGroupItem.getUrl();
        }
    }

    protected int getLayoutId() {
        return 2130968603;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        mModule = new DefaultFragmentProvider(this, getFragmentContainerId()); // where replaceMainFragment puts the listing
        mEventController = new CommentListingEventHandler(this, mModule);
        addLifecycleHook(mModule);
        addLifecycleHook(mEventController);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Order matters: post params first, then group params that may overwrite mUrl and
        // mPostShortenUrl, and only then is the resulting scope handed to the provider.
        initPostParams();
        initGroupParams();
        mModule.setScope(mPostShortenUrl);
        // First pass at the comment option flags using cached group data; loadGroupSetting below
        // repeats it or fetches the group.
        initAnonymousOptionView();

        // Comment order starts as score ordering; nothing in this class changes it, and it is
        // forwarded as order to both fragments.
        mOrder = CommentSystem.ORDER_SCORE;
        mPrefill = getIntent().getStringExtra("prefill");
        mParentCommentId = getIntent().getLongExtra("parent_id", -1);
        mHighlightCommentId = getIntent().getStringExtra("highlight_id");
        mReplyId = getIntent().getStringExtra("reply_id");
        mReadonly = getIntent().getBooleanExtra("readonly", false);
        mTriggerRefresh = true;
        // The handler gets the same post id, URL and scope that the fragments will receive.
        mEventController.setSourceInfo(mPostId, mUrl, mPostShortenUrl);

        ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

        loadGroupSetting();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(this);
        // The handler is registered under whatever mPostShortenUrl holds at start time.
        registerCommonEventController();
        // Reapplied on every start in case refreshData changed mPostShortenUrl after onCreate.
        mModule.setScope(mPostShortenUrl);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
        unregisterCommonEventController();
    }

    /**
     * Resolves the group id, preferring the post's group over the group_id extra. Without a cached
     * group or cached settings, it asks GroupApiTaskController to fetch the group by that id, and
     * the reply arrives as GroupDetailResponseEvent. With settings cached, it recomputes the
     * comment options immediately.
     */
    private void loadGroupSetting() {
        if (mPost == null && mGroupId == null) {
            return;
        }

        String groupID = mGroupId;
        if (mPost != null) {
            PostDetail postDetail = PostDetail.of(mPost);
            groupID = postDetail.getGroupId();
        }
        mGroupItem = getGroupDC().getGroup(groupID);
        if (mGroupItem == null || mGroupItem.getSettings() == null) {
            GroupApiTaskController apiController = new GroupApiTaskController(this);
            apiController.fetchGroupByName(groupID, "");
        } else {
            initAnonymousOptionView();
        }
    }

    @Subscribe
    public void onGetGroupDetailResponse(GroupDetailResponseEvent event) {
        if (event.response.success) {
            // Posting to the main looper runs AnonymousOptionTask on the UI thread, whatever
            // thread delivered the event; failed responses are ignored.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new AnonymousOptionTask(this));
        }
    }

    /**
     * Takes the group id from the post's detail, or from the group_id extra when there is no post,
     * and sets the anonymous, camera-image and gallery-image flags from PostItem for that group.
     * It returns early and leaves the flags unchanged (false initially) when there is neither a
     * post nor a group id, when the id is null, or when the group isn't cached.
     */
    public final void initAnonymousOptionView() {
        if (mPost == null && mGroupId == null) {
            return;
        }

        String categoryName = mGroupId;
        if (mPost != null) {
            PostDetail postDetail = PostDetail.of(mPost);
            categoryName = postDetail.getGroupId();
        }

        if (categoryName == null) {
            return;
        }

        mGroupItem = getGroupDC().getGroup(categoryName);
        if (mGroupItem == null) {
            return;
        }

        PostItem postItem = PostItem.getOrCreate(mGroupItem);
        mAllowAnonymous = postItem.canShowAnonymousComment();
        mAllowCameraImage = postItem.canShowImageCommentCamera();
        mAllowGalleryImage = postItem.canShowImageCommentGallery();
    }

    /**
     * Register and unregister pair up only when called with the same mPostShortenUrl; refreshData
     * brackets its change of the URL with these two calls.
     */
    private void registerCommonEventController() {
        EventBus2.register(mPostShortenUrl, mEventController);
    }

    private void unregisterCommonEventController() {
        EventBus2.unregister(mPostShortenUrl, mEventController);
    }

    /**
     * Refreshes the post data first so the bundle carries the latest comment URL, then passes
     * every stored field to the overload.
     */
    protected AbstractCommentSystemListingFragment obtainListingFragment() {
        refreshData();
        return obtainListingFragment(mPostId, mPostShortenUrl, mOrder, mTriggerRefresh, mTriggerUpdate, mHighlightCommentId, mOpClientId, mOpSignature, mReplyId, mAllowAnonymous, mAllowCameraImage, mAllowGalleryImage);
    }

    /**
     * Re-reads the post from the cache. If mUrl was still null, the handler is unregistered from
     * the old scope. When the post now resolves, the handler is re-registered under the post's
     * comment URL; if the post is still missing, it stays unregistered. Finally, the source info
     * and scope are pushed to the handler and the provider.
     */
    public void refreshData() {

        if (!TextUtils.isEmpty(mPostId)) {
            mPost = getGroupDC().getPost(mPostId);
        }

        boolean isNewUrl = (mUrl == null);
        if (isNewUrl) {
            unregisterCommonEventController();
        }
        if (mPost != null) {
            mUrl = mPost.getUrl();
            mPostShortenUrl = mPost.getCommentUrl();
            if (isNewUrl) {
                registerCommonEventController();
            }
        }

        mEventController.setSourceInfo(mPostId, mUrl, mPostShortenUrl);
        mModule.setScope(mPostShortenUrl);
    }

    /**
     * Builds a GroupCommentListingFragment whose arguments carry the given values; readonly and
     * scroll_comment come from fields rather than parameters.
     */
    protected AbstractCommentSystemListingFragment obtainListingFragment(String postId, String url, int order, boolean triggerRefresh, boolean triggerUpdate, String highlightCommentId, String opClientId, String opSignature, String replyId, boolean allowAnonymous, boolean allowCameraImage, boolean allowGalleryImage) {
        AbstractCommentSystemListingFragment listingFragment = new GroupCommentListingFragment();

        Bundle args = new Bundle();

        args.putString("post_id", postId);
        args.putString("url", url);
        args.putString("highlight_comment_id", highlightCommentId);

        args.putInt("order", order);
        args.putBoolean("readonly", mReadonly);
        args.putBoolean("trigger_refresh", triggerRefresh);
        args.putBoolean("trigger_update", triggerUpdate);
        args.putBoolean("scroll_comment", mScrollToComment);
        args.putString("opClientId", opClientId);
        args.putString("opSignature", opSignature);
        args.putBoolean("allowAnonymous", allowAnonymous);
        args.putBoolean("allowCameraImage", allowCameraImage);
        args.putBoolean("allowGalleryImage", allowGalleryImage);
        args.putString("reply_id", replyId);

        listingFragment.setArguments(args);
        return listingFragment;
    }

    protected CommentSystemAddFragment obtainAddFragment() {
        return obtainAddFragment(mPostShortenUrl, mOrder, mParentCommentId, mPrefill, mOpClientId, mOpSignature, mAllowAnonymous, mAllowCameraImage, mAllowGalleryImage);
    }

    /**
     * Builds the compose fragment; parent is the comment being replied to, and it is -1 when no
     * parent_id extra was given.
     */
    protected CommentSystemAddFragment obtainAddFragment(String url, int order, long parentCommentId, String prefill, String opClientId, String opSignature, boolean allowAnonymous, boolean allowCameraImage, boolean allowGalleryImage) {
        CommentSystemAddFragment fragment = new CommentSystemAddFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("order", order);
        args.putLong("parent", parentCommentId);
        args.putString("prefill", prefill);
        args.putString("opClientId", opClientId);
        args.putString("opSignature", opSignature);
        args.putBoolean("allowAnonymous", allowAnonymous);
        args.putBoolean("allowCameraImage", allowCameraImage);
        args.putBoolean("allowGalleryImage", allowGalleryImage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null here; CommentListActivity overrides it to return its PostDetailPresenter.
     */
    public PostDetailPresenter getPostModule() {
        return null;
    }

    public CommentListingEventHandler getCommentEventController() {
        return mEventController;
    }

    public DefaultFragmentProvider getCommentIntegrationModule() {
        return mModule;
    }
}
