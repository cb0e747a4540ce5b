/*
 * Shows a list of options backed by a presenter and returns the one the user picks to the hosting
 * activity. onCreate builds the presenter and adapter and seeds the selected value from the
 * arguments. onStart creates a main-thread handler and a background HandlerThread, hands both to
 * the presenter and starts loading; onStop quits the thread and detaches everything. A pick
 * arrives as an OptionSelectedEvent on the "options-edit" bus scope, the same scope the adapter is
 * created with, and becomes a RESULT_OK intent.
 */
package com.lordelio.android.chat.component.user.edit.options;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.library.rlogger.R;

import unnamed.AppController;
import unnamed.EventBus2;
import unnamed.OptionSelectedEvent;
import unnamed.OptionsAdapter;
import unnamed.OptionsPresenter;
import com.squareup.otto.Subscribe;
import unnamed.ViewFinder;

public class OptionsFragment extends BaseFragment {

    /**
     * Protected so that subclasses can add items in their own onCreate once super has created it.
     */
    protected OptionsPresenter presenter;
    private OptionsAdapter adapter;

    private HandlerThread loaderThread;
    private Handler mainHandler;
    private Handler workerHandler;
    private OptionListener listener;

    /**
     * -1 when the fragment has no "selected_value" argument.
     */
    private int selectedValue = -1;

    public static OptionsFragment newInstance() {
        return new OptionsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new OptionsPresenter(
                AppController.getInstance().getDbManager(), AppController.getInstance().getUserState());
        adapter = createAdapter();
        if (getArguments() != null) {
            selectedValue = getArguments().getInt("selected_value", -1);
        }
        presenter.setSelectedValue(selectedValue);
    }

    protected OptionsAdapter createAdapter() {
        return new OptionsAdapter("options-edit", presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2130968755, null, false);
        ListView listView = ViewFinder.findListView(root, R.id.listView);
        listView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Handlers are rebuilt only when null; onStop sets them to null, so each start gets a
        // fresh loader thread.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
            loaderThread = new HandlerThread("country-list-loader-thread");
            loaderThread.start();
            workerHandler = new Handler(loaderThread.getLooper());
        }

        listener = new OptionListener();

        // The handlers and listener are in place on the presenter before load() is called.
        presenter.setHandlers(mainHandler, workerHandler);
        presenter.setListener(listener);
        presenter.load();
        EventBus2.register("options-edit", this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering first means no selection event reaches the fragment after the thread has
        // quit and the presenter has lost its handlers.
        EventBus2.unregister("options-edit", this);
        mainHandler = null;
        loaderThread.quit();
        loaderThread = null;
        workerHandler = null;
        presenter.setListener(null);
        presenter.setHandlers(null, null);
    }

    @Subscribe
    public void onOptionSelectedEvent(OptionSelectedEvent event) {
        // An event delivered while detached finds no activity, and the selection is ignored.
        if (getActivity() != null) {
            Intent data = new Intent();
            // The result carries the picked item's value under "value" and its name under "name".
            data.putExtra("value", event.item.getValue());
            data.putExtra("name", event.item.getName());
            presenter.setSelectedValue(event.item.getValue());
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    class OptionListener implements OptionsPresenter.Listener {
    }
}
