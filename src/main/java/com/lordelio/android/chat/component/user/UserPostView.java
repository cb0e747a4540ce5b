/*
 * A single row showing a user's post cover image, post line and last post time, filled by
 * UserPostPresenter through the setters. A tap anywhere on the row goes to UserPostClickListener,
 * which reaches the presenter through getPresenter. The view remembers the last cover url so that
 * rebinding the same image does not reload it.
 */
package com.lordelio.android.chat.component.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.chat.base.BaseActivity;

import unnamed.AppNavigator;
import unnamed.BasePresenter;
import unnamed.FrescoImageLoader;
import android.databinding.ViewDataBinding;
import unnamed.RefreshRequestListener;
import unnamed.UserPostClickListener;
import unnamed.UserPostPresenter;
import android.databinding.DataBindingUtil;

public class UserPostView extends FrameLayout implements UserPostPresenter.UserPostContractView {
    private SimpleDraweeView coverImage;
    private TextView postLine, lastPostTime;
    /**
     * The last url handed to coverImage; setCoverImageUrl compares against it to skip unchanged
     * images.
     */
    private String coverUrl;
    private RefreshRequestListener presenter;
    private AppNavigator helper;
    private ViewDataBinding binding;

    // accessor used by the click listener
    public static RefreshRequestListener getPresenter(UserPostView view) {
        return view.presenter;
    }

    public UserPostView(Context context) {
        super(context);
        initViews();
    }

    public UserPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    public UserPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V extends BasePresenter.PresenterView> void setPresenter(BasePresenter<V> presenter) {
        // The cast means the presenter passed in must implement RefreshRequestListener.
        this.presenter = (RefreshRequestListener) presenter;
    }

    @Override
    public void setCoverImageUrl(String url) {
        // isEmpty is checked first, so equals is never called on a null url, and a null or empty
        // url always goes through. For example, "a.jpg" followed by "a.jpg" loads once, while
        // "a.jpg" followed by "" loads both times.
        if (TextUtils.isEmpty(url) || !(url.equals(coverUrl))) {
            this.coverUrl = url;
            coverImage.setImageURI(FrescoImageLoader.getImageUri(url));
        }
    }

    @Override
    public void setUserPostLine(String postLine) {
        this.postLine.setText(postLine);
    }

    @Override
    public void setLastPostCreationTime(String creationTime) {
        lastPostTime.setText(creationTime);
    }

    @Override
    public void openUserProfile(String userId) {
        helper.openProfile(userId, null, false, false);
    }

    @Override
    public ViewDataBinding getBinding() {
        return binding;
    }


    private void initViews() {
        // Requires a BaseActivity context, or the cast throws.
        helper = new AppNavigator((BaseActivity) getContext());

        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), 2130969050, this, true);
        View view = binding.getRoot();

        coverImage = (SimpleDraweeView) view.findViewById(2131821649);
        postLine = (TextView) view.findViewById(2131821650);
        lastPostTime = (TextView) view.findViewById(2131821651);
        view.setOnClickListener(new UserPostClickListener(this));

        // Uses AbsListView.LayoutParams so the row can sit directly as a child of a list view;
        // full width with content height.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }


}
