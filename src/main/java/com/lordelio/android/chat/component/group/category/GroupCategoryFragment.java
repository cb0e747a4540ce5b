/*
 * A thin fragment that hands a category list's view and behavior to a BaseGroupCategoryFragment
 * presenter. In onCreate the three argument strings become a FeedQuery and the presenter is built
 * from it and hooked into the lifecycle. The presenter then supplies the view in onCreateView and
 * is attached to the activity in onActivityCreated. createFilterParams and createPresenter are the
 * two points a subclass can override.
 */
package com.lordelio.android.chat.component.group.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.chat.base.BaseFragment;

import unnamed.AppController;
import unnamed.BaseGroupCategoryFragment;
import unnamed.FeedQuery;

public class GroupCategoryFragment extends BaseFragment {
    public BaseGroupCategoryFragment presenter;
    private FeedQuery filterParams;

    /**
     * These argument keys match the ones the activity reads from its intent, and onCreate reads
     * them back.
     */
    public static GroupCategoryFragment newInstance(String sorting, String direction, String categoryKey) {
        GroupCategoryFragment fragment = new GroupCategoryFragment();
        Bundle args = new Bundle();
        args.putString("sort", sorting);
        args.putString("direction", direction);
        args.putString("filter", categoryKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        filterParams = createFilterParams(args.getString("sort"), args.getString("direction"), args.getString("filter"));
        presenter = createPresenter(AppController.getInstance().context, filterParams);
        addLifecycleHook(presenter);
        // The presenter only exists from this point, so its onCreate is forwarded by hand with the
        // same saved state.
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return presenter.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attachment waits until the host activity is created; by then onCreateView has already
        // given the presenter its view.
        presenter.attachActivity(getBaseActivity2(), savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getLogger().logScreen("GroupCategory");
    }

    protected FeedQuery createFilterParams(String sorting, String direction, String categoryKey) {
        return new FeedQuery(sorting, direction, categoryKey);
    }

    public BaseGroupCategoryFragment createPresenter(Context context, FeedQuery filterParams) {
        return new BaseGroupCategoryFragment(context, filterParams);
    }
}
