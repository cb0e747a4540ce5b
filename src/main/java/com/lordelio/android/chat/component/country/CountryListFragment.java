/*
 * Shows countries from a CountryList loader. The loader does its loading on a private
 * HandlerThread and reports changes through a main-looper handler. onStart creates the threads if
 * needed, wires the handlers and a change listener into the loader, reloads, and subscribes to the
 * "country-list" event bus. onStop unsubscribes, quits the thread and detaches handlers and
 * listener. A CountrySelectedEvent on that bus logs the choice and finishes the activity with
 * RESULT_OK.
 */
package com.lordelio.android.chat.component.country;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.chat.otto.country.CountrySelectedEvent;

import java.util.ArrayList;

import unnamed.AppController;
import unnamed.CountryItem;
import unnamed.CountryList;
import unnamed.CountryListAdapter;
import unnamed.EventBus2;
import com.squareup.otto.Subscribe;
import unnamed.ViewFinder;

public class CountryListFragment extends BaseFragment {
    private Handler mainHandler;
    private Handler loaderHandler;

    /**
     * Created once in onCreate and kept across start/stop cycles; only its handlers and listener
     * are swapped.
     */
    private CountryList countryLoader;
    private CountryListAdapter adapter;

    private CountryListFragment.DataChangeListener listener;
    private HandlerThread loaderThread;

    public static CountryListFragment newInstance() {
        return new CountryListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countryLoader = new CountryList(AppController.getInstance().getDbManager(), AppController.getInstance().getUserState());

        ArrayList<CountryItem> extraItems = new ArrayList<>();
        countryLoader.setExtraItems(extraItems);

        // The adapter reads from the same loader, so a reload followed by notifyDataSetChanged is
        // enough to refresh the list.
        adapter = new CountryListAdapter("country-list", countryLoader);

        // Log.
        getLogger().logScreen("SettingsSelectedCountry");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters on the root element of the XML are not
        // applied.
        View v = inflater.inflate(2130968725, null, false);

        ViewFinder.findListView(v, 2131821127).setAdapter(adapter);

        // Starts a fetch on the profile; nothing here waits for or reads its result.
        AppController.getInstance().getProfile().fetchSubscribed();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStop resets mainHandler to null, so every start after a stop builds a fresh thread;
        // the check only prevents a second thread when onStart runs twice without onStop.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
            loaderThread = new HandlerThread("country-list-loader-thread");
            loaderThread.start();
            loaderHandler = new Handler(loaderThread.getLooper());
        }
        listener = new CountryListFragment.DataChangeListener();

        countryLoader.setHandlers(mainHandler, loaderHandler);
        countryLoader.setChangeListener(listener);
        // Reload comes after the handlers and listener are set, so the loader has threads to work
        // on and someone to notify.
        countryLoader.reload();

        EventBus2.register("country-list", this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters first so no selection event arrives during teardown; Looper quit discards
        // messages not yet delivered.
        EventBus2.unregister("country-list", this);

        mainHandler = null;
        loaderThread.quit();
        loaderThread = null;
        loaderHandler = null;
        // Clearing listener and handlers stops the loader from reaching this fragment or its dead
        // thread while stopped.
        countryLoader.setChangeListener((CountryList.OnChangedListener) null);
        countryLoader.setHandlers(null, null);
    }

    @Subscribe
    public void onCountrySelected(CountrySelectedEvent c) {
        // Events can arrive after detach, when there is no activity to finish.
        if (getActivity() == null) {
            return ;
        }
        // A null country is not logged but still finishes with RESULT_OK.
        if (c.country != null) {
            getLogger().logEvent("CountryCounter", "SelectCountry", c.country.getId());
        }

        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Non-static inner class, so it reads the fragment's current adapter field when a change
     * arrives.
     */
    class DataChangeListener implements CountryList.OnChangedListener {
        private DataChangeListener() {}

        @Override
        public void onChanged() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
