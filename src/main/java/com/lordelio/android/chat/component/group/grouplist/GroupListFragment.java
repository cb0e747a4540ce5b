/*
 * Displays the list of groups. onCreate builds a GroupListController from the activity, a row
 * binder from createListModel and a layout type from getLayoutType, then hooks the controller into
 * the lifecycle; subclasses can override either factory. onCreateView binds the controller's
 * concatenated adapter to the list and wires swipe-to-refresh to a listener that holds this
 * fragment. The fragment is subscribed to the bus only between onStart and onStop, and a
 * GroupListRefreshFinishEvent clears the refresh spinner.
 */
package com.lordelio.android.chat.component.group.grouplist;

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
import com.evmevo.android.lib.ui.group.otto.GroupListRefreshFinishEvent;

import com.squareup.otto.Subscribe;
import unnamed.CoreDataController;
import unnamed.EventBus2;
import unnamed.GroupListController;
import unnamed.GroupListRefreshListener;
import unnamed.GroupListScrollListener;
import unnamed.GroupItemBinder;
import unnamed.GroupSelectorListener;
import unnamed.ViewFinder;

public class GroupListFragment extends BaseFragment {


    ListView listView;
    SwipeRefreshLayout refreshLayout;
    GroupListController listController;
    GroupListScrollListener scrollListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is created in onCreate, which runs before onCreateView, so it already
        // exists when the view reads its adapter.
        listController = new GroupListController(getBaseActivity2() , createListModel(), getLayoutType());
        addLifecycleHook(listController);
    }

    public GroupItemBinder createListModel() {
        return new GroupSelectorListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated with no parent, so layout params from a container are not applied
        // to the root view.
        View v = inflater.inflate(2130968742, null);
        listView = ViewFinder.findListView(v, 2131821127);

        refreshLayout = (SwipeRefreshLayout) ViewFinder.findView(v, 2131821148);

        scrollListener = new GroupListScrollListener(null);
        // The scroll listener is built with a null argument and handles the list's scroll events.
        listView.setOnScrollListener(scrollListener);
        listView.setAdapter(listController.getConcatAdapter());
        refreshLayout.setColorSchemeResources(2131689781);
        refreshLayout.setOnRefreshListener(new GroupListRefreshListener(this));

        // This call is what makes the framework invoke onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(2131886091, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // Only the create-group item is handled; any other item returns false, so other handlers
        // can take it.
        if (item.getItemId() == 2131821671) {
            getBaseActivity2().getNavHelper().openCreateGroup();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    /**
     * refreshLayout is assigned in onCreateView, and the bus subscription starts in onStart, which
     * comes after view creation, so events arrive only once the layout exists.
     */
    @Subscribe
    public void onGroupListRefreshFinish(GroupListRefreshFinishEvent event) {
        refreshLayout.setRefreshing(false);
    }

    /**
     * This default layout type is passed to the controller; subclasses can override it.
     */
    public int getLayoutType() {
        return CoreDataController.STATUS_NORMAL;
    }
}
