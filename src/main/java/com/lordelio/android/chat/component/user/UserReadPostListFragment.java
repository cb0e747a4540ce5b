/*
 * Post list fragment for a user's read history. It reports loader type 2 and pairs an
 * EmptyFeedLoader with a PostListController whose middle flag is true. The user-post reload,
 * indicator-update and pull-to-refresh callbacks are overridden with empty bodies, so those
 * inherited behaviours do nothing here. The swipe layout acts only as a busy indicator: it stays
 * disabled so the user cannot pull it, and the refresh begin and finish events from the Otto bus
 * switch it on and off.
 */
package com.lordelio.android.chat.component.user;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.lordelio.android.chat.component.group.postlist.GeneralPostListFragment;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshBeginEvent;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshFinishEvent;
import com.lordelio.android.chat.otto.post.UpdatePostListIndicatorEvent;

import unnamed.EmptyFeedLoader;
import com.squareup.otto.Subscribe;
import unnamed.PostListLoader2;
import unnamed.PostListController;
import unnamed.UserPostListReloadEvent;

public class UserReadPostListFragment extends GeneralPostListFragment {
    /**
     * Points to the same object as swipeRefresh once initStubView runs; both names refer to one
     * SwipeRefreshLayout.
     */
    private SwipeRefreshLayout indicator;

    public UserReadPostListFragment() {
        super();
    }

    private SwipeRefreshLayout swipeRefresh;

    @Override
    public void initStubView(View view, Bundle savedInstanceState) {
        super.initStubView(view, savedInstanceState);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(2131821148);
        indicator = swipeRefresh;
        // Disabled from the start so a pull gesture does nothing until a refresh begins.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setColorSchemeResources(2131689781);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void markStubInflated(View view) {
        super.markStubInflated(view);
    }

    @Override
    protected PostListController createPostListController() {
        return new PostListController(getBaseActivity2(), createDataSource(), createLoader(), getExtraAdapters(), getArguments(), false, true, false);
    }


    @Override
    public PostListLoader2.Loader createLoader() {
        // Passes 0 in the position where UserPostListFragment passes its pageLimit.
        return new EmptyFeedLoader(uiHelper, 0);
    }

    @Override
    public boolean shouldLoadOnCreate() {
        return true;
    }

    @Override
    protected boolean isProgressOffsetEnabled() {
        return false;
    }


    /**
     * The empty body means reload events meant for user post lists are ignored by this fragment.
     */
    @Override
    public void onRequestUserPostListReloadEvent(UserPostListReloadEvent event) {
    }

    @Override
    public void onUpdatePostListIndicatorEvent(UpdatePostListIndicatorEvent event) {
    }

    /**
     * Enables the layout and shows its spinner only while a refresh is running; the finish event
     * below reverses both.
     */
    @Override
    @Subscribe
    public void onPostListRefreshBegin(RequestPostListRefreshBeginEvent event) {
        setRefreshing(true);
    }

    @Override
    @Subscribe
    public void onPostListRefreshFinish(RequestPostListRefreshFinishEvent event) {
        setRefreshing(false);
    }

    private void setRefreshing(boolean isRefreshing) {
        // Null checks cover refresh events that arrive before initStubView has run.
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(isRefreshing);
        }
        if (indicator != null) {
            indicator.setRefreshing(isRefreshing);
        }


    }

    /**
     * Empty, so a pull would start no refresh from this fragment.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void requestRefresh() {
        super.requestRefresh();
    }

    @Override
    public void reloadPosts() {
        super.reloadPosts();
    }

    @Override
    protected int getPostListLoaderType() {
        return 2;
    }
}
