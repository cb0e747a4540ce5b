/*
 * Tab screen whose post list can be filtered by the user's country, held in the country store. A
 * toggle event turns the filter off when it is on, turns it on when a usable code exists, and
 * otherwise opens the country picker and sets the static pendingCountryRefresh flag. The next
 * onStart or country list response then enables the filter if a code has been chosen. "W1" or an
 * empty code means no country: resolveCountryCode falls back to "W1" and switches the filter off,
 * and the action bar title then shows "Worldwide". applyCountryFilter and updateActionBarTitle
 * both go through resolveCountryCode before using a code.
 */
package com.lordelio.android.chat.component.group.postlist.country;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.group.postlist.tabs.TabsFragment;
import com.lordelio.android.chat.component.home.HomeActivity;
import com.lordelio.android.chat.otto.country.CountryToggleEvent;
import com.lordelio.android.chat.otto.post.CreatePostEvent;
import com.lordelio.android.group.core.otto.response.CountryListResponseEvent;

import unnamed.AppController;
import unnamed.CountryCodes;
import unnamed.EventBus2;
import unnamed.GroupApiTaskController;
import com.squareup.otto.Subscribe;

public class FeaturedFragment extends TabsFragment {
    /**
     * Static, so it is shared by all instances of this fragment.
     */
    private static boolean pendingCountryRefresh = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String countryCode = getCountryStore().getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            // Only a non-empty stored code is pushed to navHelper; otherwise whatever navHelper
            // holds is kept.
            navHelper.setCountryCode(countryCode);
        }
        new GroupApiTaskController(AppController.getInstance().context).fetchSubscribed();
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshCountry();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_nine_post_list, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (getActivity() == null) {
            return;
        }

        Resources res = getResources();
        MenuItem countryMenu = menu.findItem(R.id.countryLocateMe);
        if (countryMenu != null) {
            // The icon reflects whether the country filter is on and is recomputed each time the
            // menu is prepared.
            countryMenu.setIcon(getCountryStore().isCountryEnabled() ? res.getDrawable(R.drawable.ic_language_white_24dp) : res.getDrawable(R.drawable.ic_action_global));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();
        // Runs for every item before dispatch. createPost is posted with the HomeActivity key but
        // still returns false, so the selection keeps being dispatched.
        navHelper.update(postListController);
        if (id == R.id.countryLocateMe && getActivity() != null) {
            EventBus2.post(new CountryToggleEvent());
            handled = true;
        } else if (id == R.id.createPost) {
            EventBus2.post("HomeActivity", new CreatePostEvent(null));
        }
        return handled;
    }

    @Subscribe
    public void onCountryListResponse(CountryListResponseEvent event) {
        refreshCountry();
    }

    @Subscribe
    public void onCountryToggle(CountryToggleEvent event) {
        // Reloaded first; the code and flag read next decide which way the toggle goes.
        getCountryStore().reloadCountry();
        String countryCode = getCountryStore().getCountryCode();
        boolean enabled = getCountryStore().isCountryEnabled();

        getLogger().logCategoryEvent("CountryCounter", "ToggleCountry");

        if (enabled) {
            getCountryStore().setCountryEnabled(false);
        } else {
            if (TextUtils.isEmpty(countryCode) || "W1".equals(countryCode)) {
                pendingCountryRefresh = true;
                getBaseActivity2().getNavHelper().openCountryPicker();
                // Returns before any refresh: the filter stays off until the picker yields a code,
                // which refreshCountry applies through pendingCountryRefresh.
                return;
            } else {
                getCountryStore().setCountryEnabled(true);
            }
        }
        // Reached after either switch; posts reload, tabs rebuild and a refresh is requested, in
        // this order.
        refreshCountry();
        refreshTabs();

        requestRefresh();
    }

    private String resolveCountryCode() {
        if (getCountryStore().isCountryEnabled()) {
            String countryCode = getCountryStore().getCountryCode();
            if (!TextUtils.isEmpty(countryCode) && !"W1".equals(countryCode)) {
                return countryCode;
            } else {
                // An enabled filter without a usable code is switched off here, e.g. enabled with
                // "" returns "W1" and leaves the store disabled.
                getCountryStore().setCountryEnabled(false);
            }
        }

        return "W1";
    }

    private void refreshCountry() {
        // Consumes the flag once: a real code enables the filter, "W1" or empty leaves it off, and
        // the flag is cleared either way.
        if (pendingCountryRefresh) {
            String countryCode = getCountryStore().getCountryCode();
            if (!TextUtils.isEmpty(countryCode) && !"W1".equals(countryCode)) {
                getCountryStore().setCountryEnabled(true);
            }
            pendingCountryRefresh = false;
        }

        reloadPosts();
    }

    @Override
    protected void applyCountryFilter() {
        // The resolved code is set before the superclass applies the filter, so a disabled filter
        // is applied as "W1".
        navHelper.setCountryCode(resolveCountryCode());
        super.applyCountryFilter();
    }

    @Override
    protected void updateActionBarTitle() {
        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) getActivity();
            String countryCode = resolveCountryCode();

            String countryName;
            if ("W1".equals(countryCode)) {
                countryName = "Worldwide";
            } else {
                countryName = CountryCodes.getCountryNameFromList(countryCode);
            }

            // Only tab 0 gets the country title, and an empty name from CountryCodes leaves the
            // title unchanged.
            if (activity.getCurrentTab() == 0 && !TextUtils.isEmpty(countryName)) {
                activity.getSupportActionBar().setTitle(countryName);
            }
        }
    }
}
