/*
 * A horizontal RecyclerView wrapped in a FrameLayout, acting as the view side of a
 * CoverListAdapter. Every constructor inflates the layout into this frame and configures the list.
 * The list gets its adapter only when setPresenter is called, which installs the binding adapter
 * the presenter creates.
 */
package com.lordelio.android.chat.component.base;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lordelio.android.library.rlogger.R;

import unnamed.CoverListAdapter;
import unnamed.CoverPresenter;
import unnamed.Presenter;
import unnamed.ItemViewHolder;

public class CoverListView<P extends CoverPresenter, VH extends ItemViewHolder<V>, V extends CoverView>
        extends FrameLayout
        implements Presenter.MvpView {
    private CoverListAdapter<P, VH, V> presenter;
    private RecyclerView recyclerView;

    public CoverListView(Context context) {
        super(context);
        initView();
    }

    public CoverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CoverListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public ViewDataBinding getBinding() {
        return null;
    }

    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> basePresenterBinding) {
        // Raw cast, so a presenter that is not a CoverListAdapter fails here with
        // ClassCastException. recyclerView is already set because every constructor runs initView
        // first.
        presenter = (CoverListAdapter) basePresenterBinding;
        recyclerView.setAdapter(presenter.createBindingAdapter());
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext())
                .inflate(2130969030, this, true);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A fixed size lets RecyclerView skip measuring itself again when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);
    }
}
