/*
 * Wires a tagged data provider and a comment event handler into the group comment listing, both
 * scoped to the post URL. onCreate builds the pair and registers them as lifecycle hooks. onStart
 * points the provider at postUrl and subscribes the handler on the bus under that URL, and onStop
 * removes the subscription. A refresh attaches a live comment tracker only while the live
 * session's current URL equals this post's URL, and detaches it otherwise.
 */
package com.lordelio.android.chat.component.group.comment.fragment;

import android.os.Bundle;
import android.view.View;

import com.evmevo.android.comments.otto.integration.SwitchToWriteEvent;

import unnamed.CommentListingEventHandler;
import unnamed.EventBus2;
import unnamed.LiveCommentSession;
import unnamed.LiveCommentTracker;
import unnamed.PerformanceTracker;
import unnamed.TaggedFragmentProvider;

public class GroupMultiCommentListingFragment extends GroupCommentListingFragment {

    private TaggedFragmentProvider taggedProvider;
    private CommentListingEventHandler commentPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both objects are created and hooked before super.onCreate, so getEventController already
        // returns a non-null handler when the base class starts its own setup.
        taggedProvider = new TaggedFragmentProvider(getBaseActivity(), -1, getTag());
        commentPresenter = new CommentListingEventHandler(getBaseActivity(), taggedProvider);
        commentPresenter.setListingFragment(this);
        addLifecycleHook(taggedProvider);
        addLifecycleHook(commentPresenter);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {

        // init data source
        taggedProvider.setScope(postUrl);

        super.onStart();
        // The registration is keyed by postUrl, and onStop unregisters with the same key, so
        // postUrl must not change between start and stop or the handler stays subscribed.
        EventBus2.register(postUrl, commentPresenter);
        commentPresenter.setSourceInfo(postId, postUrl, postUrl);

    }

    @Override
    public void onStop() {
        EventBus2.unregister(postUrl, commentPresenter);
        super.onStop();
        // This uses the same tracker key that onResume ends, so both calls act on a single
        // measurement of opening a post from the group post list.
        PerformanceTracker.getInstance("PERF_OPEN_POST_FROM_GROUP_POST_LIST").cancel(); // cancel
    }

    @Override
    public void onResume() {
        super.onResume();
        PerformanceTracker.getInstance("PERF_OPEN_POST_FROM_GROUP_POST_LIST").end(); // end
    }

    @Override
    protected CommentListingEventHandler getEventController() {
        return commentPresenter;
    }

    @Override
    protected void handleSwitchToWrite(SwitchToWriteEvent event) {
        // The write action is queued first and the scope is re-applied after it, so the provider
        // picks up the queued comment and parent ids under the current post.
        taggedProvider.queueWriteAction(event.commentDbId, event.parentId);
        taggedProvider.setScope(postUrl);
    }

    @Override
    public void onRefreshRequested() {

        // hide the status text before showing the list
        if (statusText != null) {
            statusText.setVisibility(View.GONE);
        }
        if (LiveCommentSession.getCurrentUrl().equals(postUrl)) {
            // attach a tracker for the current post
            if (listHelper == null) {
                listHelper = new LiveCommentTracker(getActivity(), postUrl, getOrder(), getCommentManager());
                EventBus2.register(postUrl, listHelper);
                listHelper.start();
            }
        } else {
            // When this post is not the live session's post, the refresh indicator is stopped and
            // any existing tracker is unsubscribed, closed and dropped, so a later matching
            // refresh builds a fresh one.
            onRefreshing(false);
            if (listHelper != null) {
                EventBus2.unregister(postUrl, listHelper);
                listHelper.close(postUrl);
                listHelper = null;
            }
        }


    }
}
