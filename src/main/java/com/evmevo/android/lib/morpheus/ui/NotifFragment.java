package com.evmevo.android.lib.morpheus.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evmevo.android.lib.lifecycle.LifecycleHookFragment;

import unnamed.ActivityLifecycleBase;
import unnamed.NotifDisplayOptions;
import unnamed.NotifListAdapter;
import unnamed.SyncQueue;

/**
 * A notification list screen. The subclass supplies the content view, the list, its adapter and
 * the SyncQueue holding the items; presenters registered here follow the fragment's lifecycle.
 */
public abstract class NotifFragment extends LifecycleHookFragment {

    private SyncQueue notifDataSource;
    private NotifListAdapter taskRunner;
    private NotifDisplayOptions displayOptions;

    public void registerPresenter(ActivityLifecycleBase presenter) {
        addLifecycleHook(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onCreateContentView(inflater, container, savedInstanceState);
        initViewHolder();
        return view;
    }

    protected abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initViewHolder();

    public abstract NotifListAdapter createListAdapter();

    public abstract ListView getListView();

    public abstract SyncQueue createSyncQueue();

    /**
     * The queue of this screen's items, created on first use.
     */
    public SyncQueue getNotifDataSource() {
        if (notifDataSource == null) {
            notifDataSource = createSyncQueue();
        }
        return notifDataSource;
    }

    /**
     * The list adapter over the queue's items, created on first use.
     */
    public NotifListAdapter getTaskRunner() {
        if (taskRunner == null) {
            taskRunner = createListAdapter();
        }
        return taskRunner;
    }

    public void applyDisplayOptions(NotifDisplayOptions options) {
        displayOptions = options;
    }

    /**
     * Redraws the list with the given options.
     */
    public void updateDisplayOptions(Context context, NotifDisplayOptions options) {
        displayOptions = options;
        getTaskRunner().notifyDataSetChanged();
    }
}
