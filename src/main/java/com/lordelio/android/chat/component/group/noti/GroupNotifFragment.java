/*
 * Notification tab for groups. onCreate builds a NotifTabPresenter that shares the refreshState
 * object with this fragment and registers it. The refresh time and reload flag are saved and
 * restored across recreation under the "notif-" keys. The first load is started once, when the tab
 * becomes visible with an empty list. A static pair of fields caches a refresh value that is
 * trusted for 5 seconds after it is set.
 */
package com.lordelio.android.chat.component.group.noti;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lordelio.android.chat.base.BaseActivity;

import unnamed.AppController;
import unnamed.Clock;
import unnamed.DefaultNotifDisplayOptions;
import unnamed.NotifDisplayOptions;
import unnamed.NotifListAdapter;
import unnamed.NotifState;
import unnamed.NotifTabPresenter;
import unnamed.NotificationListAdapter;
import unnamed.SyncQueue;

public class GroupNotifFragment extends BaseNotifFragment {

    private boolean hasRequestedLoad = false;
    NotifState refreshState = new NotifState();
    NotifTabPresenter notifPresenter;
    NotifDisplayOptions displayOptions;
    String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The presenter holds the same NotifState instance that onSaveInstanceState writes out, so
        // changes the presenter makes to it are what get saved.
        notifPresenter = new NotifTabPresenter(getBaseActivity(), refreshState, getNotifDataSource(), getTaskRunner());
        registerPresenter(notifPresenter);

        displayOptions = new DefaultNotifDisplayOptions();
        userId = getNotifSettings().getUserIdOrNull();
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2130968754, container, false);
        ListView listView = findListView(v);
        // The empty view is shown by the ListView whenever its adapter has no rows.
        listView.setEmptyView(v.findViewById(2131821171));

        // The list uses the same object passed to the presenter as its fourth argument.
        listView.setAdapter(getTaskRunner());
        return v;
    }

    @Override
    protected void initViewHolder() {

    }

    @Override
    public NotifListAdapter createListAdapter() {
        return new NotificationListAdapter(getNotifDataSource().getItems());
    }

    public ListView findListView(View v) {
        return (ListView) v.findViewById(2131821121);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // fragment was destroyed and then re-created
        if (savedInstanceState != null) {
            // Missing keys fall back to a last refresh time of 0 and a reload flag of true, so
            // incomplete saved state still leads to a reload.
            refreshState.lastTime = savedInstanceState.getLong("notif-lastRefreshTime", 0);
            refreshState.needsRefresh = savedInstanceState.getBoolean("notif-needReload", true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When the user is not logged in, the reload flag is forced to true before saving, so the
        // restored fragment reloads instead of reusing stale state.
        if (!getNotifSettings().isLoggedIn()) {
            refreshState.needsRefresh = true;
        }

        outState.putLong("notif-lastRefreshTime", refreshState.lastTime);
        outState.putBoolean("notif-needReload", refreshState.needsRefresh);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Display options are reapplied on every start, before the presenter is bound to the
        // current view.
        applyDisplayOptions(displayOptions);

        notifPresenter.bindView(getView());

    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public ListView getListView() {
        return findListView(getView());
    }

    @Override
    public SyncQueue createSyncQueue() {
        return AppController.getInstance().getRequestQueue();
    }

    @Override
    public void applyDisplayOptions(NotifDisplayOptions adapter) {
        super.applyDisplayOptions(adapter);
        // The activity-specific update runs after the base class applies the options.
        updateDisplayOptions(getActivity(), adapter);
    }

    @Override
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    private static long cachedRefreshTime = -1;
    private static long lastSetTime = 0;

    public static long getCachedRefreshTime() {
        long result = 0;
        // When the user is logged out, the result is 0. When logged in, a value set less than 5000
        // ms ago is returned from the cache; otherwise the request queue's current index is read.
        // For example, a value set 3000 ms earlier is returned from the cache, while at 6000 ms
        // the queue is read instead.
        if (AppController.getInstance().getSettingsStore().isLoggedIn()) {
            if (Clock.elapsedSince(lastSetTime) < 5000) {
                result = cachedRefreshTime;
            } else {
                result = AppController.getInstance().getRequestQueue().getCurrentIndex();
            }
        }
        return result;
    }

    public static void setCachedRefreshTime(int time) {
        // The set time is recorded together with the value, so getCachedRefreshTime can tell
        // whether the cached value is still within its window.
        lastSetTime = Clock.now();
        cachedRefreshTime = time;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This hint can arrive before onCreate has built the presenter, hence the null check.
        // hasRequestedLoad limits the initial load to one call per fragment instance, even if the
        // tab becomes visible again while the list is still empty.
        if (isVisibleToUser && notifPresenter != null && notifPresenter.isListEmpty()) {
            if (!hasRequestedLoad) {
                notifPresenter.startInitialLoad();
                hasRequestedLoad = true;
            }
        }
    }
}
