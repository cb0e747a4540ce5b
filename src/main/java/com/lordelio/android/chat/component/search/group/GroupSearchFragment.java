/*
 * Group search fragment that keeps its event scope and renderer type in its arguments. It gives
 * the base SearchFragment a SearchPresenterFactory results adapter, a query hint and a
 * GroupSearchPresenter built over the inherited list helper and adapter. It records a screen view
 * each time it becomes visible to the user.
 */
package com.lordelio.android.chat.component.search.group;

import android.os.Bundle;

import com.lordelio.android.chat.component.search.SearchFragment;

import unnamed.BaseSearchAdapter;
import unnamed.BaseSearchPresenter;
import unnamed.GroupSearchPresenter;
import unnamed.SearchPresenterFactory;

public class GroupSearchFragment extends SearchFragment {


    public GroupSearchFragment() {
        super();
    }

    /**
     * The values go into the arguments Bundle, under "scope" and "renderer_type", so that the
     * framework keeps them when it re-creates the fragment. The instance is flagged as searching
     * before it is returned.
     */
    public static GroupSearchFragment newInstance(String eventScope, int rendererType) {
        GroupSearchFragment f = new GroupSearchFragment();
        Bundle b = new Bundle();
        b.putString("scope", eventScope);
        b.putInt("renderer_type", rendererType);
        f.setArguments(b);
        f.setSearching(true);
        return f;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracking fires only when the fragment turns visible, not when it is hidden.
        if (isVisibleToUser) {
            getLogger().trackScreen("GroupSearch");
        }
    }

    @Override
    public BaseSearchAdapter createResultsAdapter(String eventScope, int rendererType) {
        return new SearchPresenterFactory(eventScope, rendererType);
    }

    @Override
    public String getQueryHint() {
        return getString(2131297107);
    }

    @Override
    public BaseSearchPresenter createSubscriber() {
        return new GroupSearchPresenter(this, listHelper, resultsAdapter);
    }


}
