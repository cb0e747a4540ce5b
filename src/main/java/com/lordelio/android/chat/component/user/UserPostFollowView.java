/*
 * Shows a user post card (cover image and one line of post text) with follow and unfollow buttons,
 * as the view for UserRecommendPresenter. It can hold two presenters at once: setPresenter sorts
 * them by type into postPresenter and followPresenter, and the click listeners built in initViews
 * read them back through the static accessors. Follow and unfollow each have an in-progress state
 * that disables the button and spins a swapped icon until the presenter calls the setter again
 * with false. Several interface setters are left empty, so those calls have no effect on this
 * card.
 */
package com.lordelio.android.chat.component.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.chat.base.BaseActivity;

import unnamed.AppNavigator;
import unnamed.BasePresenter;
import unnamed.ContentStateListener;
import unnamed.FrescoImageLoader;
import android.databinding.ViewDataBinding;
import unnamed.RefreshRequestListener;
import unnamed.UserPostFollowClickListener;
import unnamed.UserPostFollowPostClickListener;
import unnamed.UserPostFollowRefreshClickListener;
import unnamed.UserRecommendPresenter;
import android.databinding.DataBindingUtil;

public class UserPostFollowView extends LinearLayout implements UserRecommendPresenter.UserRecommendView {
    /**
     * Filled once in initViews from the inflated layout; every setter assumes these lookups
     * succeeded.
     */
    private View followButton, unfollowButton;
    private SimpleDraweeView coverImage;
    private TextView postLine;
    private ImageView followIcon, unfollowIcon;

    private RefreshRequestListener postPresenter;
    private ContentStateListener followPresenter;
    private AppNavigator helper;
    private ViewDataBinding binding;

    // accessors used by the click listeners
    public static ContentStateListener getFollowPresenter(UserPostFollowView view) {
        return view.followPresenter;
    }

    public static RefreshRequestListener getPostPresenter(UserPostFollowView view) {
        return view.postPresenter;
    }

    public UserPostFollowView(Context context) {
        super(context);
        initViews();
    }

    public UserPostFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UserPostFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public View getReferenceView() {
        return this;
    }

    /**
     * Left empty, as are the notification, count and post-time setters below, so calls to them
     * change nothing on this card.
     */
    @Override
    public void setEditProfileButtonVisibility(int visibility) {

    }

    @Override
    public void setFollowUserButtonVisibility(int visibility) {
        followButton.setVisibility(visibility);
    }

    @Override
    public void setFollowUserNotiButtonVisibility(int visibility) {

    }

    @Override
    public void setUnfollowUserButtonVisibility(int visibility) {
        unfollowButton.setVisibility(visibility);
    }

    @Override
    public void setFollowUserNotiEnabled(boolean notiFollowed) {

    }

    /**
     * While in progress, the button is disabled so it ignores further taps, and its icon is
     * swapped and spun. On false, the animation is cleared first, then the button is re-enabled
     * and the normal icon restored.
     */
    @Override
    public void setFollowUserButtonInProgress(boolean isInProgress) {
        if (isInProgress) {
            followButton.setEnabled(false);
            followIcon.setImageResource(2130838426);
            startSpinAnimation(followIcon);
        } else {
            followIcon.clearAnimation();
            followButton.setEnabled(true);
            followIcon.setImageResource(2130838205);
        }
    }

    @Override
    public void setFollowUserNotiButtonInProgress(boolean isInProgress) {

    }

    /**
     * Mirrors the follow button's progress handling, using the unfollow button and its own pair of
     * icons.
     */
    @Override
    public void setUnfollowUserButtonInProgress(boolean isInProgress) {
        if (isInProgress) {
            unfollowButton.setEnabled(false);
            unfollowIcon.setImageResource(2130838430);
            startSpinAnimation(unfollowIcon);
        } else {
            unfollowIcon.clearAnimation();
            unfollowButton.setEnabled(true);
            unfollowIcon.setImageResource(2130838206);
        }

    }

    @Override
    public void setFollowingCountButtonVisibility(int visibility) {

    }

    @Override
    public void setFollowerCountButtonVisibilty(int visibility) {

    }

    /**
     * Reloads on every call, even for an unchanged url, unlike UserPostView, which skips a
     * repeated url.
     */
    @Override
    public void setCoverImageUrl(String url) {
        coverImage.setImageURI(FrescoImageLoader.getImageUri(url));
    }

    @Override
    public void setUserPostLine(String postLine) {
        this.postLine.setText(postLine);
    }

    @Override
    public void setLastPostCreationTime(String creationTime) {

    }

    @Override
    public void openUserProfile(String userId) {
        helper.openProfile(userId, null, false, false);
    }

    @Override
    public void onLoginRequired() {
        helper.openWelcome();
    }

    /**
     * The RefreshRequestListener check comes first, so a presenter implementing both interfaces is
     * stored only as postPresenter and followPresenter keeps its old value; a presenter matching
     * neither interface is ignored.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <V extends BasePresenter.PresenterView> void setPresenter(BasePresenter<V> presenter) {
        if (presenter instanceof RefreshRequestListener) {
            postPresenter = (RefreshRequestListener) presenter;
        } else if (presenter instanceof ContentStateListener) {
            followPresenter = (ContentStateListener) presenter;
        }
    }

    @Override
    public ViewDataBinding getBinding() {
        return binding;
    }


    private void initViews() {
        // Casts the context to BaseActivity, so this view must be created inside one.
        helper = new AppNavigator((BaseActivity) getContext());

        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), 2130969051, this, true);
        View view = binding.getRoot();
        followButton = view.findViewById(2131821629);
        followIcon = (ImageView) view.findViewById(2131821632);
        unfollowButton = view.findViewById(2131821630);
        unfollowIcon = (ImageView) view.findViewById(2131821631);
        followButton.setOnClickListener(new UserPostFollowClickListener(this));
        unfollowButton.setOnClickListener(new UserPostFollowRefreshClickListener(this));

        coverImage = (SimpleDraweeView) view.findViewById(2131821649);
        postLine = (TextView) view.findViewById(2131821650);
        // The whole card is clickable, while the follow and unfollow buttons, which have their own
        // listeners, handle taps on themselves.
        view.setOnClickListener(new UserPostFollowPostClickListener(this));

        // Full width with content height; a parent that adds this view with its own params
        // replaces these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Loads the animation resource fresh on each call; the clearAnimation calls in the progress
     * setters stop it.
     */
    private void startSpinAnimation(ImageView imageView) {
        imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), 2131034141));
    }


}
