/*
 * Shows the comment list for one group post as a single list view whose rows are stacked sections:
 * the post itself, an optional block of embedded posts from the same group, the comments, and a
 * write-comment row. onCreate gathers the post id, URL and flags from the arguments and saved
 * state, and takes the post presenter from the host activity or builds one. createAdapter then
 * stacks the sections, and getHeaderCount must match that stacking so that scroll positions land
 * on comments. A LiveCommentTracker counts new comments for a banner while the fragment is between
 * onRefreshRequested and onStop. Votes, reports, replies and coin sends pass the same read-only,
 * suspension, permission and login checks before any event is posted.
 */
package com.lordelio.android.chat.component.group.comment.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.group.comment.CommentListActivity;
import com.lordelio.android.chat.component.group.postlist.GroupWallActivity;
import com.lordelio.android.chat.otto.group.RequestCommentVoteEvent;
import com.lordelio.android.chat.otto.group.RequestSendCoinEvent;
import com.lordelio.android.chat.otto.group.SendCoinToCommentEvent;
import com.lordelio.android.chat.otto.group.SwitchToWriteWrapperEvent;
import com.lordelio.android.chat.otto.post.PostCommentListFragmentScrollCommentEvent;
import com.lordelio.android.chat.otto.post.RequestScrollToCommentEvent;
import com.lordelio.android.group.core.otto.PermissionDeniedEvent;
import com.lordelio.android.group.core.otto.UserActionSuspendedEvent;
import com.evmevo.android.comments.CommentSystem;
import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.wrapper.CommentWrapper;
import com.evmevo.android.comments.otto.RequestRefreshCommentListEvent;
import com.evmevo.android.comments.otto.WrittenTopCommentEvent;
import com.evmevo.android.comments.otto.integration.SwitchToWriteEvent;
import com.evmevo.android.comments.ui.fragment.CommentSystemListingFragment;

import java.util.ArrayList;

import unnamed.AppController;
import unnamed.ProgressModule;
import unnamed.HeaderItem;
import unnamed.CommentListingEventHandler;
import unnamed.PostDetailPresenter;
import unnamed.CommentListSectionAdapter;
import unnamed.CommentListWrapperAdapter;
import unnamed.PostLoadTask;
import unnamed.ProgressItemAdapter;
import unnamed.FragmentViewRunnable;
import unnamed.FragmentClickListener;
import unnamed.FragmentCallback;
import unnamed.NonEmptyCommentPolicy;
import unnamed.EmptyStateProvider;
import unnamed.ReplyClickListener;
import unnamed.ScrollRunnable;
import unnamed.CommentPostListener;
import unnamed.PostLoadCallback;
import unnamed.CommentLoadTask;
import unnamed.PostCommentLoadTask;
import unnamed.StatusClickListener;
import unnamed.LoadCallback;
import unnamed.ItemUpdateRunnable;
import unnamed.ComposerListener;
import unnamed.ComposerStateListener;
import unnamed.PostListPresenter2;
import unnamed.SegmentedHeaderAdapter;
import unnamed.TypedPostListLoader;
import unnamed.PostDetail;
import unnamed.AnalyticsTracker;
import unnamed.AppNavigator;
import unnamed.SnackbarHelper;
import unnamed.AppCore;
import unnamed.SessionManager;
import unnamed.AocSettings;
import unnamed.CoreDataController;
import unnamed.PostItem2;
import unnamed.CommentAdapter;
import unnamed.InputHeaderAdapter;
import unnamed.CommentListingDelegate;
import unnamed.LiveCommentTracker;
import unnamed.FetchCallback;
import unnamed.ComposerModule2;
import unnamed.ComposerItemClickListener;
import unnamed.CommentAdapterBase;
import unnamed.EventBus2;
import com.squareup.otto.Subscribe;
import unnamed.TextFormatter;
import unnamed.BackgroundExecutor;
import unnamed.ConcatAdapter;
import unnamed.ComposerBuilder;

/**
 * Implements RecyclerListener so that onMovedToScrapHeap hears about every row the list view
 * recycles.
 */
public class GroupCommentListingFragment extends CommentSystemListingFragment implements AbsListView.RecyclerListener {
    public ListView listView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Taken from CommentListActivity when that is the host, otherwise created in onCreate.
     * Supplies the post row adapter, the write-comment adapter and the post data behind coin
     * amounts and the owner check.
     */
    public PostDetailPresenter commentModule;
    public String postId;

    /**
     * Non-empty value schedules one scroll to that comment. While it is non-null, onStart skips
     * loadCommentsAsync.
     */
    String highlightCommentId;
    String replyId;
    String opClientId;
    String opSignature;

    /**
     * Pending request to scroll once data arrives. onDataLoaded consumes it and sets
     * doneScrollToComment, which is saved so that a recreated fragment does not jump again.
     */
    private boolean scrollToComment = false;
    private boolean goneReplyList = false;
    private boolean doneScrollToComment = false;

    /**
     * When true, every comment action shows a toast and stops before any event is posted.
     */
    private boolean readOnly = false;
    /**
     * Created only when the post is already cached and the session tracker is enabled. While null
     * it adds no rows and counts zero in getHeaderCount.
     */
    private PostListPresenter2 embedPostList;
    private HeaderItem headerItem;
    private CommentListingEventHandler eventController;
    public String postUrl;
    public boolean allowAnonymous;
    public boolean allowCameraImage;
    public boolean allowGalleryImage;
    /**
     * Built in createDataSource. updateCoinBadge later pushes the post id and coin scale into it.
     */
    private CommentListSectionAdapter commentAdapter;
    /**
     * Exists only when footerModule is non-null. onClearData turns it on and onDataReset turns it
     * off.
     */
    private ProgressModule progressModule;
    /**
     * When non-null, createAdapter adds it and a progress row ahead of the comments, and
     * getHeaderCount counts it as one row.
     */
    private SegmentedHeaderAdapter footerModule;
    /**
     * Set only when the base adapter from the superclass is an InputHeaderAdapter, otherwise null.
     * notifyCommentsChanged does nothing while it is null.
     */
    private InputHeaderAdapter wrapperAdapter;

    // Accessors used by the listener and task classes
    public static PostListPresenter2 accessEmbedPostList(GroupCommentListingFragment fragment) {
        return fragment.embedPostList;
    }

    public static void accessSetupCommentView(GroupCommentListingFragment fragment, View view) {
        fragment.setupCommentView(view);
    }

    public static void accessFetchComments(GroupCommentListingFragment fragment, FetchCallback callback) {
        fragment.fetchComments(callback);
    }

    public static boolean accessCheckCoinBalance(GroupCommentListingFragment fragment, Float requiredCoin, boolean triggerAction, boolean forCommentIt) {
        return fragment.checkCoinBalance(requiredCoin, triggerAction, forCommentIt);
    }

    /**
     * Returns the value it stored, so a helper class can use the assignment as an expression.
     */
    public static boolean accessSetLoadEnabled(GroupCommentListingFragment fragment, boolean value) {
        fragment.loadEnabled = value;
        return value;
    }

    /**
     * This accessor and several below all return the same statusText view under different names.
     */
    public static TextView accessStatusText(GroupCommentListingFragment fragment) {
        return fragment.statusText;
    }

    public static boolean accessSetAutoLoadEnabled(GroupCommentListingFragment fragment, boolean value) {
        fragment.autoLoadEnabled = value;
        return value;
    }

    public static boolean accessAutoLoadEnabled(GroupCommentListingFragment fragment) {
        return fragment.autoLoadEnabled;
    }

    public static boolean accessUpdateAutoLoadEnabled(GroupCommentListingFragment fragment, boolean value) {
        fragment.autoLoadEnabled = value;
        return value;
    }

    public static TextView accessStatusTextView(GroupCommentListingFragment fragment) {
        return fragment.statusText;
    }

    public static TextView accessStatusLabel(GroupCommentListingFragment fragment) {
        return fragment.statusText;
    }

    public static boolean accessLoadEnabled(GroupCommentListingFragment fragment) {
        return fragment.loadEnabled;
    }

    public static Animation accessShowAnimation(GroupCommentListingFragment fragment) {
        return fragment.showAnimation;
    }

    public static TextView accessNewCommentText(GroupCommentListingFragment fragment) {
        return fragment.statusText;
    }

    public static Animation accessHideAnimation(GroupCommentListingFragment fragment) {
        return fragment.hideAnimation;
    }

    public static TextView accessNewCommentView(GroupCommentListingFragment fragment) {
        return fragment.statusText;
    }

    public static TextView accessNewCommentLabel(GroupCommentListingFragment fragment) {
        return fragment.statusText;
    }

    public static InputHeaderAdapter accessWrapperAdapter(GroupCommentListingFragment fragment) {
        return fragment.wrapperAdapter;
    }

    /**
     * Exposes the row index of the highlighted comment, or of the first comment, for the scroll
     * helper.
     */
    public static int accessScrollPosition(GroupCommentListingFragment fragment) {
        return fragment.getScrollPosition();
    }

    public static TextView accessStatusBanner(GroupCommentListingFragment fragment) {
        return fragment.statusText;
    }

    public static LiveCommentTracker accessListHelper(GroupCommentListingFragment fragment) {
        return fragment.listHelper;
    }

    public static LiveCommentTracker accessLiveTracker(GroupCommentListingFragment fragment) {
        return fragment.listHelper;
    }

    public static TextView accessNewCommentBanner(GroupCommentListingFragment fragment) {
        return fragment.statusText;
    }

    public static ComposerModule2 accessComposer(GroupCommentListingFragment fragment) {
        return fragment.getComposer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The app controller is initialised with the application context before any argument is
        // read or any service is used.
        AppController.getInstance().init2(getActivity().getApplicationContext());
        postId = getArguments().getString("post_id");
        postUrl = getArguments().getString("url");
        highlightCommentId = getArguments().getString("highlight_comment_id");
        scrollToComment = getArguments().getBoolean("scroll_comment", false);
        readOnly = getArguments().getBoolean("readonly", false);
        opClientId = getArguments().getString("opClientId");
        opSignature = getArguments().getString("opSignature");

        // On recreation, the values saved by onSaveInstanceState take precedence over the launch
        // arguments for the three composer flags.
        if (savedInstanceState != null) {
            allowAnonymous = savedInstanceState.getBoolean("mAllowAnonymous");
            allowCameraImage = savedInstanceState.getBoolean("mAllowCameraImage");
            allowGalleryImage = savedInstanceState.getBoolean("mAllowGalleryImage");
        } else {
            allowAnonymous = getArguments().getBoolean("allowAnonymous");
            allowCameraImage = getArguments().getBoolean("allowCameraImage");
            allowGalleryImage = getArguments().getBoolean("allowGalleryImage");
        }

        replyId = getArguments().getString("reply_id");

        // Both flags default to false on a fresh start. They are restored only when there is saved
        // state.
        if (savedInstanceState != null) {
            goneReplyList = savedInstanceState.getBoolean("mGoneReplyList", false);
            doneScrollToComment = savedInstanceState.getBoolean("mDoneScrollToComment", false);
        }

        // Example: with a highlight id, a first creation sets scrollToComment to true. After a
        // rotation that follows the scroll, doneScrollToComment is restored as true, so no second
        // scroll is requested.
        if (!TextUtils.isEmpty(highlightCommentId) && !doneScrollToComment) {
            scrollToComment = true;
        }

        if (getActivity() instanceof CommentListActivity) {
            commentModule = ((CommentListActivity) getActivity()).getPostModule();
            // The event controller is also fetched from CommentListActivity, and gets this
            // fragment so that the controller can reach the listing.
            if (getEventController() != null) {
                getEventController().setListingFragment(this);
            }
        }

        // Fallback for other hosts. The presenter is built for this post and tied to the fragment
        // lifecycle through addLifecycleHook.
        if (commentModule == null) {
            commentModule = new PostDetailPresenter(getBaseActivity(), postId, false);
            addLifecycleHook(commentModule);
        }

        // The callback is attached whichever source supplied the presenter.
        if (commentModule != null) {
            commentModule.setListener(new FragmentCallback(this));
        }

        if (embedPostList == null) {
            PostItem2 item = getPostService().getPost(postId);
            // A post missing from the cache gets neither the comment page load nor the embedded
            // post list.
            if (item != null) {
                loadCommentPage(item);
                PostDetail post = PostDetail.of(item);
                if (AppController.getInstance().getSessionTracker().isEnabled()) {
                    // Show embed posts
                    String groupId = post.getGroupId();

                    // The embedded list asks for three posts of list type "all", keyed by the
                    // post's group id. It is built with a page size of 20.
                    Bundle b = new Bundle();
                    b.putString("post_id", postId);
                    b.putBoolean("embed_posts_only", true);
                    b.putInt("embed_posts_count", 3);
                    b.putString("list_type", "all");
                    b.putString("list_key", groupId);
                    b.putString("group_id", groupId);

                    embedPostList = new PostListPresenter2(getBaseActivity(),
                            groupId, "all", true, 0, 20, b,
                            new TypedPostListLoader(AppController.getInstance().getProfile(), 20));
                    addLifecycleHook(embedPostList);
                }
            }
        }

        // The superclass runs only after commentModule, embedPostList and the flags are in place.
        super.onCreate(savedInstanceState);

        showAnimation = AnimationUtils.loadAnimation(getContext(), 2131034142);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), 2131034144);

        // setupCommentListing calls getComposer().getBuilder() without a null check, so the
        // composer must exist by this point.
        setupCommentListing(savedInstanceState);
    }

    /**
     * Loads comments for the given URL and sort order on the shared background executor rather
     * than on the UI thread.
     */
    protected void loadCommentsAsync(String postUrl, int sortMode) {
        CommentLoadTask loadTask = new CommentLoadTask(this, postUrl, sortMode);
        loadTask.executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    /**
     * Uses the id taken from the cached item, not the postId field, and skips quietly when the
     * item is null.
     */
    private void loadCommentPage(PostItem2 item) {
        if (item == null){
            return;
        }
        String postId = item.getPostId();
        PostCommentLoadTask task = new PostCommentLoadTask(this, postId);
        task.executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    /**
     * After a report or a delete, the post is fetched again with true passed to fetchPost, so that
     * the post row reflects the change.
     */
    @Override
    public void onReportDone(String postId) {
        if (commentModule != null) {
            commentModule.fetchPost(true);
        }
    }

    @Override
    public void onDeleteDone(String postId) {
        if (commentModule != null) {
            commentModule.fetchPost(true);
        }
    }

    /**
     * Always true in this class. It decides whether setupCommentView configures the composer,
     * whether bindOverlayClick binds anything, whether write events are handled, and whether
     * replies go through postSwitchToWrite.
     */
    @Override
    public boolean updateIfTriggered() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts a refresh request on the channel keyed by the post's group id, so the comment list
        // updates each time the fragment resumes.
        bindOverlayClick();

        if (commentModule != null) {
            EventBus2.post(commentModule.getGroupId(), new RequestRefreshCommentListEvent());
        }
    }

    @Override
    public void onRefreshRequested() {
        // Hides the new-comment banner. The tracker is built only once and is registered on the
        // postUrl channel. onStop unregisters it and clears it, so the next refresh starts a fresh
        // one.
        if (statusText != null) {
            statusText.setVisibility(View.GONE);
        }

        if (listHelper == null) {
            listHelper = new LiveCommentTracker(getActivity(), postUrl, getOrder(), getCommentManager());
            EventBus2.register(postUrl, listHelper);
            listHelper.start();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mGoneReplyList", goneReplyList);
        outState.putBoolean("mDoneScrollToComment", doneScrollToComment);

        outState.putBoolean("mAllowAnonymous", allowAnonymous);
        outState.putBoolean("mAllowCameraImage", allowCameraImage);
        outState.putBoolean("mAllowGalleryImage", allowGalleryImage);
    }

    @Override
    public View createListView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and view ids here are resource constants. The list gets the concatenated
        // adapter from getAdapter().
        View root = inflater.inflate(2130968781, container, false);

        listView = (ListView) root.findViewById(2131821010);
        listView.setAdapter(getAdapter());
        // Scrolls to the comment when the presenter reports that a comment scroll is wanted.
        if (commentModule != null && commentModule.isScrollToComment()) {
            scrollToCommentDelayed();
        }
        listView.setOnScrollListener(this);
        listView.setRecyclerListener(this);
        setupItemClickListener(listView);

        refreshLayout = (SwipeRefreshLayout) root.findViewById(2131821148);
        // With a header item, pull-to-refresh is disabled. This class's hasHeaderItem returns
        // false, so the refresh listener is normally set.
        if (hasHeaderItem()) {
            refreshLayout.setEnabled(false);
        } else {
            refreshLayout.setOnRefreshListener(new RefreshListener(this));
            refreshLayout.setColorSchemeResources(2131689781);
        }

        // statusText is also the new-comment banner. StatusClickListener handles taps on it.
        statusText = (TextView) root.findViewById(2131821242);
        statusText.setOnClickListener(new StatusClickListener(this));
        return root;
    }

    /**
     * Runs only when the banner view and the live tracker both exist. Example: with 4 counted new
     * comments in time order, it scrolls to the top if draftAdded, then clears the count and loads
     * 4 comments. The banner is then hidden. With 0 counted comments it returns after setting
     * loadEnabled.
     */
    @Override
    public void onRefreshing(boolean draftAdded) {
        if (statusText == null) {
            return;
        }
        if (listHelper == null) {
            return;
        }
        loadEnabled = true;
        if (draftAdded) {
            statusText.startAnimation(hideAnimation);
        }
        int size = listHelper.getCount();
        if (size == 0) {
            return;
        }
        if (draftAdded) {
            scrollToItemDelayed(0, false);
        }

        // Reset after grabbing the new count
        listHelper.resetCount();

        if (getOrder() == CommentSystem.ORDER_TIME) {
            loadCommentsAt(true, size, new LoadCallback(this));
        }

        // Hide the new-comment banner once loading starts
        statusText.setVisibility(View.GONE);
    }

    @Override
    public void onSelectionChanged(int currentPosition) {
        if (listHelper == null) {
            return;
        }

        // The position passed in is added to the tracker's running count. The banner text is then
        // formatted from the new total.
        listHelper.addCount(currentPosition);
        final String text = TextFormatter.format(getBaseActivity(), 2131361809, listHelper.getCount());

        // runOnUiThread runs the update at once when it is already on the UI thread, otherwise it
        // posts it there.
        getActivity().runOnUiThread(new ItemUpdateRunnable(this, currentPosition, text));
    }

    /**
     * Returns the post's required coin amount after refreshing its stats, or null when there is no
     * presenter or no post.
     */
    public Float requestCommentUpdates() {
        Float requiredCoin = null;
        if (commentModule != null && commentModule.getPost() != null) {
            commentModule.getPost().refreshStats();
            requiredCoin = commentModule.getPost().getRequiredCoin();
        }
        return requiredCoin;
    }

    /**
     * Like requestCommentUpdates, but reads the required comment coin and maps a missing value to
     * 0.0.
     */
    public float updateLastItemFlags() {
        Float requiredCoin = null;
        if (commentModule != null && commentModule.getPost() != null) {
            commentModule.getPost().refreshStats();
            requiredCoin = commentModule.getPost().getRequiredCommentCoin();
        }

        return requiredCoin == null ? 0.0F : requiredCoin.floatValue();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onListViewReady(View view, Bundle savedInstanceState) {
        super.onListViewReady(view, savedInstanceState);
        setupCommentView(view);
    }

    public void refreshCommentView() {
        setupCommentView(getView());
    }

    /**
     * Since updateIfTriggered returns true here, this always enables and configures the composer
     * when there is one. It then posts FragmentViewRunnable to the main looper, so the view work
     * runs after the current message.
     */
    private void setupCommentView(View view) {
        if (updateIfTriggered()) {
            if (getComposer() != null) {
                getComposer().setEnabled(true);

                getComposer().getBuilder()
                        .addAction(2131297279)
                        .addAction(2131297279)
                        .setTitle(getString(2131297277));
                getComposer().setListener(new ComposerListener(this));
                getComposer().setStateListener(new ComposerStateListener(this));
            }
            new Handler(Looper.getMainLooper()).post(FragmentViewRunnable.create(this, view));
        }
    }

    /**
     * Needs both a view and a composer. The badge shows the whole number of coins required, else
     * the builder's default label and icon.
     */
    public void updateCoinBadge(View view) {
        if (view == null || getComposer() == null) {
            return;
        }

        // refresh badge
        Float coinCount = requestCommentUpdates();
        // The value is truncated: 2.7 shows "2", while 0.5 becomes 0 and falls back to the default
        // label.
        long lCoinCount = coinCount == null ? 0 : coinCount.longValue();
        if (lCoinCount > 0) {
            getComposer().setLabel(String.valueOf(lCoinCount)).setIconRes(2130838183);
        } else {
            int defLabel = getComposer().getBuilder().getLabelRes();
            // A label resource of 0 or below gives an empty label.
            getComposer().setLabel(defLabel > 0 ? view.getContext().getString(defLabel) : "").setIconRes(2130838065);
        }

        // The result of updateLastItemFlags is boxed into a Float here, and is never null because
        // that method returns 0.0 when there is no value.
        Float coinScale = updateLastItemFlags();
        if (commentAdapter != null) {
            commentAdapter.setText(postId);
            commentAdapter.setScale(coinScale.floatValue());
            getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onPostCommentListFragmentScrollCommentEvent(PostCommentListFragmentScrollCommentEvent event) {
        // The request stays pending only while the list has 3 rows or fewer. Example: 3 rows keeps
        // scrollToComment true until the next onDataLoaded, while 10 rows clears it.
        scrollToComment = true;
        if (listView.getAdapter().getCount() > 3) {
            scrollToComment = false;
        }
    }

    @Subscribe
    public void onRequestScrollToCommentEvent(RequestScrollToCommentEvent event) {
        // Scroll requests from the event bus skip the pending flag and scroll after the usual
        // delay.
        scrollToCommentDelayed();
    }

    @Override
    public void onClearData() {
        // The progress row shows while data is cleared and hides again once the data is reset.
        super.onClearData();
        if (progressModule != null) {
            progressModule.setActive(true);
        }
    }

    @Override
    public void onDataReset() {
        super.onDataReset();
        if (progressModule != null) {
            progressModule.setActive(false);
        }
    }

    @Override
    public BaseAdapter createAdapter(ArrayList<CommentWrapper> comments) {
        // Sections are added in this order: post row, embedded-posts title and list, footer and
        // progress row, comments, and the write-comment row. getHeaderCount relies on this order.
        BaseAdapter base = super.createAdapter(comments);
        // Keeps the base adapter for notifyCommentsChanged only when it has the expected type.
        wrapperAdapter = base instanceof InputHeaderAdapter ? (InputHeaderAdapter) base : null;

        ConcatAdapter concatAdapter = new ConcatAdapter();
        if (commentModule != null && commentModule.getAdapter() != null) {
            concatAdapter.addAdapter(commentModule.getAdapter());
        }

        if (embedPostList != null && embedPostList.getAdapter() != null) {
            // The title row is added only together with a non-null embedded adapter, which is why
            // getHeaderCount adds one extra row when embedded posts are present.
            headerItem = new NonEmptyCommentPolicy(this, AppController.getInstance().context.getString(2131297066), false, true);
            concatAdapter.addAdapter(headerItem);
            concatAdapter.addAdapter(embedPostList.getAdapter());
        }

        if (footerModule != null) {
            concatAdapter.addAdapter(footerModule);
            progressModule = new ProgressModule();
            progressModule.setActive(false);
            concatAdapter.addAdapter(progressModule);
        }
        concatAdapter.addAdapter(base);

        if (commentModule != null && commentModule.getWriteCommentAdapter() != null) {
            // The write-comment row gets an EmptyStateProvider built over the comments adapter.
            commentModule.getWriteCommentAdapter().setItemProvider(new EmptyStateProvider(this, base));
            concatAdapter.addAdapter(commentModule.getWriteCommentAdapter());
        }
        // Called after the last section is added, so the offsets cover every section.
        concatAdapter.updateOffsets();
        return concatAdapter;
    }

    @Subscribe
    public void onWrittenTopCommentEvent(WrittenTopCommentEvent event) {
        // A newly written top-level comment reloads the whole list without a completion callback.
        this.loadComments(false, (Runnable) null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // With a highlight id the initial async load is skipped, and the list relies on the
        // superclass's own loading.
        if (highlightCommentId == null) {
            loadCommentsAsync(postUrl, getOrder());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters the tracker first, then stops its timers and disposes of it, so no bus event
        // reaches a disposed tracker. It is nulled so onRefreshRequested builds a new one.
        if (listHelper != null) {
            EventBus2.unregister(postUrl, listHelper);
            listHelper.stopTimers();
            listHelper.dispose();
            listHelper = null;
        }
    }

    @Override
    public void onPageLoaded(int order) {
        super.onPageLoaded(order);
        if (listHelper != null) {
            // Keeps the live tracker's sort mode in step with the order of the page just loaded.
            listHelper.setSortMode(order);
        }
    }

    protected void bindOverlayClick() {
        // Binds the reply overlay only when updateIfTriggered is false, which this class's own
        // override never returns. getView() must be non-null when that path runs.
        if (!updateIfTriggered()) {
            View view = getView().findViewById(2131821007);
            if (view != null) {
                view.setClickable(true);
                view.setOnClickListener(new ReplyClickListener(this));
            }
        }
    }

    @Override
    public CommentAdapter createDataSource(ArrayList<CommentWrapper> comments) {
        // The coin scale is read before the adapter is built, so new data sources start with the
        // current required comment coin.
        float coinScale = updateLastItemFlags();
        commentAdapter = new CommentListSectionAdapter(comments, coinScale, this.postId);
        return commentAdapter;
    }

    @Override
    public InputHeaderAdapter createHeaderAdapter(CommentAdapter adapter) {
        // With hasHeaderItem false in this class, the comments are wrapped in a
        // ProgressItemAdapter.
        return hasHeaderItem() ? new CommentListWrapperAdapter(adapter) : new ProgressItemAdapter(adapter);
    }

    @Override
    public CommentAdapterBase.CommentActionListener createActionListener() {
        // Every comment action from the list passes through the checks in CommentActionHandler.
        return new CommentActionHandler();
    }

    /**
     * Does nothing in this class. onMovedToScrapHeap calls it for recycled rows that carry a
     * position tag.
     */
    public void bindComposer(View view) {}

    /**
     * Cached after the first lookup. It stays null when the host is not a CommentListActivity, so
     * callers check for null.
     */
    protected CommentListingEventHandler getEventController() {
        if (eventController == null && getActivity() != null && getActivity() instanceof CommentListActivity) {
            eventController = ((CommentListActivity) getActivity()).getCommentEventController();
        }
        return eventController;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // Once the list has scrolled past its first row, recycling any row notifies the event
        // controller.
        if (listView != null && listView.getFirstVisiblePosition() > 0) {
            if (getEventController() != null) {
                getEventController().onFirstResume();
            }
        }
        // Rows tagged with an Integer position are handled here. Untagged rows go to the
        // superclass instead.
        Object tag = view.getTag(2131821285);
        if (tag != null && tag instanceof Integer && listView != null) {
            Integer posTag = (Integer) tag;
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int lastVisiblePosition = listView.getLastVisiblePosition();
            // Example: with rows 3 to 8 visible, a recycled row tagged 5 is left alone, while one
            // tagged 12 goes to bindComposer.
            if (firstVisiblePosition <= posTag && lastVisiblePosition >= posTag) {
                // Item is currently visible
            } else {
                bindComposer(view);
            }
        } else {
            super.onMovedToScrapHeap(view);
        }
    }

    private void scrollToCommentDelayed() {
        // new Handler() binds to the looper of the calling thread, which must have one.
        // ScrollRunnable runs 100 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new ScrollRunnable(this), 100L);
    }

    @Override
    protected void onDataLoaded(boolean hasChange, String toast) {
        super.onDataLoaded(hasChange, toast);
        // Scrolls at most once per request. doneScrollToComment is saved in onSaveInstanceState so
        // that onCreate does not request it again.
        if (scrollToComment) {
            scrollToCommentDelayed();
            scrollToComment = false;
            doneScrollToComment = true;
        }
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void showReadOnlyToast() {
        // Uses the application context, so the toast does not depend on the activity still being
        // attached.
        Toast.makeText(AppController.getInstance().context, 2131297063, Toast.LENGTH_SHORT).show();
    }

    public BaseActivity getBaseActivity() {
        // Casts without a check, so the host activity must extend BaseActivity. getNavHelper and
        // the coin snackbar depend on this.
        return (BaseActivity) getActivity();
    }

    public AppNavigator getNavHelper() {
        return getBaseActivity().getNavHelper();
    }

    public AnalyticsTracker getCommentSettings() {
        return AppController.getInstance().getOmSdk();
    }

    public AocSettings getAccountInfo() {
        return AppCore.getDefaultInstance().getApiClient();
    }

    public CoreDataController getPostService() {
        return AppCore.getDefaultInstance().getRequestManager();
    }

    public SessionManager getGroupService() {
        return AppCore.getDefaultInstance().getSessionManager();
    }

    /**
     * These fixed answers turn off the header item, the capture, gallery and chooser actions, the
     * anonymity check and the comment-text check for this listing.
     */
    @Override
    public boolean hasHeaderItem() {
        return false;
    }

    @Override
    public boolean showCaptureAction() {
        return false;
    }

    @Override
    public boolean showGalleryAction() {
        return false;
    }

    @Override
    public boolean showChooserAction() {
        return false;
    }

    @Override
    public boolean isNotAnonymous(Comment comment) {
        return false;
    }

    @Override
    public boolean hasCommentText(Comment comment) {
        return false;
    }

    @Override
    public boolean isSecretCommentEnabled() {
        // Secret comments are offered only to the post's owner, and never while the post is not
        // loaded.
        return commentModule != null && commentModule.getPost() != null ? commentModule.getPost().isOwner() : false;
    }

    /**
     * The list position of the highlighted comment, else of the first comment: every row before
     * the comments is a header row.
     */
    private int getScrollPosition() {
        ArrayList<?> comments = commentsOf(this);
        for (int i = 0; highlightCommentId != null && i < comments.size(); i++) {
            if (highlightCommentId.equals(((CommentWrapper) comments.get(i)).getCommentId())) {
                // Example: with 5 header rows and the highlighted comment at index 2, this returns
                // 7. If the id is not found, it returns 5, the first comment row.
                return getHeaderCount() + i;
            }
        }
        return getHeaderCount();
    }

    @Override
    public int getHeaderCount() {
        // Example: 3 embedded posts, a post presenter and no footer give 3 + 1 title row + 1 post
        // row = 5.
        int headerSize = 0;
        if (embedPostList != null) {
            headerSize = embedPostList.getAdapter().getCount();
        }
        int postCount = commentModule == null ? 0 : 1;

        return (headerSize > 0 ? headerSize + 1 : 0) + postCount + (footerModule != null ? 1 : 0);
    }

    @Override
    public void closeComposer() {
        // A write event with id -1 and an empty parent id is sent on the postUrl channel to switch
        // the composer back.
        EventBus2.post(postUrl, new SwitchToWriteEvent(-1L, "", null));
    }

    /**
     * Sent on the postUrl channel, which is why onSwitchToWriteEvent, subscribed on that channel,
     * receives it.
     */
    private void postSwitchToWrite(long commentDbId, String parentId, Bundle params) {
        EventBus2.post(postUrl, new SwitchToWriteEvent(commentDbId, parentId, params));
    }

    private void dismissWriteView() {
        if (getComposer() != null) {
            getComposer().clearInput();
        }
    }

    @Subscribe
    public void onRequestCommentVoteEvent(RequestCommentVoteEvent event) {
        // Both a signed-in user and a passing login check are needed. checkLogin receives the
        // event itself, with false as its last argument.
        if (!AppController.getInstance().getSettingsStore().hasUser() || !AppController.getInstance().getAppData().checkLogin(event, postUrl, false)) {
            return;
        }

        // The vote is forwarded to the comment module of whichever of the two known host
        // activities is present. Any other host drops it.
        if (getActivity() instanceof CommentListActivity) {
            ((CommentListActivity) getActivity()).getCommentIntegrationModule().voteComment(event.commentId, event.vote, postUrl);
        } else if (getActivity() instanceof GroupWallActivity) {
            ((GroupWallActivity) getActivity()).getCommentIntegrationModule().voteComment(event.commentId, event.vote, postUrl);
        }
    }

    @Subscribe
    public void onRequestSendCoinEvent(RequestSendCoinEvent event) {
        // The checks run in order: read-only gives a toast, no user opens the welcome screen with
        // "comment-coin" and the comment id, then suspension, permission and balance.
        if (isReadOnly()) {
            showReadOnlyToast();

        } else if (!AppController.getInstance().getSettingsStore().hasUser()) {
            getBaseActivity().getNavHelper().openWelcomeWithReferrer("comment-coin", event.commentId);
        } else {
            CommentActionHandler actionHandler = new CommentActionHandler();
            if (actionHandler.isUserSuspended() ||
                    !actionHandler.checkPermission(2131296727) ||
                    !checkCoinBalance(Float.valueOf(event.amount), true, true)) {
                return;
            }

            SendCoinToCommentEvent commentEvent = new SendCoinToCommentEvent(event.sender, event.receiver, event.commentId, event.amount);
            // The event is tagged with the action name and comment id before checkLogin receives
            // it.
            commentEvent.setIds("comment-coin", event.commentId);

            if (!AppController.getInstance().getAppData().checkLogin(commentEvent, postUrl)) {
                return;
            }

            // The coin event is posted on the channel named by the sender.
            EventBus2.post(event.sender, commentEvent);
        }
    }

    @Subscribe
    public void onSwitchToWriteWrapperEvent(SwitchToWriteWrapperEvent event) {
        // Unwraps the original write event, so that a write request wrapped for checkLogin arrives
        // at the same checks.
        onSwitchToWriteEvent(event.event);
    }

    @Subscribe
    public void onSwitchToWriteEvent(SwitchToWriteEvent event) {
        if (!updateIfTriggered()) {
            return;
        }

        // Without a user, the input is cleared and the write is queued with the host. The welcome
        // screen then opens as "comment-reply" when the extras carry a tapped comment id, else as
        // "comment-create".
        if (!AppController.getInstance().getSettingsStore().hasUser()) {
            dismissWriteView();
            handleSwitchToWrite(event);

            String action = "comment-create";
            String commentId = null;
            if (event.extras != null) {
                commentId = event.extras.getString("ui_tap_comment_id");
                if (!TextUtils.isEmpty(commentId)) {
                    action = "comment-reply";
                }
            }
            getBaseActivity().getNavHelper().openWelcomeWithReferrer(action, commentId);
            return;
        }
        // Special accounts and users lacking can_comment_post get their input cleared and an event
        // on the point-system channel instead of the composer.
        if (AppController.getInstance().getSettingsStore().isSpecialAccount()) {
            dismissWriteView();
            EventBus2.post(AppCore.pointSystemChannel, new UserActionSuspendedEvent());
            return;
        }

        if (!AppController.getInstance().getSettingsStore().hasPermission("can_comment_post")) {
            dismissWriteView();
            EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
            return;
        }

        // The original event is wrapped and tagged "comment-create" so that checkLogin receives
        // the whole write request.
        SwitchToWriteWrapperEvent wrapperEvent = new SwitchToWriteWrapperEvent(event);
        wrapperEvent.setIds("comment-create", null);
        if (!AppController.getInstance().getAppData().checkLogin(wrapperEvent, postUrl)) {
            dismissWriteView();
            return;
        }

        // The composer opens only after every check above has passed.
        showComposerFor(event.commentDbId, event.parentId);
    }

    private boolean checkCoinBalance(Float requiredCoin, boolean triggerAction, boolean forCommentIt) {
        // A null amount counts as 0, so it passes unless the available balance is negative.
        // Example: a balance of 5 against 10 required returns false.
        if (requiredCoin == null) {
            requiredCoin = 0f;
        }

        if (getAccountInfo().getAvailableBalance() < requiredCoin) {
            // Not enough balance
            if (triggerAction) {
                // The snackbar's click listener comes from FragmentClickListener for this
                // fragment.
                SnackbarHelper.makeSnackbar(getBaseActivity(), FragmentClickListener.create(this), 2131296918, 2131296922, 2131689779, 2131689778).show();
            }
            return false;
        }
        return true;
    }

    public void onNavigationClick(View view) {
        // Goes back only when the host's navigation helper exists.
        if (getNavHelper() != null) {
            getNavHelper().navigateBack();
        }
    }

    public void notifyCommentsChanged(boolean changed) {
        // Waits until createAdapter has stored an InputHeaderAdapter, then refreshes the list.
        if (wrapperAdapter != null) {
            notifyDataChanged();
        }
    }

    @Override
    public void setupItemClickListener(ListView view) {
        // Row taps go to the composer, but only when both the list and a composer exist.
        if (view != null && getComposer() != null) {
            view.setOnItemClickListener(new ComposerItemClickListener(view, getComposer()));
        }
    }

    @Override
    public ComposerModule2 createComposer() {
        ComposerModule2 composer = new ComposerModule2(getContext(), this);
        // The composer reads the fragment arguments. comment_add_module_use_bundle_config, which
        // defaults to true, decides whether those arguments alone configure it.
        composer.readArguments(getArguments());
        // Posting goes through CommentPostListener, bound to this post's URL.
        composer.setPostListener(new CommentPostListener(this, postUrl));
        composer.setUseBundleConfig(getArguments().getBoolean("comment_add_module_use_bundle_config", true));
        return composer;
    }

    protected void handleSwitchToWrite(SwitchToWriteEvent event) {
        // The write action and the postUrl scope are stored with the host's comment module, for
        // use once the user signs in.
        if (getActivity() instanceof CommentListActivity) {
            CommentListingDelegate commentIntegrationModule = ((CommentListActivity) getActivity()).getCommentIntegrationModule();
            commentIntegrationModule.queueWriteAction(event.commentDbId, event.parentId);
            commentIntegrationModule.setScope(postUrl);
        } else if (getActivity() instanceof GroupWallActivity) {
            CommentListingDelegate commentIntegrationModule = ((GroupWallActivity) getActivity()).getCommentIntegrationModule();
            commentIntegrationModule.queueWriteAction(event.commentDbId, event.parentId);
            commentIntegrationModule.setScope(postUrl);
        }
    }

    private void setupCommentListing(Bundle savedInstanceState) {
        // With the bundle config in use, which is the default, only the common builder settings
        // below apply. The post-based settings are skipped.
        boolean useBundleConfig = getArguments().getBoolean("comment_add_module_use_bundle_config", true);
        ComposerBuilder builder = getComposer().getBuilder();
        getNavHelper();
        builder.setNavTarget(AppNavigator.createCameraIntent(null)).enable().setAccentColor(2131689798);
        // Example: on a fresh start with a loaded post, the group's settings load on the thread
        // pool and PostLoadCallback receives them. On recreation, the three flags saved in
        // onSaveInstanceState are applied at once.
        if (!useBundleConfig && commentModule != null && commentModule.getPost() != null) {
            if (savedInstanceState == null) {
                // Load the post's composer settings in the background
                PostLoadCallback callback = new PostLoadCallback(this, builder);
                new PostLoadTask(getPostService(), AppController.getInstance().getProfile(), callback)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{commentModule.getPost().getGroupId()});
            } else {
                builder.setAllowAnonymous(allowAnonymous);
                builder.setAllowCameraImage(allowCameraImage);
                builder.setAllowGalleryImage(allowGalleryImage);
                getComposer().applyBuilder();
            }
        }
    }

    /**
     * Gates every comment action. Each check that blocks an action returns true from the intercept
     * methods, or returns early from onEvent, without calling the base handler.
     */
    public class CommentActionHandler extends CommentSystemListingFragment.DefaultCommentActionListener {
        protected CommentActionHandler() {
            super();
        }

        public boolean isUserSuspended() {
            // Posts UserActionSuspendedEvent each time it finds a special account, so callers that
            // also use checkPermission can post it twice.
            boolean isSpecialAccount = getGroupService().isSpecialAccount();
            if (isSpecialAccount) {
                EventBus2.post(AppCore.pointSystemChannel, new UserActionSuspendedEvent());
            }
            return isSpecialAccount;
        }

        public boolean checkPermission(int option) {
            boolean hasPermission = true;
            // A suspended user is reported here as permitted. Callers check isUserSuspended first,
            // and this call then posts the suspended event again.
            if (!isUserSuspended() && !getGroupService().hasPermission("can_comment_post")) {
                EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
                hasPermission = false;
            }
            return hasPermission;
        }

        @Override
        public boolean onInterceptLike(int position, String commentId) {
            if (isReadOnly()) {
                showReadOnlyToast();
                return true;
            }

            if (isUserSuspended()) {
                return true;
            }

            // Users who are not signed in skip the permission and login checks and go straight to
            // the base handler.
            if (getGroupService().hasUser()) {
                if (!checkPermission(2131296731)) {
                    return true;
                }

                RequestCommentVoteEvent voteEvent = new RequestCommentVoteEvent(commentId, 1);
                voteEvent.setIds("comment-upvote", commentId);
                // The vote event is tagged "comment-upvote" so that checkLogin receives the exact
                // action.
                if (!AppController.getInstance().getAppData().checkLogin(voteEvent, postUrl)) {
                    return true;
                }
            }
            boolean handled = super.onInterceptLike(position, commentId);
            // The list is refreshed after the base handler runs, so the vote state shows at once.
            GroupCommentListingFragment.this.notifyDataChanged();
            return handled;
        }

        @Override
        public boolean onInterceptDislike(int position, String commentId) {
            if (isReadOnly()) {
                showReadOnlyToast();
                return true;
            }

            if (isUserSuspended()) {
                return true;
            }

            if (getGroupService().hasUser()) {
                if (!checkPermission(2131296722)) {
                    return true;
                }

                // A downvote is a vote of -1, tagged "comment-downvote" for checkLogin.
                RequestCommentVoteEvent voteEvent = new RequestCommentVoteEvent(commentId, -1);
                voteEvent.setIds("comment-downvote", commentId);
                if (!AppController.getInstance().getAppData().checkLogin(voteEvent, postUrl)) {
                    return true;
                }
            }
            boolean handled = super.onInterceptDislike(position, commentId);
            GroupCommentListingFragment.this.notifyDataChanged();
            return handled;
        }

        @Override
        public void onEvent(int position, long commentDbId, String parentId, Bundle params) {
            if (isReadOnly()) {
                showReadOnlyToast();
                return;
            }

            if (isUserSuspended()) {
                return;
            }

            // Logged-in users need reply access and the reply permission
            if (getGroupService().hasUser()
                    && (!(GroupCommentListingFragment.this.updateIfTriggered() || AppController.getInstance().getAppData().canReply())
                    || !checkPermission(2131296726))) {
                return;
            }

            // With updateIfTriggered true, a reply goes out as a write event on the postUrl
            // channel, to be checked again in onSwitchToWriteEvent.
            if (GroupCommentListingFragment.this.updateIfTriggered()) {
                GroupCommentListingFragment.this.postSwitchToWrite(commentDbId, parentId, params);
            } else {
                super.onEvent(position, commentDbId, parentId, params);
            }
        }

        @Override
        public boolean onInterceptReport(int position, String commentId) {
            if (isReadOnly()) {
                showReadOnlyToast();
                return true;
            }

            if (isUserSuspended()) {
                return true;
            }

            if (getGroupService().hasUser()) {
                if (!checkPermission(2131296729)) {
                    return true;
                }

                // A report builds a vote event with value 0 and the tag shown, and passes it to
                // checkLogin before the base report handler runs.
                RequestCommentVoteEvent voteEvent = new RequestCommentVoteEvent(commentId, 0);
                voteEvent.setIds("comment-downvote", commentId);
                if (!AppController.getInstance().getAppData().checkLogin(voteEvent, postUrl)) {
                    return true;
                }
            }
            boolean handled = super.onInterceptReport(position, commentId);
            GroupCommentListingFragment.this.notifyDataChanged();
            return handled;
        }
    }
}
