/*
 * A FrameLayout that holds a vertical RecyclerView whose adapter comes from the presenter.
 * setPresenter stores the presenter and installs the adapter from createBindingAdapter, so the
 * list stays empty until a presenter is set. Every constructor calls initView, which is protected
 * so that subclasses can replace the layout and setup.
 */
package com.lordelio.android.chat.component.group;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lordelio.android.library.rlogger.R;

import unnamed.GroupListFragment2;
import unnamed.Presenter;
import android.databinding.ViewDataBinding;

public class MyGroupsView extends FrameLayout
        implements GroupListFragment2.GroupListView {

    /**
     * Protected so that subclasses can set these fields in their own setPresenter and initView.
     */
    protected Presenter presenter;
    protected RecyclerView recyclerView;

    public MyGroupsView(Context context) {
        super(context);
        initView();
    }

    public MyGroupsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyGroupsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> presenter) {
        this.presenter = presenter;
        // The presenter must be a GroupListFragment2, or the cast throws ClassCastException.
        this.recyclerView.setAdapter(((GroupListFragment2) this.presenter).createBindingAdapter());
    }

    @Override
    public ViewDataBinding getBinding() {
        return null;
    }

    /**
     * Every constructor calls this, so a subclass override runs before the subclass constructor
     * body and its field initializers.
     */
    protected void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(2130969036, this, true);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off, and fixed size tells the RecyclerView that adapter changes do
        // not change its own size.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
    }

}
