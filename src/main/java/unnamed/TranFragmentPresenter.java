/*
 * Swipe-refresh list screen for coin transactions under one key. It wires together a reward data
 * source, a reward loader, a transaction list presenter, an adapter with a banner row and an event
 * subscriber. Two counters are shared with the subscriber. Counter 0 is reset to 0 when receiving
 * coins is tapped or home is opened, and is set to 1 by the receive-coins response. Counter 1 is
 * set to 1 by the claim-reward response. When both read 1, the completion callback asks the list
 * to reload. Bus registration lasts from onStart to onStop.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lordelio.android.chat.component.coin.transaction.TranFragment;
import com.lordelio.android.chat.component.home.HomeActivity;
import com.lordelio.android.chat.otto.home.CookieSuccessEvent;
import com.lordelio.android.chat.otto.home.SyncMainTabBubbleEvent;

public class TranFragmentPresenter extends BaseSwipeRefreshFragment {
    /**
     * Static, so it holds the key of the most recently constructed instance, shared across all
     * instances.
     */
    private static String currentKey;
    private String key;
    private TranFragmentSubscriber subscriber;
    private BlitzPresenter.PresenterListener listener;
    private RewardListPresenter transactionSource;
    private RewardLoader pager;
    private CounterGroup counters;
    private RewardBannerHelper rewardHelper;
    private RewardLoader.RewardLoadListener pagerCallback = new TransactionPagerCallback(this);

    public TranFragmentPresenter(TranFragment fragment, String key) {
        this.key = key;
        currentKey = this.key;
        this.counters = new CounterGroup();
        // Counters 0 and 1 start at -1; both must be set to 1 before the completion callback runs.
        this.counters.addCounter(0);
        this.counters.addCounter(1);
        // The subscriber receives this same group and installs its completion listener on it.
        this.subscriber = new TranFragmentSubscriber(fragment, this, this.counters);
    }

    public String getKey() {
        return this.key;
    }

    public static String getCurrentKey() {
        return currentKey;
    }

    /**
     * Builds the reward data source before the loader that reads it, and the loader before the
     * listener that needs it. createRenderer reads transactionSource, so it relies on this having
     * run first.
     */
    @Override
    protected BlitzPresenter createPresenter() {
        // create data source
        this.transactionSource = new RewardListPresenter(this.loadMoreIfNeeded(), AppController.getInstance().getProfile());

        // create a loader
        this.pager = new RewardLoader(AppController.getInstance().getProfile(), this.loadMoreIfNeeded(), this.transactionSource);

        // listen to BlitzPresenter
        this.listener = new ListCallbacks(this, this.pager);

        // bind data
        TransactionListLoader presenter = new TransactionListLoader(this.key);
        presenter.setListener(this.listener);
        return presenter;
    }

    @Override
    protected ItemRenderer createRenderer() {
        // The banner helper is created here, before createAdapter reads it.
        this.rewardHelper = new RewardBannerHelper(this.getKey(), this.transactionSource);
        return new TransactionItemRenderer(this.getKey());
    }

    @Override
    protected BlitzAdapter createAdapter(BlitzPresenter presenter, ItemRenderer renderer) {
        return new RewardBannerAdapter(presenter, renderer, this.rewardHelper);
    }

    @Override
    protected View inflateLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.list_layout_plain, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers the list presenter and the subscriber under the key; onStop unregisters the
        // same pair.
        EventBus2.register(this.getKey(), this.getPresenter());
        EventBus2.register(this.getKey(), this.subscriber);
        // init UI
        this.refreshIfNeeded();
        // reward
        this.pager.setListener(this.pagerCallback);
        // The listener is set before load, so the loaded callback can reach the adapter.
        this.pager.load();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this.getKey(), this.getPresenter());
        EventBus2.unregister(this.getKey(), this.subscriber);
        // Clearing the listener stops the loader's callback from touching the adapter after stop.
        this.pager.clearListener();
    }

    private void refreshIfNeeded() {
        // Refreshes only when user state marks transactions as pending;
        // TransactionListLoader.onRefresh clears that mark.
        if (AppController.getInstance().getUserState().isPendingRefreshTransactions()) {
            if (this.getPresenter() != null) {
                this.getPresenter().requestRefresh();
            }
        }
    }

    public void onTapReceiveCoins() {
        AppController.getInstance().getOmSdk().trackEvent("CoinTransactionsCounter", "TapReceiveCoinTransactions");
        AppController.getInstance().getProfile().fetchScopeStatus(this.getKey());
        // Sets counter 0 to 0, unfinished, until the receive-coins response sets it to 1.
        this.counters.setCounter(0, 0);
    }

    public void openHome(Context context) {
        // Navigate home
        this.pager.openActivity(context, this.getKey(), HomeActivity.class);
        // Same reset as onTapReceiveCoins; when both run, counter 0 is simply set to 0 twice.
        this.counters.setCounter(0, 0);
    }

    void refreshBalance() {
        // Reloads the reward loader, whose onLoaded callback then has the adapter load more.
        this.pager.load();
    }

    void onCookiesShown(Activity activity) {
        AdManager.init((Context) activity);
    }

    void onCookiesCollected(Activity activity) {
        // Hides the ad, then zeroes the new-reward time, so the banner's time falls back to the
        // last-collect time, and syncs the main tab bubble.
        AdManager.hideAd(activity);
        // reset
        AppController.getInstance().getUserState().setNewRewardTime(0L);
        // hide cookie from main tab bubble
        EventBus2.post(new SyncMainTabBubbleEvent());
    }

    public void onCollectCookies(TranFragment fragment) {
        // Does nothing when the fragment has no context, has no activity, or its activity is
        // finishing.
        if (fragment.getContext() != null &&
                fragment.getActivity() != null &&
                (!fragment.getActivity().isFinishing())) {
            // x % 1 is 0 only for whole totals. 12.0 goes through NumberFormatter, while 12.5 is
            // appended as is.
            String text = (fragment.getProgressModel().getTotal() % 1) == 0 ?
                    ("You have collected " + NumberFormatter.format(fragment.getProgressModel().getTotal()) + " cookies!") :
                    ("You have collected " + fragment.getProgressModel().getTotal() + " cookies!");
            fragment.showMessage(text);
            fragment.setHeaderVisible(false);
            // The total is posted before reset, so the event carries the collected amount; after
            // reset, getTotal returns 0.
            EventBus2.post(new CookieSuccessEvent(fragment.getProgressModel().getTotal()));
            this.onCookiesCollected(fragment.getActivity());
            // reset cookie
            fragment.getProgressModel().reset();
            // claim the collected coins
            this.onTapReceiveCoins();
            // send to home
            this.openHome(fragment.getContext());
        }
    }
}
