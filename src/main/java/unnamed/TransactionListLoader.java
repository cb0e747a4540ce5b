/*
 * Paged presenter for coin transactions under one session key. It reads pages of 30 from the local
 * database and joins them with cached profiles and posts. Loading the first page also posts the
 * current balance and, once a server response has arrived, the empty state. Refresh and load-more
 * ask the profile to fetch from the server, and the transactions response event finishes the load.
 * Refresh requests from the bus run on the main looper, either immediately or after a delay.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.lordelio.android.chat.otto.coin.transaction.RequestFetchCoinTransactionsEvent;
import com.lordelio.android.chat.otto.coin.transaction.RequestUpdateEmptyState;
import com.lordelio.android.chat.otto.coin.transaction.RequestUpdateReceiveCoinsUI;
import com.lordelio.android.chat.otto.home.SyncMainTabBubbleEvent;
import com.lordelio.android.chat.otto.room.ActivitiesUnreadCountSyncEvent;
import com.lordelio.android.group.core.otto.response.CoinBalanceResponseEvent;
import com.lordelio.android.group.core.otto.response.CoinTransactionsResponseEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.squareup.otto.Subscribe;

public class TransactionListLoader extends BlitzPresenter<NotificationItem> {
    private String sessionKey;
    /**
     * Stays false until the first transactions response, so no empty state is reported from the
     * database before the server has answered.
     */
    private boolean hasLoaded = false;
    /**
     * Last rounded balance. It starts at 0, so a first balance that rounds to 0 fires no sync
     * events.
     */
    private int lastRound = 0;
    private PresenterListener listener;
    private Handler handler;
    private static long lastRefreshTime = 0;

    public TransactionListLoader(String key) {
        this.sessionKey = key;
        // Bound to the main looper, so refresh runnables run on the UI thread whichever thread
        // posted the request.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds one item per entry, then looks up profiles and posts in two batch queries keyed by
     * the distinct non-null ids and attaches the ones found. An id with no match leaves that
     * item's user or post unset.
     */
    private static List<NotificationItem> toItems(List<TranListEntry> entries) {
        ArrayList<NotificationItem> models = new ArrayList<>();
        ArrayList<Long> profileIds = new ArrayList<>();
        ArrayList<Long> badgeIds = new ArrayList<>();
        for (TranListEntry et : entries) {
            Tran tran = et.getTran();
            models.add(new NotificationItem(tran));
            // Duplicate ids are added only once, so three entries from the same profile yield one
            // id.
            if (tran.getProfileId() != null && !profileIds.contains(tran.getProfileId())) {
                profileIds.add(tran.getProfileId());
            }
            if (tran.getBadgeId() != null && !badgeIds.contains(tran.getBadgeId())) {
                badgeIds.add(tran.getBadgeId());
            }
        }

        HashMap<Long, UserProfile2> profiles =  AppController.getInstance().getDbManager().getPostManager().getUsersByAccountIds(profileIds);
        HashMap<Long, PostItem2> posts = AppController.getInstance().getDbManager().getPostCache().queryPostsByKey(badgeIds);

        for (NotificationItem model : models) {
            if (model.getTran().getProfileId() != null) {
                UserProfile2 profile = profiles.get(model.getTran().getProfileId());
                if (profile != null) {
                    model.setUser(profile);
                }
            }
            if (model.getTran().getBadgeId() != null) {
                PostItem2 item = posts.get(model.getTran().getBadgeId());
                if (item != null) {
                    model.setPost(item);
                }
            }
        }
        return models;
    }

    @Override
    public String getKey() {
        return this.sessionKey;
    }

    @Override
    protected List<NotificationItem> loadFirstPage() {
        // Before returning, the first page also posts the balance and the empty state.
        List<NotificationItem> models = this.loadPage(0);
        this.updateBalance(models);
        this.updateEmptyState(models);
        return models;
    }

    private void updateBalance(List<NotificationItem> models) {
        float balance = AppController.getInstance().getUserState().getCurrentBalance();
        // Rounds to the nearest whole number, so 4.4 gives 4 and 4.5 gives 5. The sync events fire
        // only when this rounded value changes.
        int newRound = Math.round(balance);
        // The balance update goes out under the session key on every call, even when the rounded
        // value is unchanged.
        EventBus2.post(this.sessionKey, new RequestUpdateReceiveCoinsUI(balance));
        if (this.lastRound != newRound) {
            // notify other views to refresh
            EventBus2.post(new ActivitiesUnreadCountSyncEvent());
            EventBus2.post(new SyncMainTabBubbleEvent());
        }
        this.lastRound = newRound;
    }

    private void updateEmptyState(List<NotificationItem> models) {
        if (this.hasLoaded) {
            // A null or zero-size list posts an empty state of true.
            EventBus2.post(this.sessionKey, new RequestUpdateEmptyState(models == null || models.size() == 0));
        }
    }

    @Override
    protected List<NotificationItem> loadPage(int page) {
        // The page index and a size of 30 go to the database; toItems then enriches the returned
        // entries.
        List<TranListEntry> trans = AppController.getInstance().getDbManager().getTransactionListItems(this.sessionKey, page, 30);
        return toItems(trans);
    }

    @Override
    protected boolean hasMore() {
        Message2 message = AppController.getInstance().getDbManager().getTransactionList(this.sessionKey, true);
        // Returns the stored message's read flag; with no stored message it assumes more pages
        // exist.
        return message != null ? message.getRead(): true;
    }

    @Override
    protected void onRefresh() {
        // The pending mark is cleared first, so the fragment's refreshIfNeeded does not trigger
        // another refresh.
        AppController.getInstance().getUserState().setPendingRefreshTransactions(false);
        // Requests a fresh batch of 30, then asks for the coin balance (command 3001) under this key
        // and tells the listener.
        AppController.getInstance().getProfile().requestListPageLimited(this.sessionKey, true, 30, this.sessionKey);
        AppController.getInstance().getProfile().clearScopedState(this.sessionKey);
        if (this.listener != null) {
            // In this screen the listener is ListCallbacks, which records the refresh through the
            // reward loader.
            this.listener.onRefresh();
        }
    }

    @Override
    protected void onLoadMore() {
        // Same request as refresh, but with false as its first flag.
        AppController.getInstance().getProfile().requestListPageLimited(this.sessionKey, false, 30, this.sessionKey);
    }

    @Subscribe
    public void onCoinTransactionsResponseEvent(CoinTransactionsResponseEvent event) {
        // Marks that the server has answered, which enables empty-state posts; hasMore then picks
        // between the more-loaded and finished paths.
        this.hasLoaded = true;
        if (event.hasMore) {
            this.onMoreLoaded();
        } else {
            this.onLoadFinished();
        }
    }

    @Subscribe
    public void onCoinBalanceResponseEvent(CoinBalanceResponseEvent event) {
        // Passes null because updateBalance reads the balance from user state and does not use its
        // list.
        this.updateBalance(null);
    }

    @Subscribe
    public void onRequestFetchCoinTransactionsEvent(RequestFetchCoinTransactionsEvent event) {
        // A refresh request runs on the next main-loop pass; any other request waits 3000 ms and
        // is debounced.
        if (event.refresh) {
            handler.post(new RefreshRunnable(this));
        } else {
            handler.postDelayed(new RefreshDelayRunnable(this), 3000);
        }
    }

    public void setListener(PresenterListener listener) {
        super.setListener(listener);
        // Also kept here so onRefresh can notify it.
        this.listener = listener;
    }

    /**
     * Debounce helper whose static start time is reset by every new instance, so only the last
     * request in a burst passes the check. Requests at 0 and 1000 ms (if Clock.now counts
     * milliseconds like the delay): the first runs at 3000, sees 2000 elapsed and skips, and the
     * second refreshes at 4000.
     */
    static class RefreshDelayRunnable implements Runnable {
        private static long startTime = 0;
        private TransactionListLoader owner;

        public RefreshDelayRunnable(TransactionListLoader owner) {
            startTime = Clock.now();
            this.owner = owner;
        }

        @Override
        public void run() {
            long now = Clock.now();
            // The threshold sits 100 below the 3000 delay, so a run passes when no newer request
            // has reset startTime since it was posted.
            if (now - startTime >= 2900) {
                this.owner.requestRefresh();
            }
            // Drops the owner reference after running.
            this.owner = null;
        }
    }
}
