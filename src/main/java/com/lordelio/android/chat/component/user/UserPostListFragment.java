/*
 * Post list fragment for a user's own posts. It plugs a UserPostListLoader into the shared
 * GeneralPostListFragment machinery and reports loader type 1. On each start it asks the task
 * runner whether a user-post refresh is pending and, if so, runs the same reload handler that the
 * event would trigger. Stopping or destroying the fragment cancels the "PERF_PROFILE" performance
 * tracker.
 */
package com.lordelio.android.chat.component.user;

import com.lordelio.android.chat.component.group.postlist.GeneralPostListFragment;

import unnamed.PerformanceTracker;
import unnamed.PostListLoader2;
import unnamed.PostListController;
import unnamed.UserPostListLoader;
import unnamed.UserPostListReloadEvent;

public class UserPostListFragment extends GeneralPostListFragment {

    public UserPostListFragment() {
        super();
    }

    @Override
    protected PostListController createPostListController() {
        // All three trailing flags are false, whereas UserReadPostListFragment passes true in the
        // middle position.
        return new PostListController(getBaseActivity2(), createDataSource(), createLoader(), getExtraAdapters(), getArguments(), false, false, false);
    }

    @Override
    public PostListLoader2.Loader createLoader() {
        return new UserPostListLoader(uiHelper, pageLimit);
    }

    @Override
    public void onStart() {
        super.onStart();
        // reload the user post list when a reload is pending
        if (getTaskRunner().isPendingRefreshUserPosts()) {
            // The handler is called directly with a new event rather than the event being posted,
            // so the reload starts within onStart itself.
            onRequestUserPostListReloadEvent(new UserPostListReloadEvent());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancelled in both onStop and onDestroy, so either exit path ends the measurement.
        PerformanceTracker.getInstance("PERF_PROFILE").cancel();
    }

    @Override
    public boolean shouldLoadOnCreate() {
        return true;
    }

    @Override
    protected boolean isProgressOffsetEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        PerformanceTracker.getInstance("PERF_PROFILE").cancel();
    }

    @Override
    protected int getPostListLoaderType() {
        return 1;
    }
}
