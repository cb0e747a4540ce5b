/*
 * Post search fragment that wires the base SearchFragment to a PostSearchPresenterFactory results
 * adapter, a fixed "Search Post" hint, and a PostSearchPresenter built over the inherited list
 * helper and adapter.
 */
package com.lordelio.android.chat.component.search.post;

import com.lordelio.android.chat.component.search.SearchFragment;

import unnamed.BaseSearchAdapter;
import unnamed.BaseSearchPresenter;
import unnamed.PostSearchPresenter;
import unnamed.PostSearchPresenterFactory;

@Deprecated
public class PostSearchFragment extends SearchFragment {

    @Override
    public BaseSearchAdapter createResultsAdapter(String eventScope, int rendererType) {
        return new PostSearchPresenterFactory(eventScope, rendererType);
    }

    @Override
    public String getQueryHint() {
        return "Search Post";
    }

    @Override
    public BaseSearchPresenter createSubscriber() {
        return new PostSearchPresenter(this, listHelper, resultsAdapter);
    }
}
