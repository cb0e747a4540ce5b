/*
 * Shows a group's review post list with pull-to-refresh and a refresh menu item. The presenter is
 * built in onCreate and its adapter is attached to the ListView in onCreateView. Between onStart
 * and onStop the fragment is registered on the bus under the presenter's key. There it receives
 * refresh-finish events, which stop the spinner. Swipe and menu refreshes go through the same
 * presenter key.
 */
package com.lordelio.android.chat.component.group.postlist;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshEvent;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshFinishEvent;
import com.lordelio.android.library.rlogger.R;

import unnamed.EventBus2;
import unnamed.PostListScrollListener;
import unnamed.ReviewPostListPresenter;
import unnamed.ReviewPostListRefreshListener;
import com.squareup.otto.Subscribe;
import unnamed.ViewFinder;

public class ReviewPostListFragment extends BaseFragment {
    PostListScrollListener scrollListener;
    String groupId;
    public ListView listView;
    public ReviewPostListPresenter postListAdapter;
    public SwipeRefreshLayout swipeRefresh;

    public static ReviewPostListFragment newInstance(String groupId) {
        ReviewPostListFragment fragment = new ReviewPostListFragment();
        Bundle args = new Bundle();
        args.putString("group_id", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments give an empty group id rather than null.
        if (getArguments() != null) {
            groupId = getArguments().getString("group_id");
        } else {
            groupId = "";
        }

        // onCreate runs once per fragment instance, so the presenter and its adapter outlive view
        // recreation in onCreateView.
        postListAdapter = new ReviewPostListPresenter(getBaseActivity(), groupId);
        addPresenter(postListAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2130903163, null);

        listView = ViewFinder.findListView(rootView, R.id.list);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(2131427552);
        swipeRefresh.setOnRefreshListener(new ReviewPostListRefreshListener(this));

        // The scroll listener is keyed to the same bus channel the presenter uses.
        scrollListener = new PostListScrollListener(postListAdapter.getBusKey());
        listView.setAdapter(postListAdapter.getAdapter());
        listView.setOnScrollListener(scrollListener);

        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so refresh-finish events reach the fragment only
        // while it is started.
        EventBus2.register(ReviewPostListPresenter.getBusKey(), this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(ReviewPostListPresenter.getBusKey(), this);
    }

    @Subscribe
    public void onPostListRefreshFinish(RequestPostListRefreshFinishEvent event) {
        // The bus may call this off the main thread, and setRefreshing touches a view, so the call
        // is posted to the UI thread.
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(2131623950, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();
        if (itemId == R.id.item_refresh) {
            if (postListAdapter != null) {
                // The spinner is turned on first. The matching finish event turns it off once the
                // presenter has refreshed.
                swipeRefresh.setRefreshing(true);
                EventBus2.post(ReviewPostListPresenter.getBusKey(), new RequestPostListRefreshEvent());
            }
        } else {
            // Returning false lets the activity or other fragments handle items this fragment does
            // not own.
            handled = false;
        }

        return handled;
    }

}
