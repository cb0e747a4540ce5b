/*
 * Shows a group's posts for review in a swipe-to-refresh list whose adapter comes from a
 * ReviewPostListModule created in onCreate. The module's name serves as the event bus scope. The
 * fragment registers under it while started, posts a refresh request to it from the refresh menu
 * item, and runs a RefreshFinishRunnable on the UI thread when a refresh-finish event arrives.
 * onCreate must run before onCreateView, because the view setup reads the module.
 */
package com.lordelio.android.chat.component.group.postlist.review;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshEvent;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshFinishEvent;

import unnamed.EventBus2;
import unnamed.LoadMoreScrollListener2;
import unnamed.RefreshFinishRunnable;
import unnamed.ReviewPostListModule;
import unnamed.ReviewRefreshListener;
import com.squareup.otto.Subscribe;
import unnamed.ViewFinder;

public class ReviewPostListFragment extends BaseFragment {

    public ListView listView;
    public SwipeRefreshLayout swipeRefresh;
    public ReviewPostListModule module;
    LoadMoreScrollListener2 scrollListener;

    String groupId;

    /**
     * Stores the group id under "group_id" in the arguments, so onCreate can read it back,
     * including after the system recreates the fragment.
     */
    public static ReviewPostListFragment createInstance(String groupId) {
        ReviewPostListFragment f = new ReviewPostListFragment();
        Bundle args = new Bundle();
        args.putString("group_id", groupId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the group id falls back to an empty string instead of staying null.
        if (getArguments() != null) {
            groupId = getArguments().getString("group_id");
        } else{
            groupId = "";
        }

        module = new ReviewPostListModule(getBaseActivity2(), groupId);
        addLifecycleHook(module);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_postlist_swipe_ly, null);
        listView = ViewFinder.findListView(view, R.id.list_view);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.primary);
        swipeRefresh.setOnRefreshListener(new ReviewRefreshListener(ReviewPostListFragment.this));

        String scope = module.getModuleName();
        // Built with the same scope string the fragment uses for its event bus registration and
        // refresh requests.
        scrollListener = new LoadMoreScrollListener2(scope);

        listView.setAdapter(module.getAdapter());
        listView.setOnScrollListener(scrollListener);

        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from start to stop, so refresh-finish events posted while the
        // fragment is stopped do not reach it.
        EventBus2.register(module.getModuleName(), this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(module.getModuleName(), this);
    }

    @Subscribe
    public void onPostListRefreshFinish(RequestPostListRefreshFinishEvent e) {
        // Goes through runOnUiThread so the work lands on the UI thread whichever thread posted
        // the event.
        getBaseActivity2().runOnUiThread(new RefreshFinishRunnable(this));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_group_chat, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            // The spinner is shown before the request is posted to the module's scope, and the
            // finish event comes back through onPostListRefreshFinish. The item counts as handled
            // even when module is null.
            if(module != null){
                swipeRefresh.setRefreshing(true);
                EventBus2.post(module.getModuleName(), new RequestPostListRefreshEvent());
            }
            return true;
        }
        return false;
    }
}
