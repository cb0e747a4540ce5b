/*
 * Compound view that inflates the cookie balance layout into itself, and is shown or dropped from
 * layout through the presenter contract's showEnabled and showDisabled. Each constructor ends in
 * initView, so whichever constructor Android inflation uses, the binding exists and a click
 * listener built from this view is set.
 */
package com.lordelio.android.chat.component.coin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lordelio.android.chat.R;

import unnamed.CookieBalanceClickListener;
import unnamed.CookieBalancePresenter;
import unnamed.Presenter;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;

public class CookieBalanceView extends LinearLayout implements CookieBalancePresenter.CookieBalanceContract {

    private ViewDataBinding binding;

    public CookieBalanceView(Context context) {
        super(context);
        initView();
    }

    public CookieBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CookieBalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CookieBalanceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Inflates with attachToParent false and then adds the binding's root by hand, so that root is
     * the one child placed inside this LinearLayout.
     */
    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_cookie_balance, this, false);
        this.addView(binding.getRoot());
        setOnClickListener(new CookieBalanceClickListener(this));
    }

    /**
     * The presenter is not kept; the view works without one.
     */
    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> presenter) {
        
    }

    @Override
    public ViewDataBinding getBinding() {
        return binding;
    }

    @Override
    public void showEnabled() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void showDisabled() {
        // GONE rather than INVISIBLE, so a disabled balance takes no space in the parent's layout.
        setVisibility(View.GONE);
    }
}
