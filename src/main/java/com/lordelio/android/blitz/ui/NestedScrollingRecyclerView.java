/*
 * RecyclerView subclass whose three constructors pass straight to the standard RecyclerView
 * constructors, adding only a setter that keeps an empty-state view reference.
 */
package com.lordelio.android.blitz.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class NestedScrollingRecyclerView extends RecyclerView {

    /**
     * Plain reference that stays null until setEmptyView is called.
     */
    private View emptyView;

    public NestedScrollingRecyclerView(Context context) {
        super(context);
    }

    public NestedScrollingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
