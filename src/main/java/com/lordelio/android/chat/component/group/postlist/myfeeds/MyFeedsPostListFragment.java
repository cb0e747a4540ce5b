/*
 * Post list for My Feed. Its login state is read once at construction and chooses its empty-state
 * and prompt strings and, for guests, a separate list key. It records when it last started, saves
 * that time in instance state, and reloads its posts on a later start if the image loader reports
 * a newer update. Static access methods let other classes reach its private helpers.
 */
package com.lordelio.android.chat.component.group.postlist.myfeeds;

import android.os.Bundle;

import com.lordelio.android.chat.component.group.postlist.GeneralPostListFragment;
import com.lordelio.android.chat.otto.group.PromptJoinGroupsEvent;
import com.evmevo.android.lib.ui.group.otto.BaseEvent;

import unnamed.Clock;
import unnamed.MyFeedsConfigHelper;
import unnamed.MyFeedsPostListLoader;
import unnamed.PostListController;
import unnamed.PostListLoader2;

public class MyFeedsPostListFragment extends GeneralPostListFragment {

    /**
     * Fixed at construction; a later login or logout does not change it for this instance.
     */
    private boolean isLoggedIn = false;

    /**
     * Zero means no start has been recorded yet, so the first start never reloads.
     */
    private long groupStatusUpdateTime = 0;

    public static String accessEmptyTitle(MyFeedsPostListFragment fragment) {
        return fragment.getEmptyTitle();
    }

    public static String accessReportVisiblePost(MyFeedsPostListFragment fragment) {
        return fragment.reportVisiblePost();
    }

    public static BaseEvent accessScrollToTop(MyFeedsPostListFragment fragment) {
        return fragment.scrollToTop();
    }

    public MyFeedsPostListFragment() {
        super();
        isLoggedIn = getSessionManager().isLoggedIn();
    }

    @Override
    protected PostListLoader2.Loader createLoader() {
        return new MyFeedsPostListLoader(uiHelper, pageLimit);
    }


    @Override
    protected PostListController createPostListController() {
        Bundle args = getArguments();

        if (!isLoggedIn) {
            // Guests get their own list key; getArguments must not be null here because the bundle
            // is written to.
            args.putString("list_key", "guest_my_feed_");
        }
        PostListController controller = new MyFeedsConfigHelper(this, getBaseActivity2(), createDataSource(), createLoader(),
                getExtraAdapters(), getArguments(), false, false, true);
        return controller;
    }

    private String getEmptyTitle() {
        String id;
        if (isLoggedIn) {
            id = this.getString(2131296983);
        } else {
            id = this.getString(2131296982);
        }
        return id;
    }

    private String reportVisiblePost() {
        String msg;
        if (isLoggedIn) {
            msg = getString(2131296809);
        } else {
            msg = getString(2131296981);
        }
        return msg;
    }

    private BaseEvent scrollToTop() {
        return new PromptJoinGroupsEvent();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the time saved by onSaveInstanceState, defaulting to 0 when absent.
            groupStatusUpdateTime = savedInstanceState.getLong("mGroupStatusUpdateTime", 0);
        }
        // restore state
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("mGroupStatusUpdateTime", groupStatusUpdateTime);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Runs after super, so the stored bundle carries the login state captured at construction.
        args.putBoolean("logged_in", isLoggedIn);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Example: a stamp of 1000 with a loader update time of 1500 triggers a reload, while an
        // update time of 900 does not. Either way the stamp is then reset to the current time.
        if (groupStatusUpdateTime != 0 && groupStatusUpdateTime < getImageLoader().getLastUpdateTime()) {
            reloadPosts();
        }

        groupStatusUpdateTime = Clock.now();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshGroupStatus();
    }

    @Override
    protected boolean isProgressOffsetEnabled() {
        // Defaults to true when the argument is missing.
        return getArguments().getBoolean("should_add_padding", true);
    }

    private void refreshGroupStatus() {
        if (getBaseActivity2() != null) {
        }
    }

    @Override
    protected int getPostListLoaderType() {
        // Loader type 4; the combined subclass returns 6.
        return 4;
    }
}
