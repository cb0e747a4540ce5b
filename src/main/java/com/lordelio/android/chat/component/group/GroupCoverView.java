/*
 * A CoverView whose content is a data-bound layout built on demand. inflateContentView creates the
 * binding, adds its root to this view and returns that root. getBinding returns null until
 * inflateContentView has run.
 */
package com.lordelio.android.chat.component.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.base.CoverView;

import unnamed.AppNavigator;
import unnamed.GroupsCallback;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;

public class GroupCoverView extends CoverView implements GroupsCallback {

    private ViewDataBinding binding;
    private AppNavigator controller;

    public GroupCoverView(Context context) {
        super(context);
    }

    public GroupCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewDataBinding getBinding() {
        return binding;
    }

    @Override
    public View inflateContentView() {
        // The cast needs the view's context to be a BaseActivity, or it throws ClassCastException.
        controller = new AppNavigator((BaseActivity) getContext());
        // Inflated with attachToParent false, so the addView call below is what adds the root, and
        // adds it once.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), 2130969033, this, false);
        addView(binding.getRoot());
        return binding.getRoot();
    }
}
