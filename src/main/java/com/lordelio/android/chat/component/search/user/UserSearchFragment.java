/*
 * User search fragment that stores its event scope under "scope". It gives the base SearchFragment
 * a SearchListPresenter results adapter and a UserSearchController presenter, and it tracks a
 * screen view when shown.
 */
package com.lordelio.android.chat.component.search.user;

import android.os.Bundle;

import com.lordelio.android.chat.component.search.SearchFragment;

import unnamed.BaseSearchAdapter;
import unnamed.BaseSearchPresenter;
import unnamed.SearchListPresenter;
import unnamed.UserSearchController;

public class UserSearchFragment extends SearchFragment {


    /**
     * Only the scope is put into the arguments: no renderer type is stored and the searching flag
     * is not preset.
     */
    public static UserSearchFragment newInstance(String eventScope) {
        Bundle args = new Bundle();

        UserSearchFragment fragment = new UserSearchFragment();
        args.putString("scope", eventScope);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracking runs only when the fragment becomes visible.
        if (isVisibleToUser) {
            getLogger().trackScreen("UserSearch");
        }
    }

    @Override
    public BaseSearchPresenter createSubscriber() {
        return new UserSearchController(this, listHelper, resultsAdapter);
    }

    @Override
    public BaseSearchAdapter createResultsAdapter(String eventScope, int rendererType) {
        return new SearchListPresenter(eventScope, rendererType);
    }

}
