package com.lordelio.android.chat.component.group.comment.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh on a comment listing reloads the comments from the top and stops the spinner
 * once they are in.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GroupCommentListingFragment fragment;

    RefreshListener(GroupCommentListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadComments(true, new Runnable() {
            @Override
            public void run() {
                if (fragment.refreshLayout != null) {
                    fragment.refreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
