/*
 * A list row for one group, driven by a presenter through GroupItemContract. The presenter arrives
 * through setPresenter, sets the cover URL, and asks to open a group, which the row forwards to an
 * AppNavigator. Every constructor inflates the data-bound layout at once, attached to this view,
 * so the binding and the cover image exist before any presenter call. Clicks on the row's root go
 * to a GroupItemClickListener built with this view.
 */
package com.lordelio.android.chat.component.group;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.chat.base.BaseActivity;

import unnamed.AppNavigator;
import unnamed.FrescoImageLoader;
import unnamed.GroupItemClickListener;
import unnamed.GroupItemPresenter;
import unnamed.Presenter;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;

public class GroupItemView extends FrameLayout
        implements GroupItemPresenter.GroupItemContract {

    private GroupItemPresenter presenter;
    private ViewDataBinding binding;
    private AppNavigator controller;
    private SimpleDraweeView coverImage;
    /**
     * Holds the last URL given to the image view, so a repeated identical URL does not reload the
     * image.
     */
    private String coverImageUrl;

    /**
     * Static accessor that lets other code read the private presenter of a given row.
     */
    public static GroupItemPresenter getPresenter(GroupItemView view) {
        return view.presenter;
    }

    public GroupItemView(Context context) {
        super(context);
        initView();
    }

    public GroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> presenter) {
        this.presenter = (GroupItemPresenter) presenter;
    }

    @Override
    public void setCoverImageUrl(String url) {
        // Loads the image when the URL is empty or differs from the stored one. Example: "a"
        // followed by "a" loads once, while null or "" is passed to the loader every time.
        if (TextUtils.isEmpty(url) || !url.equals(coverImageUrl)) {
            this.coverImageUrl = url;
            coverImage.setImageURI(FrescoImageLoader.getImageUri(url));
        }
    }

    @Override
    public void setLivePostText(int postCount) {
    }

    @Override
    public void openGroup(String groupId) {
        controller.openGroupPostList(groupId);
    }

    @Override
    public ViewDataBinding getBinding() {
        return binding;
    }


    private void initView() {
        // The cast needs a BaseActivity context.
        controller = new AppNavigator((BaseActivity) getContext());

        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), 2130969034, this, true);

        View rootView = binding.getRoot();
        coverImage = (SimpleDraweeView) rootView.findViewById(2131820986);

        rootView.setOnClickListener(new GroupItemClickListener(this));

        // Gives the row list-view layout params of full width and content height, as a ListView
        // expects for its rows.
        this.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
    }

}
