/*
 * Post search screen built on BaseSearchFragment. A PostSearchPresenter2 drives it through the
 * PostSearchView callbacks, which this class carries out: it shows the filter dialog, sets the
 * query text, and opens posts, authors and groups through an AppNavigator. The navigator is
 * created in onCreate, so the navigation callbacks depend on onCreate having run.
 */
package com.lordelio.android.chat.component.search.post;

import android.os.Bundle;

import unnamed.BaseSearchFragment;
import unnamed.FeedItem;
import unnamed.AppNavigator;
import unnamed.PostSearchPresenter2;
import unnamed.SearchPresenter;
import com.jakewharton.rxbinding.support.v7.widget.RxSearchView;

public class PostSearchFragmentV2 extends BaseSearchFragment implements PostSearchPresenter2.PostSearchView {
    private AppNavigator searchHelper;

    public static PostSearchFragmentV2 newInstance() {
        Bundle args = new Bundle();
        PostSearchFragmentV2 fragment = new PostSearchFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchHelper = new AppNavigator(getBaseActivity2());
    }

    @Override
    public SearchPresenter createPresenter() {
        return new PostSearchPresenter2();
    }

    @Override
    public String getSearchHint() {
        return getString(2131297108);
    }

    @Override
    public void setFilterState(String scope, String filter, String sort) {
        try {
            // The dialog is shown as a child fragment with no tag. Any exception thrown while
            // showing it is swallowed, and the call then has no visible effect.
            PostSearchFilterDialog.newInstance(scope, filter, sort).show(getChildFragmentManager(), null);
        } catch (Exception e) {
        }
    }

    @Override
    public void setSearchText(CharSequence searchText) {
        // The second argument, true, makes RxSearchView submit the query as well as set the text.
        RxSearchView.query(searchView, true).call(searchText);
    }

    @Override
    public void openPost(FeedItem feedItem, Bundle bundle) {
        String id = feedItem.getPostId();
        // Opens the comments view for this post id at position 0 and passes the bundle through
        // unchanged.
        searchHelper.openSwipeCommentsAt(id, 0, bundle);
    }

    @Override
    public void showAuthor(String username) {
        searchHelper.openProfileFull("", username, false, false, false);
    }

    @Override
    public void openGroup(String groupId) {
        searchHelper.openGroupPostList(groupId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getLogger().logScreen("PostSearch");
        }
    }
}
