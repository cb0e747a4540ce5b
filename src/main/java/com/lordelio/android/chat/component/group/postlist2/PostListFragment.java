/*
 * Shows a post feed in a BlitzView and acts as the view for PostListPresenter3, which calls back
 * here to set the renderer config, scroll, open screens and show dialogs and toasts. onCreate
 * builds the collaborators in order, ending with the presenter that receives the composer module,
 * pending-action handler, preload worker and both repositories. onStart and onStop start and stop
 * the presenter, comment manager and preload worker together. initStubView attaches the view once
 * the stubbed layout is inflated, and onDestroy detaches it and cancels the six performance traces
 * that onCreate marked.
 */
package com.lordelio.android.chat.component.group.postlist2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lordelio.android.blitz2.BlitzView;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseViewStubFragment;
import com.evmevo.android.lib.widget.inlinecomposer.ComposerView;

import unnamed.RequestFetcher;
import unnamed.AppController;
import unnamed.BlitzConfig;
import unnamed.CommentDataManager;
import unnamed.ComposerModule;
import unnamed.NetworkGroupRepository;
import unnamed.PendingActionHandler;
import unnamed.PerformanceTracker;
import unnamed.PositionCallback;
import unnamed.PostFeedRepository;
import unnamed.PostItem;
import unnamed.PostListPresenter3;
import unnamed.PostPreloadWorker;
import unnamed.Presenter;
import android.databinding.ViewDataBinding;

public class PostListFragment extends BaseViewStubFragment implements PositionCallback, PostListPresenter3.PostListPresenterView{
    private BlitzView blitzView;
    private SwipeRefreshLayout swipeRefresh;
    private ComposerView composerView;
    private PostListPresenter3 presenter;
    // Modules
    private ComposerModule composerModule;
    private PendingActionHandler pendingActionHandler;

    private CommentDataManager commentDataManager;
    private PostPreloadWorker postPreloadWorker;
    private PostFeedRepository postFeedRepository;
    private NetworkGroupRepository groupRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Marks the same start on all six traces, whichever feed this instance shows; onDestroy
        // cancels the same six.
        PerformanceTracker.getInstance("PERF_PROFILE").mark("PostListFragment.onCreate: begin");
        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").mark("PostListFragment.onCreate: begin");
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").mark("PostListFragment.onCreate: begin");
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").mark("PostListFragment.onCreate: begin");
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").mark("PostListFragment.onCreate: begin");
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("PostListFragment.onCreate: begin");
        composerModule = ComposerModule.create(getBaseActivity2(), this, getArguments());
        pendingActionHandler = new PendingActionHandler(getActivityNavHelper());

        // Added before super.onCreate, so the handler is already in the hook list when the base
        // fragment's onCreate runs.
        addLifecycleHook(pendingActionHandler);
        super.onCreate(savedInstanceState);

        commentDataManager = new CommentDataManager();
        postPreloadWorker = new PostPreloadWorker(commentDataManager);
        // The feed and group repositories are built from the same service, database, user state
        // and settings store taken from AppController.
        postFeedRepository = new PostFeedRepository(RequestFetcher.getService(), AppController.getInstance().getDbManager(), AppController.getInstance().getUserState(), AppController.getInstance().getSettingsStore());
        groupRepository = new NetworkGroupRepository(RequestFetcher.getService(), AppController.getInstance().getDbManager(), AppController.getInstance().getUserState(), AppController.getInstance().getSettingsStore());
        // The fragment arguments go to the presenter, which is created last because it needs every
        // collaborator built above.
        presenter = new PostListPresenter3(AppController.getInstance(), postFeedRepository, groupRepository, pendingActionHandler, composerModule, postPreloadWorker, getArguments());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null){
            presenter.onStart();
        }
        // The comment manager is attached to the activity on each start and detached on each stop,
        // around the preload worker built on it.
        commentDataManager.attach(getBaseActivity2());
        postPreloadWorker.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null){
            presenter.onStop();
        }
        commentDataManager.detach();
        postPreloadWorker.stop();
    }

    @Override
    public void initStubView(View layoutView, Bundle savedInstanceState) {
        blitzView = (BlitzView) layoutView.findViewById(R.id.list_view);
        composerView = (ComposerView) layoutView.findViewById(R.id.composer_view);
        // The refresh layout belongs to the parent fragment's view; without a parent or its view,
        // swipeRefresh stays null and getRefreshLayout returns null.
        if (getParentFragment() != null && getParentFragment().getView() != null){
            swipeRefresh = (SwipeRefreshLayout) getParentFragment().getView().findViewById(R.id.swipe_refresh);
        }
        // The view is attached before presenter.onStart, which is called here as well as from the
        // fragment's onStart.
        presenter.attachView(this);
        presenter.onStart();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lordelio_component_group_postlist;
    }

    @Override
    public void setRendererConfig(BlitzConfig config) {
        // Relies on blitzView, which is only set once initStubView has run; onPositionChanged and
        // scrollToPosition rely on it too.
        blitzView.setConfig(config);
    }

    @Override
    public void onPositionChanged(int newPos) {
        blitzView.onPositionChanged(newPos);
    }

    @Override
    public ViewDataBinding getBinding() {
        // No data binding is used, so null is returned.
        return null;
    }


    @Override
    public ComposerView composerView() {
        return this.composerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return this.swipeRefresh;
    }

    @Override
    public void markPostSelected(String postId) {
        getNavHelper2().openPostFromGroupList(postId, false);
    }

    @Override
    public void openUserProfile(String owner) {
        // Opened by name, with an empty id and both flags false.
        getActivityNavHelper().openProfile("", owner, false, false);
    }

    @Override
    public void openGroup(String group) {
        getActivityNavHelper().openGroupPostList(group);
    }

    @Override
    public void showPostMenu(String postId, String userId, String scope, boolean isOwnPost, boolean canModerate) {
        getDialogHelper2().showPostOptionMenuDialog(postId, userId, scope, isOwnPost, canModerate);
    }

    @Override
    public void scrollToPosition(int pos, boolean animate) {
        // With animate set, the call goes to the view's scrollToPosition; otherwise
        // scrollToPositionWithOffset(pos, 0) aligns the item with the top of the list. The cast
        // throws ClassCastException if the layout manager is not a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) blitzView.getLayoutManager();
        if (layoutManager != null) {
            if (animate) {
                blitzView.scrollToPosition(pos);
            } else {
                layoutManager.scrollToPositionWithOffset(pos, 0);
            }
        }
    }

    @Override
    public void showError(String error) {
        showToast2(error);
    }

    @Override
    public void showReportDialog(String postId, String scope) {
        getDialogHelper2().showReportPostDialog(postId, scope);
    }

    @Override
    public void showAdminMenu(String optionKey, String optionValue, String scope, boolean canDeletePost, boolean canHidePost, boolean canBanUser) {
        getDialogHelper2().showAdminOptionMenuDialog(optionKey, optionValue, scope, canDeletePost, canHidePost, canBanUser);
    }

    @Override
    public void showDeleteDialog(String postId, String scope) {
        getDialogHelper2().showDeletePostConfirmDialog(postId, scope);
    }

    @Override
    public void showToast(int messageResId) {
        showToastResId(messageResId);
    }

    /**
     * message names the action done, type the post it was done to.
     */
    @Override
    public void showActionCompleted(String message, String type) {
        // Only "report" and "post-delete" show a toast; other messages show nothing, and type is
        // not read.
        if ("report".equals(message)) {
            showToastResId(R.string.post_action_reported);
        } else if ("post-delete".equals(message)) {
            showToastResId(R.string.post_action_deleted);
        }
    }

    @Override
    public void onGroupNotFound() {
        // A missing group closes the hosting activity if the fragment is still attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showGroupInfo(PostItem post) {
        // The composer loads the post's title, the activity title becomes its caption, and
        // invalidateOptionsMenu has the menu rebuilt for it.
        composerModule.loadPost(post.getTitle(), false);

        if (getActivity() != null) {
            getActivity().setTitle(post.getCaption());
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public PositionCallback getPositionCallback() {
        return this;
    }

    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> p) {
        // The cast throws ClassCastException for any presenter that is not a PostListPresenter3.
        this.presenter = (PostListPresenter3) p;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go straight to the presenter, which is non-null once onCreate has run.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is detached after super.onDestroy, and the six traces begun in onCreate are
        // then cancelled so none is left open.
        if (presenter != null) {
            presenter.detachView();
        }
        PerformanceTracker.getInstance("PERF_PROFILE").cancel();
        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").cancel();
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").cancel();
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").cancel();
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").cancel();
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").cancel();
    }
}
