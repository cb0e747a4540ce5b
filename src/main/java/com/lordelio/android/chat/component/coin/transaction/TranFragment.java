/*
 * Keeps a coin progress total (CoinTotal) for a transaction screen and mirrors it in a header
 * view. addProgress and subtractProgress write the confirmed and pending parts of the total and
 * then redraw the header with its visibility and value. While the static autoOpenEnabled flag is
 * set, a positive amount makes the presenter collect cookies and clears the flag. onResume asks
 * the profile for the reward page when the collect time has passed or progress exists. Every view
 * change is posted to a main-looper Handler, so these methods can be called from any thread.
 */
package com.lordelio.android.chat.component.coin.transaction;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.blitz.BlitzFragment;

import unnamed.AppController;
import unnamed.BaseBlitzFragment;
import unnamed.Clock;
import unnamed.CoinAmountUpdater;
import unnamed.CoinTotal;
import unnamed.TranFragmentPresenter;
import unnamed.CollectCookiesClickListener;
import unnamed.TransactionToastRunnable;
import unnamed.ViewVisibilityUpdater;

public class TranFragment extends BlitzFragment {
    /**
     * Static, so it is shared by every instance for the life of the process; onIntroCompleted
     * clears it, and no code here sets it back to true.
     */
    public static boolean autoOpenEnabled = true;
    private CoinTotal progressModel;

    public static BaseBlitzFragment getPresenter(TranFragment f) {
        return f.getDelegate();
    }

    public static BaseBlitzFragment getMainPresenter(TranFragment f) {
        return f.getDelegate();
    }

    @Override
    public void onResume() {
        super.onResume();

        long earnedMainCookie = AppController.getInstance().getUserState().getNextCollectRewardTime();
        long now = Clock.now();
        // Uses >=, so the limit counts as reached at the exact collect time: next time 1000 and
        // now 1000 gives true.
        boolean bypassedTimeLimit = now >= earnedMainCookie;

        // If the time limit is reached or there is progress, open the reward list.
        if (autoOpenEnabled && (bypassedTimeLimit || (progressModel != null && progressModel.getTotal() > 0f))) {
            // The null check on progressModel keeps a resume before createDelegate from throwing;
            // in that case only the time limit can open the page.
            AppController.getInstance().getProfile().requestRewardPage(
                    true,
                    "RewardList",
                    true
            );
        }
    }

    @Override
    public BaseBlitzFragment createDelegate(Bundle savedInstanceState) {
        // progressModel exists only after this runs, so addProgress, subtractProgress and
        // getProgress throw a NullPointerException if called earlier.
        progressModel = new CoinTotal();
        // Keyed per default group, e.g. group id "42" gives "coin_tran_42".
        return new TranFragmentPresenter(this, getTranKey());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The base class may return no view, in which case no listeners are bound.
        if (v != null) {
            initViews(v);
        }
        return v;
    }

    private void initViews(View v) {
        // The result is not null-checked, so the inflated layout must contain this id.
        v.findViewById(2131821124).setOnClickListener(
                new CollectCookiesClickListener(this));

        setHeaderVisible(false);
    }

    /**
     * Null or empty messages are dropped; the context is captured now and handed to the runnable,
     * so it can be null if the fragment is already detached.
     */
    public void showMessage(String msg) {
        FragmentActivity context = getActivity();
        if (!TextUtils.isEmpty(msg)) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new TransactionToastRunnable(this, context, msg));
        }
    }

    /**
     * Any exception from clearScope is swallowed, so a failed refresh leaves state as it was and
     * the caller is not told.
     */
    public void refreshBalance() {
        try {
            AppController.getInstance().getProfile().clearScope();
        } catch (Exception ignore) { }
    }

    public void setHeaderVisible(boolean visible) {
        // Visibility-only form: progress is passed as 0.
        updateHeader(visible, 0f);
    }

    /**
     * Each header update also hides the footer (view 2131821006), so the footer stays hidden after
     * any header change made while a view exists.
     */
    public void updateHeader(final boolean visible, final float progress) {
        View rootView = getView();
        if (rootView != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new CoinAmountUpdater(this, rootView, visible, progress));
            setFooterVisible(false);
        }
    }

    public void setFooterVisible(final boolean visible) {
        setViewVisible(2131821006, visible);
    }

    /**
     * A new main-looper Handler is made per call; without a root view nothing is posted.
     */
    private void setViewVisible(final int viewResId, final boolean visible) {
        View rootView = getView();
        if (rootView != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ViewVisibilityUpdater(this, rootView, viewResId, visible));
        }
    }

    /**
     * The header follows the total afterwards: a total above 0 shows it with that value, and a
     * total of 0 hides it with 0.
     */
    public void addProgress(float amount) {
        this.progressModel.setConfirmed(amount);
        updateHeader(hasProgress(), getProgress());

        // Completes the intro on the first positive amount while the flag is still set; later
        // amounts only update the header.
        if (shouldCompleteIntro(amount)) {
            onIntroCompleted();
        }
    }

    private void onIntroCompleted() {
        // The flag is cleared only when the delegate is a TranFragmentPresenter; otherwise every
        // later positive amount tries again.
        if (getDelegate() instanceof TranFragmentPresenter) {
            ((TranFragmentPresenter) getDelegate()).onCollectCookies(this);

            autoOpenEnabled = false;
        }
    }

    /**
     * Same flow as addProgress, but the amount goes to the pending part of the total.
     */
    public void subtractProgress(float amount) {
        this.progressModel.setPending(amount);
        updateHeader(hasProgress(), getProgress());

        if (shouldCompleteIntro(amount)) {
            onIntroCompleted();
        }
    }

    private boolean shouldCompleteIntro(float amount) {
        // Zero or negative amounts never complete the intro, e.g. 0f returns false even with the
        // flag set.
        return autoOpenEnabled && amount > 0f;
    }

    private boolean hasProgress() {
        return progressModel.getTotal() > 0f;
    }

    private float getProgress() {
        return progressModel.getTotal();
    }

    public CoinTotal getProgressModel() {
        return progressModel;
    }

    public static String getTranKey() {
        String groupId = AppController.getInstance().getUserState().getDefaultGroupId();
        return "coin_tran_" + groupId;
    }
}
