/*
 * Drives a paged list of posts. The constructor reads the arguments Bundle, builds the query, the
 * PostListRepository loader and its adapter, adds the boundary and tracking listeners to the
 * loader and starts the first load. attachView assembles the renderer config and subscribes to
 * loader state, the composer and, for classification 5, group info; detachView cancels loading and
 * clears the view subscriptions. Between onStart and onStop the presenter listens on its bus
 * scopes and turns taps, menus, reports, deletes and admin options into view calls and API
 * requests. Every refresh path sets a query rebuilt from the same arguments.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import com.lordelio.android.chat.otto.post.AdminOptionEvent;
import com.lordelio.android.chat.otto.post.AdminPostOptionEvent;
import com.lordelio.android.chat.otto.post.CreatePostEvent;
import com.lordelio.android.chat.otto.post.DeletePostEvent;
import com.lordelio.android.chat.otto.post.PostListRefreshButtonClickEvent;
import com.lordelio.android.chat.otto.post.PostOptionEvent;
import com.lordelio.android.chat.otto.post.ReportPostEvent;
import com.lordelio.android.chat.otto.post.ShowDeletePostDialogEvent;
import com.lordelio.android.chat.otto.post.ShowReportPostDialogEvent;
import com.lordelio.android.group.core.api.retrofit.exceptions.group.ApiGroupNotFoundException;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.response.GroupInfoAvailableEvent;
import com.evmevo.android.lib.ui.group.otto.PostCreatorClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostGroupClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostItemClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostMenuClickEvent;
import com.evmevo.android.lib.widget.inlinecomposer.ComposerView;

import java.util.List;
import com.lordelio.android.group.core.otto.response.AppInfoResponseEvent;
import com.squareup.otto.Subscribe;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * LoadMoreCallback lets the LoadMoreScrollListener created in buildRendererConfig call loadMore on
 * this presenter.
 */
public class PostListPresenter3 extends BaseViewPresenter<PostListPresenter3.PostListPresenterView> implements LoadMoreCallback {

    /**
     * Calls the presenter makes on its attached view; many presenter paths check getView() for
     * null first, because bus events and API replies can arrive while no view is attached.
     */
    public interface PostListPresenterView extends Presenter.MvpView {
        Context getContext();

        void setRendererConfig(BlitzConfig rendererConfig);

        void showError(String error);

        void showReportDialog(String postId, String scope);

        void showPostMenu(String postId, String userId, String scope, boolean isOwnPost, boolean canModerate);

        void showAdminMenu(String optionKey, String optionValue, String scope, boolean canDeletePost, boolean canHidePost, boolean canBanUser);

        void showDeleteDialog(String postId, String scope);

        void markPostSelected(String postId);

        void showActionCompleted(String message, String type);

        void showToast(int messageResId);

        void openUserProfile(String owner);

        void openGroup(String group);

        ComposerView composerView();

        SwipeRefreshLayout getRefreshLayout();

        void onGroupNotFound();

        void scrollToPosition(int position, boolean force);

        PositionCallback getPositionCallback();

        void showGroupInfo(PostItem item);
    }

    static boolean perfMonitorStarted;

    /**
     * Query built once from the arguments; the tracking listener reads its listKey for labels and
     * trackPostTap uses it for the synced read mark, while the loader is given a query built
     * separately from the same Bundle.
     */
    final PostListQuery config;
    /**
     * Holds the view-bound subscriptions made in attachView and setupComposer (loader state,
     * composer events); detachView clears them.
     */
    private final CompositeSubscription subscriptions;
    private AppController appContext;
    private CoreDataController coreData;
    private SessionManager accountRepository;
    private PendingActionHandler actionHandler;
    private PostPreloadWorker preloadWorker;
    private ComposerModule dialogRouter;
    private WrappedListAdapter<PostDetail> adapter;
    private PostListRepository loader;
    private BaseListPresenter<PostDetail> loadController;
    AnalyticsTracker analytics;
    private String scope;
    private String externalScope;
    private boolean showUpload;
    private String parentSwipeScope;
    private NetworkGroupRepository groupApi;
    private PostFeedRepository postApi;
    /**
     * Read from post_list_classification with a default of 0; the value 5 turns on group-info
     * loading, hides avatars and makes the tracking listener log labelled events.
     */
    int listClassification = 0;
    private String groupId;
    /**
     * The constructor's Bundle, kept so that every refresh can rebuild the query and
     * buildRendererConfig can read the paddings.
     */
    private Bundle arguments;

    public PostListPresenter3(AppController appContext, PostFeedRepository postApi, NetworkGroupRepository groupApi, PendingActionHandler actionHandler, ComposerModule dialogRouter, PostPreloadWorker preloadWorker, Bundle options) {
        subscriptions = new CompositeSubscription();
        // Must run before the rest of the constructor: createRenderer and createLoadController
        // below read scope, listClassification and arguments, which are set here.
        readArguments(options);

        this.actionHandler = actionHandler;
        this.appContext = appContext;
        coreData = this.appContext.getDbManager();
        accountRepository = this.appContext.getSettingsStore();
        analytics = this.appContext.getOmSdk();
        config = this.createConfig(options);
        this.postApi = postApi;
        this.groupApi = groupApi;
        loader = new PostListRepository(this.createConfig(options), this.appContext.getDbManager(), this.appContext.getUserState(), accountRepository, this.postApi);
        loader.setLoadMode(listClassification);
        this.preloadWorker = preloadWorker;
        this.dialogRouter = dialogRouter;
        // The adapter is built over the loader, and its renderer already needs scope and
        // listClassification.
        adapter = new PostListAdapter2(loader, createRenderer());
        loadController = createLoadController(accountRepository, adapter, loader, arguments, listClassification);
        // Both listeners are added before loadInitial, so the callbacks of the first load reach
        // the boundary controller and the analytics listener.
        loader.addListener(loadController);
        loader.addListener(new PostListTrackingListener(this));
        // The first load starts here, in the constructor, before any view has been attached.
        loader.loadInitial();
    }

    @Override
    public void attachView(PostListPresenterView view) {
        super.attachView(view);

        attachScrollState(view.getPositionCallback());

        // Built on every attach, because it needs this view's Context and refresh layout.
        view.setRendererConfig(buildRendererConfig(view, arguments));

        // Each value the loader's state stream emits is treated as a position for the view's
        // position callback; detachView drops this subscription.
        subscriptions.add(loader.observeState().subscribe(ScrollToPositionAction.create(view)));

        if (showUpload) {
            setupComposer(view);
        }
        // Only lists of classification 5 load and show group header info.
        if (5 == listClassification) {
            loadGroupInfo();
        }

        // Announces this list as a child tab on the parent's swipe-refresh scope; onStart
        // registers on that same scope so that onParentSwipeOnRefresh receives its refreshes.
        if (!TextUtils.isEmpty(parentSwipeScope)) {
            EventBus2.post(parentSwipeScope, new ChildTabRegisterEvent(parentSwipeScope));
        }
    }

    private void attachScrollState(PositionCallback view) {
        loadController.attachView(view);
    }

    private void detachScrollState() {
        loadController.detachView();
    }

    /**
     * Hears, on the default bus, that the start's fetch (the app info, once the session has its
     * token) has landed: the list is fetched as a pull fetches it. The presenter's other events
     * come on its own scopes.
     */
    private final Object appInfoListener = new Object() {
        // Only a successful response triggers the rebuild; a failed one changes nothing.
        @Subscribe
        public void onAppInfoResponse(AppInfoResponseEvent event) {
            if (event.response.success) {
                onRefresh();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // onStop unregisters exactly what is registered here, using the same empty checks; the
        // scope fields are set only in the constructor, so both methods see the same values.
        EventBus2.register(scope, this);
        EventBus2.register(appInfoListener);
        if (!TextUtils.isEmpty(externalScope)) {
            EventBus2.register(externalScope, this);
        }

        if (!TextUtils.isEmpty(parentSwipeScope)) {
            EventBus2.register(parentSwipeScope, this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(scope, this);
        EventBus2.unregister(appInfoListener);
        if (!TextUtils.isEmpty(externalScope)) {
            EventBus2.unregister(externalScope, this);
        }

        if (!TextUtils.isEmpty(parentSwipeScope)) {
            EventBus2.unregister(parentSwipeScope, this);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        detachScrollState();
        // Stops any running load. clear, not unsubscribe, is used so the composite stays usable
        // for the next attachView.
        loader.cancelLoading();
        if (subscriptions.hasSubscriptions()) {
            subscriptions.clear();
        }
    }

    @Override
    public void loadMore() {
        // The log label includes the current hasMore flag; loader.refresh() is called only when
        // the loader reports more pages, otherwise only the log line is written.
        analytics.logListBottomReached("onTriggerLoadNext() ,hasMore=" + loader.isHasMore());
        if (loader.isHasMore()) {
            loader.refresh();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results act. Request 9018 redraws all rows and returns to the
        // loader's current index without forcing; 30000 goes to the composer module.
        if (Activity.RESULT_OK == resultCode && 9018 == requestCode) {
            // restoreFromCache gives the index to return to; the scroll afterwards passes force as
            // false.
            int index = loader.restoreFromCache();
            adapter.notifyDataSetChanged();
            getView().scrollToPosition(index, false);
        }
        else if (Activity.RESULT_OK == resultCode && 30000 == requestCode){
            dialogRouter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every list gets a GroupPostBoundaryCallback over the adapter, the loader and the arguments;
     * the constructor adds it as a loader listener and attachView gives it the view's position
     * callback.
     */
    private BaseListPresenter<PostDetail> createLoadController(SessionManager accountRepository, WrappedListAdapter<PostDetail> adapter, PostListRepository loader, Bundle config, int listClassification) {
        return  new GroupPostBoundaryCallback(adapter, loader, config);
    }

    @Subscribe
    public void onPostItemClick(PostItemClickEvent event){
        // Only an index inside 0 to size-1 redraws a row; any other value, such as -1, skips the
        // redraw but still marks the post selected.
        int indexOfPost = loader.indexOfPost(event.post.getPostId());

        if (getView() != null) {
            getView().markPostSelected(event.post.getPostId());
            if (indexOfPost >= 0 && indexOfPost < loader.size()) {
                adapter.notifyItemChanged(indexOfPost);
            }

            // The tap goes through ioIoTransformer and the PostDetail filter, an error becomes a
            // null item, and PostTapAction then calls trackPostTap with the captured event.
            Observable.just(event)
                    .compose(ObservableTransformers.ioIoTransformer())
                    .filter(IsPostReadFunc.getInstance())
                    .onErrorReturn(NoPostFunc.getInstance())
                    .subscribe(PostTapAction.create(this, event));
        }
    }

    /**
     * Logs the tap and adds feed-specific events for the two featured group feeds and the personal
     * time feed. If the post is not yet flagged favorite, it sets that flag and records the post
     * as read. The casts to PostDetail rely on the upstream filter.
     */
    void trackPostTap(PostItemClickEvent event, PostItemClickEvent ev) {
        analytics.onResult("PostCounter", "TapPost", event.post.getPostId());
        TaplyticsHelper.logEvent("TapPostCombined");

        String scope = EventTracker.getCurrentFeed();
        if (scope.equals("Group_FeaturedReplyTime") || scope.equals("Group_FeaturedTop")) {
            TaplyticsHelper.logEvent("TapPostInGroup");
        }

        if ("MyFeed_Time".equals(EventTracker.getCurrentFeed())) {
            TaplyticsHelper.logEvent("TapPostInMyFeed");
        }

        if (!event.post.isFavorite()) {
            String id;
            ((PostDetail) event.post).setFavorite(Boolean.valueOf(true));
            // When logged out the id is null, and string concatenation makes the local key end in
            // the text null, as in user_posts_read_read_at_null.
            id = accountRepository.getUserIdOrNull();

            // The post is marked read twice: once in the synced store under this list's key, and
            // once locally under the per-user read key with the _old suffix.
            coreData.markPostReadSynced(config.listKey, "", ((PostDetail) event.post).getModel());
            coreData.markPostReadLocal("user_posts_read_read_at_" + id, "_old", ((PostDetail) event.post).getModel());
        }
        // Starts this timer on every tracked tap, whether or not the post was already flagged
        // favorite.
        PerformanceTracker.getInstance("PERF_OPEN_POST_FROM_GROUP_POST_LIST").start();
    }
    @Subscribe
    public void onPostCreatorClick(PostCreatorClickEvent event) {
        if (getView() != null) {
            // The owner's name, not an id, is both the analytics label and the value passed to
            // openUserProfile.
            analytics.onResult("Navigation", "TapUserFromPostList", event.post.getOwnerName());
            getView().openUserProfile(event.post.getOwnerName());
        }
    }

    @Subscribe
    public void onPostGroupClick(PostGroupClickEvent event) {
        if (getView() != null) {
            analytics.onResult("GroupCounter", "TapGroupFromBadge", event.groupId);
            getView().openGroup(event.groupId);
        }
    }

    @Subscribe
    public void onPostMenuClick(PostMenuClickEvent event) {
        if (getView() != null) {
            PostDetail detail = (PostDetail) event.post;
            // userId is null when logged out and is passed as is to isOwnedBy; the menu bans the post's owner.
            String userId = AppController.getInstance().getSettingsStore().getUserIdOrNull();
            boolean isOwnPost = detail.isOwnedBy(userId);
            boolean canModeratePosts = AppController.getInstance().getSettingsStore().canModerate();
            // This list's scope is passed to the menu together with the owner id and both flags.
            getView().showPostMenu(detail.getPostId(), detail.getOwnerId(), scope, isOwnPost, canModeratePosts);
        }
    }

    @Subscribe
    public void onPostOption(PostOptionEvent event) {
        if (getView() != null) {
            // Type one opens the report flow and type two the delete flow, through the same
            // handlers the bus would call, with the anonymous or own-post flag set to true; any
            // other type does nothing.
            if (event.optionType == PostOptionEvent.optionTypeOne) {
                onShowReportPostDialog(new ShowReportPostDialogEvent(event.postId, true));
            } else if (event.optionType == PostOptionEvent.optionTypeTwo) {
                onShowDeletePostDialog(new ShowDeletePostDialogEvent(event.postId, true));
            }
        }
    }

    @Subscribe
    public void onShowReportPostDialog(ShowReportPostDialogEvent event) {
        // Looks the post up by id among the loader's current items. A logged-in user gets the
        // dialog only for a found post that is not their own. A logged-out user goes to the
        // pending-action handler when allowAnonymous is set, even if the post is not in the list.
        boolean isLogin = isLoggedIn();
        PostDetail post = null;

        for (PostDetail item : loader) {
            if (item.getPostId().equals(event.postId)) {
                post = item;
                break;
            }
        }

        if (isLogin) {
            if (post != null) {
                String myUserId = AppController.getInstance().getSettingsStore().getUserIdOrNull();
                if (post.isOwnedBy(myUserId)) {
                    // A user never gets the report dialog for their own post; this case only
                    // writes a debug log.
                    Log.d("PostListPresenter", "onShowReportPostDialog: cannot report self post");
                } else {
                    getView().showReportDialog(post.getPostId(), scope);
                }
            }
        } else {
            if (event.allowAnonymous) {
                actionHandler.showReportDialog(event.postId, scope);
                getView().showActionCompleted("report", event.postId);
            }
        }
    }

    @Subscribe
    public void onReportPostEvent(ReportPostEvent event) {
        // The reported post is taken out of the adapter at its loader index before the request is
        // sent, so the removal does not wait on the reply.
        for (int i = 0; i < loader.size(); i++) {
            PostDetail post = loader.get(i);
            if (post.getPostId().equals(event.postId)) {
                adapter.removeItem(i);

                // Only the first post with that id is removed.
                break;
            }
        }
        postApi.reportPost(event.postId, event.reason).compose(ObservableTransformers.ioMainTransformer()).subscribe(ApiResponseAction.create(this));
    }

    /**
     * A null response shows an empty message; otherwise meta.message is shown through showError,
     * whatever the reply's outcome.
     */
    void showResponseMessage(ApiResponse response) {
        if (getView() != null) {
            getView().showError(response != null ? response.meta.message : "");
        }
    }

    @Subscribe
    public void onShowDeletePostDialog(ShowDeletePostDialogEvent event) {
        if (getView() != null) {
            // A logged-in user gets the delete dialog. A logged-out user gets something only when
            // the event marks the post as their own, and then it goes through the pending-action
            // handler.
            if (isLoggedIn()) {
                getView().showDeleteDialog(event.postId, scope);
            } else {
                if (event.isOwnPost) {
                    actionHandler.showDeleteDialog(event.postId, scope);
                    getView().showActionCompleted("post-delete", event.postId);
                }
            }
        }
    }

    @Subscribe
    public void onDeletePost(DeletePostEvent event) {
        // Logged in: the delete request is sent and the list is updated when the reply arrives.
        // Logged out: the post id goes to the pending-action handler and the list stays as it is.
        if (isLoggedIn()) {
            postApi.deletePost(event.postId).compose(ObservableTransformers.ioMainTransformer()).subscribe(
                    DeletePostResponseAction.create(this, event)
            );
        } else {
            actionHandler.showDeleteDialog(event.postId, scope);
            if (getView() != null) {
                getView().showActionCompleted("post-delete", event.postId);
            }
        }
    }

    /**
     * Shows the reply's message, then removes the first loaded post with the deleted id; with no
     * view attached, nothing changes, including the list.
     */
    void onDeletePostResponse(DeletePostEvent event, ApiResponse response) {
        if (getView() != null) {
            getView().showError(response != null ? response.meta.message : "");

            for (int i = 0; i < loader.size(); i++) {
                PostDetail post = loader.get(i);
                if (post.getPostId().equals(event.postId)) {
                    adapter.removeItem(i);

                    break;
                }
            }
        }
    }

    @Subscribe
    public void onAdminOption(AdminOptionEvent event) {
        // Each permission is read from the session when the event arrives, so every menu reflects
        // the current permissions.
        boolean canUserDeletePost = appContext.getSettingsStore().hasPermission("can_delete_post");
        boolean canUserhidePost = appContext.getSettingsStore().hasPermission("can_hide_post");
        boolean canUserBanUser = appContext.getSettingsStore().hasPermission("can_ban_user");

        if (getView() != null) {
            getView().showAdminMenu(event.optionKey, event.optionValue, scope, canUserDeletePost, canUserhidePost, canUserBanUser);
        }
    }

    @Subscribe
    public void onAdminPostOption(AdminPostOptionEvent event) {
        // 101 only hides; 100, and 102 after the ban, also delete the post before hiding it
        hide: {
            // The labelled block picks the path: break leaves the switch and runs the delete step,
            // break hide jumps to the hide step, and return ends the handler. For 102 with no
            // view, the handler returns after the profile call, so neither delete nor hide runs.
            // For any other type nothing runs.
            switch (event.optionType) {
                case 100:
                    break;
                case 101:
                    break hide;
                case 102:
                    appContext.getProfile().fetchItem(event.userId, scope);
                    if (getView() != null) {
                        getView().showToast(R.string.app_user_banned);
                        break;
                    }
                    return;
                default:
                    return;
            }
            // The delete event goes out on this presenter's own scope, so onDeletePost handles it
            // while the presenter is registered there.
            EventBus2.post(scope, new DeletePostEvent(event.postId));
            // If the view is gone after the delete event is posted, the handler ends and the hide
            // step does not run.
            if (getView() == null) {
                return;
            }
            getView().showToast(2131296663);
        }
        // Reached directly for 101, and for 100 and 102 after the delete step when a view is
        // attached.
        appContext.getProfile().hidePost(null, event.postId, scope);
        if (getView() != null) {
            getView().showToast(2131296858);
        }
    }

    @Subscribe
    public void onPostListRefreshButtonClick(PostListRefreshButtonClickEvent e) {
        if (getView() != null) {
            getView().scrollToPosition(0, false);
            // Scrolls to the top, then sets a query rebuilt from the arguments; nothing happens
            // while no view is attached.
            loader.setRequest((ListRequest) createConfig(arguments));
        }
    }

    @Subscribe
    public void onRequestUserPostListReload(UserPostListReloadEvent event) {
        // Replaces the adapter's items with the feed list that FeedPreloader loads; an error only
        // prints a stack trace and leaves the list as it is.
        FeedPreloader.loadMyFeedsScore()
                .compose(ObservableTransformers.ioMainTransformer())
                .subscribe(PostListAction.create(this), ErrorPrintAction.getInstance());
    }

    void onPostsLoaded(List<PostDetail> postDetails) {
        adapter.setItems(postDetails);
    }

    @Subscribe
    public void onCreatePost(CreatePostEvent event) {
        dialogRouter.onCreatePostEvent(event);
    }

    @Subscribe
    public void onParentSwipeOnRefresh(ParentSwipeRefreshEvent event) {
        // The same request rebuild as a swipe pull, triggered here from the parent's swipe-refresh
        // scope; there is no view check, so it also runs without a view.
        loader.setRequest((ListRequest) createConfig(arguments));
    }

    private boolean isLoggedIn() {
        return appContext.getSettingsStore().hasUser();
    }

    /**
     * Lays out the composite adapter in order: empty state, an optional top spacer, the posts,
     * then a loading row. top_padding_height and bottom_padding_height are both 0 when absent.
     */
    private BlitzConfig buildRendererConfig(PostListPresenterView view, Bundle options) {
        Context context = view.getContext();

        CompositeAdapter cAdapter = new CompositeAdapter();

        int initialOffset = options.getInt("top_padding_height", 0);
        int bottomOffset = options.getInt("bottom_padding_height", 0);
        
        cAdapter.addAdapter(EmptyStateFactory.createEmptyState(context, listClassification, scope));

        // The spacer is added only for a positive top padding, and the same value is also used as
        // the initial page.
        if (initialOffset > 0) {
            cAdapter.addAdapter(new SpacerAdapter(initialOffset, true));
        }

        cAdapter.addAdapter(adapter);

        cAdapter.addAdapter(new LoadingAdapter());

        BlitzConfig.Builder builder = BlitzConfig.Builder
                .newBuilder()
                .withAdapter(cAdapter)
                .withSpanCounts(new int[]{R.integer.post_grid_size})
                .withInitialPage(initialOffset)
                .withLayoutManager(new LinearLayoutManager(context))
                .withDataSource(new LoadMoreScrollListener(this))
                .withItemDecorations(new RecyclerView.ItemDecoration[]{new DividerDecoration(context, R.drawable.bottom_shadow_horizontal)})
                .withRefreshListener(RefreshAction.create(this))
                .withPadding(0, 0, 0, bottomOffset)
                .addScrollListener(new PostPreloadScrollListener(appContext.getUserState(), preloadWorker, this.adapter, listClassification))
        ;

        // A refresh layout is attached only when the view provides one.
        if (view.getRefreshLayout() != null) {
            builder.withRefreshLayout(view.getRefreshLayout());
        }

        BlitzConfig config = builder.build();

        return config;
    }

    /**
     * The swipe pull, the app-info reply, the refresh button and the parent swipe all set a new
     * query built from the same arguments, which replaces the loader's current request.
     */
    void onRefresh() {
        loader.setRequest((ListRequest) createConfig(arguments));
    }

    /**
     * For every list, comments, creator, cover, count and menu are hidden and the group label is
     * shown; avatars are hidden only for classification 5.
     */
    private PostListBinder createRenderer() {
        PostListBinder rendererConfig = new PostListBinder(scope, appContext.getUserState(), coreData, appContext.getSettingsStore());

        boolean isHot = 5 == listClassification;
        if (1 != listClassification && 7 == listClassification) {
        }

        PostListBinder.ViewOptions options = new PostListBinder.ViewOptions()
                .setHideComments(true)
                .setHideCreator(true)
                .setHideAvatar(isHot)
                .setHideGroup(false)
                .setHideCover(true)
                .setHideCount(true)
                .setHideMenu(true)
                ;

        rendererConfig.setOptions(options);
        rendererConfig.setCallback(new RendererPerfListener2(this));

        return rendererConfig;
    }

    private PostListQuery createConfig(Bundle options) {
        return PostListConfigFactory.create(options);
    }

    /**
     * Classification defaults to 0 and show_upload to false; missing strings stay null, and the
     * TextUtils.isEmpty checks in onStart, onStop and attachView treat null like an empty string.
     */
    private void readArguments(Bundle bundle) {
        arguments = bundle;
        scope = bundle.getString("scope");
        externalScope = bundle.getString("external_scope");
        listClassification = bundle.getInt("post_list_classification", 0);
        groupId = bundle.getString("group_id");
        showUpload = bundle.getBoolean("show_upload");
        parentSwipeScope = bundle.getString("parent_swipe_refresh_scope");
    }

    /**
     * Loads the composer into the view for groupId and opens create-post. Each pending event, a
     * post id, is then looked up in the cache, and any post found goes to the top of the list;
     * detachView clears this subscription.
     */
    private void setupComposer(PostListPresenterView view) {
        dialogRouter.loadPostWithView(groupId, false, view.composerView());
        dialogRouter.getComposer().call(R.id.actionOpenCreatePost);
        subscriptions.add(dialogRouter.getPendingEvents().compose(ObservableTransformers.ioMainTransformer()).map(PostFinder.create(this)).subscribe(PostInsertAction.create(this)));
    }

    PostDetail findPostById(String postId) {
        // Reads the post cache only; a post that is not cached gives null, which insertPost
        // ignores.
        PostItem2 postItem = coreData.getPostCache().findPostById(postId);
        return postItem == null ? null : PostDetail.of(postItem);
    }

    /**
     * Scrolls to the top with force set, then adds the post at index 0; a null post or a missing
     * view adds nothing.
     */
    void insertPost(PostDetail postDetail) {
        if (postDetail != null && getView() != null) {
            getView().scrollToPosition(0, true);
            adapter.addItem(0, postDetail);
        }
    }

    private void loadGroupInfo() {
        Observable gR; // group from local storage
        Observable cR; // group from the API

        gR = Observable.defer(GroupLoader.create(this));

        // A signed-in user fetches the group with their status; anyone else fetches the plain
        // details.
        if (accountRepository.hasUser()) {
            cR = groupApi.fetchGroupWithStatus(groupId);
        } else {
            cR = groupApi.fetchGroupDetails(groupId);
        }

        // concat emits the local group first and then the API one; distinctUntilChanged drops an
        // API result equal to the previous emission, so the view is not updated twice with the
        // same group.
        Observable.concat(gR, cR)
                .distinctUntilChanged()
                .compose(ObservableTransformers.ioMainTransformer())
                .subscribe(GroupInfoAction.create(this), GroupErrorAction.create(this));
    }

    Observable createGroupObservable(){
        // Observable.just takes the group read at call time; a group that is not stored gives a
        // null item, which onGroupLoaded ignores.
        return Observable.just(coreData.getGroupManager().getGroup(groupId));
    }

    /**
     * The group header is shown and GroupInfoAvailableEvent is posted on the default bus only
     * while a view is attached; a null group does nothing.
     */
    void onGroupLoaded(AvailableGroup localGroup) {
        if (localGroup != null) {
            PostItem postItem = PostItem.getOrCreate(localGroup);
            if (getView() != null) {
                getView().showGroupInfo(postItem);
                EventBus2.post(new GroupInfoAvailableEvent(groupId));
            }
        }
    }

    /**
     * Only a group-not-found error reaches the view, as a toast followed by the view's not-found
     * handling; other errors are dropped.
     */
    void onGroupLoadError(Throwable t) {
        if (t instanceof ApiGroupNotFoundException) {
            if (getView() != null) {
                getView().showToast(R.string.error_invalid_group_id);
                getView().onGroupNotFound();
            }
        }
    }

}
