/*
 * A container holding a vertical RecyclerView whose adapter comes from UserRecentUpdatesPresenter,
 * so nothing is shown until setPresenter installs that adapter. The list is configured to sit
 * inside another scrolling parent. It uses no data binding, so getBinding returns null.
 */
package com.lordelio.android.chat.component.user;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lordelio.android.library.rlogger.R;

import unnamed.BasePresenter;
import unnamed.Presenter;
import android.databinding.ViewDataBinding;
import unnamed.UserRecentUpdatesPresenter;

public class UserRecentUpdatesView extends FrameLayout implements UserRecentUpdatesPresenter.UserRecentUpdatesContractView {

    protected RecyclerView recyclerView;
    protected Presenter presenter;

    public UserRecentUpdatesView(final Context context) {
        super(context);
        initRecyclerView();
    }

    public UserRecentUpdatesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView();
    }

    public UserRecentUpdatesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V extends BasePresenter.PresenterView> void setPresenter(BasePresenter<V> presenter) {
        this.presenter = presenter;
        // The cast means only a UserRecentUpdatesPresenter may be passed, and each call replaces
        // the current adapter.
        recyclerView.setAdapter(((UserRecentUpdatesPresenter) this.presenter).getAdapter());

    }

    @Override
    public ViewDataBinding getBinding() {
        return null;
    }

    protected void initRecyclerView() {
        View view = LayoutInflater.from(getContext()).inflate(2130969052, this, true);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // With nested scrolling off, the list does not share scroll gestures with an enclosing
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // Tells RecyclerView that adapter content changes do not alter its own size, which saves a
        // relayout on each update.
        recyclerView.setHasFixedSize(true);
        RecyclerView.RecycledViewPool pool = recyclerView.getRecycledViewPool();
        // Keeps up to 50 recycled views of view type 0 instead of the default five, so scrolling
        // back over many such rows reuses views rather than inflating new ones.
        pool.setMaxRecycledViews(0, 50);
    }
}
