/*
 * Shows the reward list as a fragment whose logic lives in a RewardPresenter built in
 * createDelegate from the app-wide database manager and profile. Once the view exists, a click
 * listener is bound to one view, id 2131821124. setOverlayVisible later toggles that same view by
 * posting a runnable to the root view. openHome forwards an amount to openHomeWithCookies, which
 * starts the home screen with that amount and an animation flag and then closes the host activity.
 */
package com.lordelio.android.chat.component.coin.reward;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordelio.android.blitz.BlitzFragment;
import com.lordelio.android.chat.component.home.HomeActivity;

import unnamed.AdManager;
import unnamed.AppController;
import unnamed.BaseBlitzFragment;
import unnamed.CoreDataController;
import unnamed.GroupApiTaskController;
import unnamed.RewardClaimClickListener;
import unnamed.RewardEmptyViewRunnable;
import unnamed.RewardPresenter;
import unnamed.ViewFinder;

/**
 * The delegate is a RewardPresenter built from the database manager and the profile. The
 * static accessors let code outside this class reach that delegate and the private home
 * navigation.
 */
public class RewardListFragment extends BlitzFragment {
    private CoreDataController rewardModel;
    private GroupApiTaskController balanceStore;

    /**
     * All four static accessors return the same delegate object, whatever their names, so callers
     * get the one RewardPresenter through any of them.
     */
    public static BaseBlitzFragment getPresenter(RewardListFragment f) {
        return f.getDelegate();
    }

    public static void openHome(RewardListFragment f, int amount) {
        f.openHomeWithCookies(amount);
    }

    public static BaseBlitzFragment getBalancePresenter(RewardListFragment f) {
        return f.getDelegate();
    }

    public static BaseBlitzFragment getRewardPresenter(RewardListFragment f) {
        return f.getDelegate();
    }

    /**
     * The two controller fields are assigned here, not in onCreate, so they stay null until the
     * base class calls this method.
     */
    @Override
    public BaseBlitzFragment createDelegate(Bundle savedInstanceState) {
        rewardModel = AppController.getInstance().getDbManager();
        balanceStore = AppController.getInstance().getProfile();
        return new RewardPresenter(rewardModel, balanceStore, this);
    }

    /**
     * An empty arguments bundle is still attached, so getArguments returns a bundle rather than
     * null.
     */
    public static RewardListFragment newInstance() {
        Bundle args = new Bundle();
        RewardListFragment fragment = new RewardListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View v) {
        // Runs after super.onViewCreated, so the view tree is already inflated when the listener
        // is attached.
        ViewFinder.findView(v, 2131821124).setOnClickListener(new RewardClaimClickListener(this));
    }

    /**
     * Does nothing when the fragment has no view or the target view is absent; the change is
     * posted to the root view's queue, so it runs on the UI thread after work already queued
     * there.
     */
    public void setOverlayVisible(boolean visible) {
        View rootView = getView();
        if (rootView != null) {
            View overlayView = ViewFinder.findView(rootView, 2131821124);
            if (overlayView != null) {
                rootView.post(new RewardEmptyViewRunnable(this, visible, overlayView));
            }
        }
    }

    /**
     * Needs an attached activity, since getActivity is dereferenced without a check; the ad is
     * hidden before leaving the screen.
     */
    private void openHomeWithCookies(int amount) {
        AdManager.hideAd(getActivity());

        Intent i = new Intent(getActivity(), HomeActivity.class);
        i.putExtra("run_animation", true);
        i.putExtra("cookie_amount", amount);
        // CLEAR_TOP closes activities above an existing HomeActivity in the task instead of
        // stacking another copy on top.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(i);
        getActivity().finish();
    }
}
