/*
 * A MyGroupsView with its own layout and adapter source. The presenter must be a
 * RecommendedGroupsFragment, and the adapter comes from its createBindingAdapter. The initView
 * override replaces the base setup entirely and also enlarges the pool of recycled views.
 */
package com.lordelio.android.chat.component.group;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.lordelio.android.library.rlogger.R;

import unnamed.Presenter;
import unnamed.RecommendedGroupsFragment;

public class RecommendedGroupsView extends MyGroupsView {

    public RecommendedGroupsView(Context context) {
        super(context);
    }

    public RecommendedGroupsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendedGroupsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> presenter) {
        this.presenter = presenter;
        // The cast throws ClassCastException for any presenter that is not a
        // RecommendedGroupsFragment.
        this.recyclerView.setAdapter(((RecommendedGroupsFragment) this.presenter).createBindingAdapter());
    }

    /**
     * Called from the MyGroupsView constructors in place of the base version, which never runs for
     * this class.
     */
    @Override
    protected void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(2130969040, this, true);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        RecyclerView.RecycledViewPool viewPool = recyclerView.getRecycledViewPool();
        // The pool keeps up to 1000 scrapped views of type 0, far above RecyclerView's default of
        // 5, so more views of that type can be reused.
        viewPool.setMaxRecycledViews(0, 1000);
    }

}
