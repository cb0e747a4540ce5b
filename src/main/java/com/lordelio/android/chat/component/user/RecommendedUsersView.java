/*
 * A UserRecentUpdatesView variant whose list shows the adapter supplied by a
 * RecommendedUsersSource presenter. The list is laid out vertically, with its own nested scrolling
 * turned off so an enclosing parent scrolls it.
 */
package com.lordelio.android.chat.component.user;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.lordelio.android.library.rlogger.R;

import unnamed.Presenter;
import unnamed.RecommendedUsersSource;

public class RecommendedUsersView extends UserRecentUpdatesView {

    public RecommendedUsersView(Context context) {
        super(context);
    }

    public RecommendedUsersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendedUsersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> presenter) {
        // The presenter must be a RecommendedUsersSource or the cast throws ClassCastException.
        // recyclerView must already be set when this runs.
        this.presenter = presenter;
        recyclerView.setAdapter(((RecommendedUsersSource)this.presenter).getAdapter());
    }

    @Override
    protected void initRecyclerView() {
        final View view = LayoutInflater.from(getContext()).inflate(2130969041, this, true);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // Lets the shared pool keep up to 50 recycled views of view type 0.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 50);
    }
}
