/*
 * Follow bar of a profile, acting as the view half of a FollowUserPresenter. It holds edit,
 * follow, unfollow and follow-with-notification controls plus follower and following counters. The
 * presenter drives it through the visibility and in-progress setters. Entering progress disables a
 * control, swaps its icon and starts a rotation, and leaving progress clears the animation,
 * re-enables the control and swaps the icon again. Clicks go to listener objects made in
 * initViews, and the static accessors expose the presenter and snackbar to helper classes.
 */
package com.lordelio.android.chat.component.user;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordelio.android.chat.base.BaseActivity;

import unnamed.AppNavigator;
import unnamed.ContentStateListener;
import unnamed.FollowClickListener;
import unnamed.FollowUserPresenter;
import unnamed.FollowWithNotiClickListener;
import unnamed.Presenter;
import unnamed.UnfollowClickListener;
import unnamed.UserFollowClickListener;
import unnamed.UserFollowersTabClickListener;
import unnamed.UserFollowingTabClickListener;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import unnamed.ViewFinder;

public class UserFollowView extends LinearLayout implements FollowUserPresenter.FollowUserContractView {
    /**
     * Typed as ContentStateListener. setPresenter casts whatever presenter it receives, so a
     * presenter of any other type throws.
     */
    private ContentStateListener presenter;
    /**
     * Starts as null. Helpers reach it only through getSnackbar.
     */
    private Snackbar snackbar;

    private View followUserButton;
    private View unfollowUserButton;
    private View followingCountButton;
    private View followerCountButton;
    private ImageView followUserIcon;
    private ImageView followUserNotiIcon;
    private ImageView unfollowUserIcon;
    private View editProfileButton;

    /**
     * Chooses which icons the notification toggle shows. It is read only inside
     * setFollowUserNotiButtonInProgress, so set it before that call for the icon to match.
     */
    private boolean followUserNotiEnabled;

    private ViewDataBinding binding;
    private AppNavigator photoViewer;
    /**
     * One interpolator shared by every rotation this view starts.
     */
    private LinearInterpolator interpolator = new LinearInterpolator();

    // Give helper classes access to the presenter and the snackbar
    public static ContentStateListener getPresenter(UserFollowView view) {
        return view.presenter;
    }

    public static Snackbar getSnackbar(UserFollowView view) {
        return view.snackbar;
    }

    public UserFollowView(Context context) {
        super(context);
        initViews();
    }

    public UserFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UserFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public UserFollowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public View getReferenceView() {
        return this;
    }

    @Override
    public void setEditProfileButtonVisibility(int visibility) {
        editProfileButton.setVisibility(visibility);
    }

    @Override
    public void setFollowUserButtonVisibility(int visibility) {
        followUserButton.setVisibility(visibility);
    }

    @Override
    public void setFollowUserNotiButtonVisibility(int visibility) {
        // Intentionally empty
    }

    @Override
    public void setUnfollowUserButtonVisibility(int visibility) {
        unfollowUserButton.setVisibility(visibility);
    }

    @Override
    public void setFollowUserNotiEnabled(boolean enabled) {
        this.followUserNotiEnabled = enabled;
    }

    @Override
    public void setFollowUserButtonInProgress(boolean progress) {
        // The button stays disabled for the whole progress state, so repeated taps do nothing.
        // Leaving progress stops the rotation, re-enables the button and blanks the icon with a
        // transparent color.
        if (progress) {
            followUserButton.setEnabled(false);
            followUserIcon.setImageResource(2130838430);
            startRotateAnimation(followUserIcon);
        } else {
            followUserIcon.clearAnimation();
            followUserButton.setEnabled(true);
            followUserIcon.setImageResource(android.R.color.transparent);
        }
    }

    @Override
    public void setFollowUserNotiButtonInProgress(boolean progress) {
        if (progress) {
            // This setter disables the icon itself rather than a separate button. In both states
            // its image depends on followUserNotiEnabled.
            followUserNotiIcon.setEnabled(false);
            followUserNotiIcon.setImageResource(followUserNotiEnabled ? 2130838430 : 2130838426);
            startRotateAnimation(followUserNotiIcon);
        } else {
            followUserNotiIcon.clearAnimation();
            followUserNotiIcon.setEnabled(true);
            followUserNotiIcon.setImageResource(followUserNotiEnabled ? 2130838137 : 2130838136);
        }
    }

    @Override
    public void setUnfollowUserButtonInProgress(boolean progress) {
        // Same pattern as the follow button: disable, swap the icon and rotate, then undo all
        // three when progress ends.
        if (progress) {
            unfollowUserButton.setEnabled(false);
            unfollowUserIcon.setImageResource(2130838426);
            startRotateAnimation(unfollowUserIcon);
        } else {
            unfollowUserIcon.clearAnimation();
            unfollowUserButton.setEnabled(true);
            unfollowUserIcon.setImageResource(android.R.color.transparent);
        }
    }

    @Override
    public void setFollowingCountButtonVisibility(int visibility) {
        followingCountButton.setVisibility(visibility);
    }

    @Override
    public void setFollowerCountButtonVisibilty(int visibility) {
        followerCountButton.setVisibility(visibility);
    }

    @Override
    public void onLoginRequired() {
        // Created on first need. The cast throws if the context is not a BaseActivity.
        if (photoViewer == null) {
            photoViewer = new AppNavigator((BaseActivity) getContext());
        }
        photoViewer.openWelcome();
    }

    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> presenter) {
        this.presenter = (ContentStateListener) presenter;
    }

    @Override
    public ViewDataBinding getBinding() {
        return binding;
    }

    private void initViews() {
        // Inflated detached. Every child is looked up and wired and the root is bound, and only
        // then is it added to this layout.
        final View view = LayoutInflater.from(getContext()).inflate(2130969047, this, false);
        editProfileButton = view.findViewById(2131821635);
        followUserButton = view.findViewById(2131821587);
        followUserIcon = (ImageView) view.findViewById(2131821632);
        followUserNotiIcon = (ImageView) view.findViewById(2131821634);
        unfollowUserButton = view.findViewById(2131821630);
        unfollowUserIcon = (ImageView) view.findViewById(2131821631);
        // The two counters are found through ViewFinder rather than findViewById.
        followerCountButton = ViewFinder.findView(view, 2131821625);
        followingCountButton = ViewFinder.findView(view, 2131821627);

        editProfileButton.setOnClickListener(new FollowClickListener(this));
        followUserButton.setOnClickListener(new UnfollowClickListener(this));
        followUserNotiIcon.setOnClickListener(new FollowWithNotiClickListener(this));
        unfollowUserButton.setOnClickListener(new UserFollowClickListener(this));
        followingCountButton.setOnClickListener(new UserFollowersTabClickListener(this));
        followerCountButton.setOnClickListener(new UserFollowingTabClickListener(this));


        // getBinding returns this binding, created from the inflated root.
        binding = DataBindingUtil.bind(view);

        addView(view);
    }



    private void startRotateAnimation(ImageView target) {
        // Loads a new animation on each call, so every target runs its own instance.
        // clearAnimation in the setters stops it.
        final Animation anim = AnimationUtils.loadAnimation(getContext(), 2131034141);
        anim.setInterpolator(interpolator);
        target.startAnimation(anim);

    }
}
