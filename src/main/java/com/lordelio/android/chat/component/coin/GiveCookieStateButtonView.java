/*
 * Two-step give button: the first click arms it and shows the cookie cost, and a second click
 * while armed posts a GiveCookieToUserEvent for the stored user id to EventBus2. Each click
 * schedules resetRunnable 3000 ms later. release clears the particle list and cancels that pending
 * runnable; the collapsible-view methods do nothing here.
 */
package com.lordelio.android.chat.component.coin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.otto.coin.GiveCookieToUserEvent;

import java.util.ArrayList;

import unnamed.CollapsiblePresenter;
import unnamed.EventBus2;
import unnamed.GiveCookieStateClickListener;
import unnamed.GiveCookieStateRefreshTask;
import unnamed.GiveCookieStateResetTask;
import unnamed.GiveCookieStateSyncTask;
import unnamed.GiveCookieStateUpdateTask;
import com.plattysoft.leonids.ParticleSystem;
import unnamed.Presenter;
import android.databinding.ViewDataBinding;

public class GiveCookieStateButtonView extends Button implements CollapsiblePresenter.CollapsibleView {

    private String userId;
    private int cost;
    private int state;
    private ArrayList<ParticleSystem> items;

    private Runnable resetRunnable;

    public GiveCookieStateButtonView(Context context) {
        super(context);
        this.resetRunnable = GiveCookieStateUpdateTask.create(this);
        init(context);
    }
    public GiveCookieStateButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.resetRunnable = GiveCookieStateRefreshTask.create(this);
        init(context);
    }

    public GiveCookieStateButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.resetRunnable = GiveCookieStateResetTask.create(this);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GiveCookieStateButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.resetRunnable = GiveCookieStateSyncTask.create(this);
        init(context);
    }

    private void init(Context context) {
        items = new ArrayList<>();
        setOnClickListener(GiveCookieStateClickListener.create(this));
    }

    /**
     * state is read before it is set to 1, so only a click on an already armed button gives; the
     * first click just arms it.
     */
    public void onGiveClick(View view) {
        if (1 == state) EventBus2.post(new GiveCookieToUserEvent(userId));

        state = 1;

        // The label fills the cost into the coin_give_cookie_x format string, e.g. cost 5 fills in
        // "5".
        setText(String.format(getResources().getString(R.string.coin_give_cookie_x), String.valueOf(cost)));

        // Removing the pending runnable first makes each click restart the 3000 ms delay instead
        // of stacking runs.
        removeCallbacks(resetRunnable);
        postDelayed(resetRunnable, 3000);
    }

    /**
     * Back to state 0 and the plain label, so the next click arms again instead of giving.
     */
    public void resetState() {
        setText(getResources().getString(R.string.coin_give_cookie));
        state = 0;
    }

    @Override
    public void setUserId(String id) {
        this.userId = id;
    }

    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> presenter) { }

    @Override
    public ViewDataBinding getBinding() {
        return null;
    }

    @Override
    public void expand() {

    }

    @Override
    public void collapse() {

    }

    @Override
    public void toggle() {

    }

    @Override
    public boolean isExpanded() {
        // Always reports expanded, since expand and collapse do nothing here.
        return true;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void release() {
        if(items != null) items.clear();
        removeCallbacks(resetRunnable);
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

}
