/*
 * Shows a profile tab to users who are not signed in: a list whose single prompt carries a sign-in
 * button tied to a RequestLoginEvent. Between onStart and onStop the fragment is registered on
 * EventBus2 and answers that event by opening login. The options menu comes from
 * menu_guest_profile. The setting item shows only when the show_setting_icon argument is true, and
 * the group and list items are always hidden.
 */
package com.lordelio.android.chat.component.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.chat.otto.auth.RequestLoginEvent;

import unnamed.EventBus2;
import com.squareup.otto.Subscribe;
import unnamed.PostListRequest;
import unnamed.ViewFinder;

public class GuestProfileFragment extends BaseFragment {

    /**
     * Stays false when there are no arguments or the key is absent.
     */
    private boolean showSettingIcon = false;

    /**
     * The same tag is used for the request and for bus registration, so register and unregister
     * refer to the same entry.
     */
    private String getLogTag() {
        return "GuestProfileFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            showSettingIcon = getArguments().getBoolean("show_setting_icon", false);
        }

        setHasOptionsMenu(true);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem mi;
        mi = menu.findItem(R.id.menu_setting);
        // The setting item may be absent from the menu, so it is null-checked before use.
        if (mi != null) {
            mi.setVisible(showSettingIcon);
        }
        // Always hide
        mi = menu.findItem(R.id.menu_group_profile);
        // These two items are used without a null check, so both ids must exist in the menu.
        mi.setVisible(false);

        mi = menu.findItem(R.id.menu_list);
        mi.setVisible(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guest_profile, container, false);

        PostListRequest request = new PostListRequest(getLogTag());
        request.setTitle(getActivity().getString(R.string.message_guest_profile));
        request.setActionButton(getActivity().getString(R.string.action_sign_in), new RequestLoginEvent());
        request.setContent(true);

        ListView listView = ViewFinder.findListView(view, R.id.list);
        // The PostListRequest itself serves as the list's adapter, holding the title, the sign-in
        // action and its event.
        listView.setAdapter(request);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_guest_profile, menu);
        // Inflating before calling super keeps the guest items first in the menu.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_setting) {
            getActivityNavHelper().openGeneralSettings();
        }
        // Returns false even after opening settings, so the selection still goes on to other
        // handlers.
        return false;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Login events posted while the fragment is stopped are not received here.
        EventBus2.register(getLogTag(), this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(getLogTag(), this);
    }


    /*
    EVENTS
    ================================================================================================================*/
    @Subscribe
    public void onRequestLoginEvent(RequestLoginEvent event) {
        getActivityNavHelper().openLogin();
    }



}
