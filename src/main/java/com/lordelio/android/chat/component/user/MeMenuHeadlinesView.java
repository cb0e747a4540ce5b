/*
 * Draws the me menu header with the user's avatar, inflating view_me_menu_headlines into itself
 * through data binding from every constructor. A tap on user_info_area calls presenter.bindUser.
 * The presenter answers through setAvatar and through showUser, which opens the profile screen via
 * AppNavigator. The presenter must be given through setPresenter before the first tap.
 */
package com.lordelio.android.chat.component.user;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.chat.base.BaseActivity;

import unnamed.AppNavigator;
import unnamed.FrescoImageLoader;
import unnamed.Presenter;
import unnamed.ProfileHeaderPresenter;
import unnamed.ProfileModel;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import unnamed.ViewFinder;

/**
 * View for setting page head lines
 */
public class MeMenuHeadlinesView extends LinearLayout implements ProfileHeaderPresenter.ProfileView {

    private ProfileHeaderPresenter presenter;

    private SimpleDraweeView avatarView;
    private ViewDataBinding binding;
    private AppNavigator adapterHelper;


    public MeMenuHeadlinesView(Context context) {
        super(context);
        initViews();
    }

    public MeMenuHeadlinesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MeMenuHeadlinesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MeMenuHeadlinesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {

        // Skipped in edit mode, where adapterHelper stays null; outside edit mode the context must
        // be a BaseActivity for the cast.
        if(!isInEditMode()) {
            this.adapterHelper = new AppNavigator((BaseActivity) getContext());
        }

        // attachToRoot is true, so the layout's content becomes children of this LinearLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_me_menu_headlines, this, true);

        View v = binding.getRoot();

        this.avatarView = (SimpleDraweeView) ViewFinder.findView(this, R.id.avatar);

        // Rebinds from the inflated root, and getBinding returns this second result.
        binding = DataBindingUtil.bind(v);

        findViewById(R.id.user_info_area).setOnClickListener(this::onHeaderClick);
    }

    public void onHeaderClick(View view) {
        presenter.bindUser();
    }

    @Override
    public void setAvatar(String url) {
        // An empty or null url leaves the current image unchanged.
        if (!TextUtils.isEmpty(url)) {
            FrescoImageLoader.setImageUrl(avatarView, url);
        }
    }

    @Override
    public void showUser(ProfileModel user) {
        // user must be non-null, and adapterHelper must have been created outside edit mode.
        adapterHelper.openProfile(user.getUid(), user.getLoginName(), false, false);
    }

    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> presenter) {
        this.presenter = (ProfileHeaderPresenter) presenter;
    }

    @Override
    public ViewDataBinding getBinding() {
        return binding;
    }

}
