/*
 * Read-only user cover that acts as the view half of a UserCoverPresenter. It opens a user's
 * profile when the presenter asks and adds its own content layout to itself. It has no data
 * binding, so getBinding returns null.
 */
package com.lordelio.android.chat.component.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.base.CoverView;

import unnamed.AppNavigator;
import unnamed.UserCoverPresenter;
import android.databinding.ViewDataBinding;

public class UserCoverView extends CoverView implements UserCoverPresenter.UserCoverContractView {

    private AppNavigator imageViewer;

    public UserCoverView(Context context) {
        super(context);
    }

    public UserCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewDataBinding getBinding() {
        return null;
    }

    @Override
    public void showUser(String userId) {
        // Created on first use. The context must be a BaseActivity or the cast throws.
        if (imageViewer == null) {
            imageViewer = new AppNavigator((BaseActivity) getContext());
        }

        imageViewer.openProfile(userId, null, false, false);
    }

    @Override
    public View inflateContentView() {
        // Inflated without attaching, then added as a child and returned to the caller.
        final View view = LayoutInflater.from(getContext()).inflate(2130969046, this, false);
        addView(view);
        return view;
    }
}
