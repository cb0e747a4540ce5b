/*
 * Event subscriber registered under the screen's key. It turns row and thumbnail clicks into
 * navigation, feeds balance and reward responses into the fragment's progress, and marks the
 * shared counters as done. The fragment is held weakly. Navigation happens only if the fragment's
 * activity was a BaseActivity at construction. Receive-coins responses set counter 0 and
 * claim-reward responses set counter 1; when both read 1, the installed completion callback asks
 * the list to reload.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.coin.transaction.TranFragment;
import com.lordelio.android.chat.otto.coin.reward.GoRewardPageEvent;
import com.lordelio.android.chat.otto.coin.transaction.CoinTransactionItemClickEvent;
import com.lordelio.android.chat.otto.coin.transaction.CoinTransactionLeftThumbnailClickEvent;
import com.lordelio.android.chat.otto.coin.transaction.CoinTransactionRightThumbnailClickEvent;
import com.lordelio.android.chat.otto.coin.transaction.RequestUpdateReceiveCoinsUI;
import com.lordelio.android.group.core.otto.response.ClaimRewardResponseEvent;
import com.lordelio.android.group.core.otto.response.GetRewardsResponseEvent;
import com.lordelio.android.group.core.otto.response.ReceiveCoinsResponseEvent;

import java.lang.ref.WeakReference;
import com.squareup.otto.Subscribe;

public class TranFragmentSubscriber extends BaseDataHelper {
    WeakReference<TranFragment> fragmentRef;
    TranFragmentPresenter listPresenter;
    private AppNavigator presenter;
    private CounterGroup counters;

    public TranFragmentSubscriber(TranFragment fragment, TranFragmentPresenter listPresenter, CounterGroup counters) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof BaseActivity) {
            // Without a BaseActivity the navigator stays null, and every click and reward-page
            // handler does nothing.
            this.presenter = new AppNavigator((BaseActivity)activity);
        }

        // Weak, so a subscriber still on the bus does not keep a destroyed fragment alive; the
        // handlers that use the fragment check it for null.
        this.fragmentRef = new WeakReference<>(fragment);
        this.listPresenter = listPresenter;
        this.counters = counters;
        // Replaces any earlier listener on the group, so only the latest subscriber for this group
        // receives completion.
        this.counters.setListener(new CookieCountersCallback(this));
    }

    private void recordTapTransaction(NotificationItem notificationItem) {
        if (notificationItem != null) {
            // A missing user is tracked with a null username rather than skipped.
            String username = notificationItem.getUser() == null ? null : notificationItem.getUser().getUsername();
            AppController.getInstance().getOmSdk().trackEvent("CoinTransactionsCounter", "TapTransaction", username);
        }
    }

    @Subscribe
    public void onCoinTransactionItemClickEvent(CoinTransactionItemClickEvent event) {
        if (this.presenter != null) {
            // Routing checks extra, then post, then user, and the first one present wins. A
            // transaction with both a post and a user therefore opens the post.
            this.recordTapTransaction(event.transaction);

            // Route based on payload
            if (event.transaction.getTran().getExtra() != null) {
                // a comment
                this.presenter.openCommentsForPost(event.transaction.getPost().getPostId(), event.transaction.getTran().getExtra());

            } else if (event.transaction.getPost() != null) {
                // a post
                this.presenter.openPostFromGroupList(event.transaction.getPost().getPostId(), false);

            } else if (event.transaction.getUser() != null) {
                // The profile opens only when the transaction has neither an extra nor a post.
                this.presenter.openProfile(event.transaction.getUser().getUsername(), "", false, false);
            }
        }
    }

    @Subscribe
    public void onCoinTransactionLeftThumbnailClickEvent(CoinTransactionLeftThumbnailClickEvent event) {
        if (this.presenter != null) {
            this.recordTapTransaction(event.transaction);

            // The left thumbnail targets only the user's profile and ignores any post or extra.
            if (event.transaction.getUser() != null) {
                this.presenter.openProfile(event.transaction.getUser().getUsername(), "", false, false);
            }
        }
    }

    @Subscribe
    public void onCoinTransactionRightThumbnailClickEvent(CoinTransactionRightThumbnailClickEvent event) {
        if (this.presenter != null) {
            this.recordTapTransaction(event.transaction);

            // Same routing order as a row click.
            if (event.transaction.getTran().getExtra() != null) {
                // a comment
                this.presenter.openCommentsForPost(event.transaction.getPost().getPostId(), event.transaction.getTran().getExtra());

            } else if (event.transaction.getPost() != null) {
                // a post
                this.presenter.openPostFromGroupList(event.transaction.getPost().getPostId(), false);

            } else if (event.transaction.getUser() != null) {
                this.presenter.openProfile(event.transaction.getUser().getUsername(), "", false, false);
            }
        }
    }

    @Subscribe
    public void onReceiveCoinsResponseEvent(ReceiveCoinsResponseEvent event) {
        TranFragment fragment = this.fragmentRef.get();
        // Counter 0 is set to 1 whether or not the response succeeded, so a failed receive still
        // counts toward completion.
        this.counters.setCounter(0, 1);
        if (fragment != null && event.success) {
            // Only a successful response refreshes the balance.
            fragment.refreshBalance();
        }
    }

    @Subscribe
    public void onRequestUpdateReceiveCoinsUI(RequestUpdateReceiveCoinsUI request) {
        TranFragment fragment = this.fragmentRef.get();
        if (fragment != null) {
            // Adds the coins carried by the update request to the fragment's progress.
            fragment.addProgress(request.coins);
        }
    }

    @Subscribe
    public void onGetRewardsResponseEvent(GetRewardsResponseEvent event) {
        TranFragment fragment = this.fragmentRef.get();
        if (fragment != null) {
            // Subtracts the unclaimed count from progress, then reloads rewards; ads are
            // initialised only when at least one reward is unclaimed.
            fragment.subtractProgress(event.unclaimedCount);
            this.listPresenter.refreshBalance();
            if (event.unclaimedCount > 0) {
                this.listPresenter.onCookiesShown(fragment.getActivity());
            }
        }
    }

    @Subscribe
    public void onGoRewardPage(GoRewardPageEvent event) {
        if (this.presenter != null) {
            this.presenter.openRewards();
        }
    }

    @Subscribe
    public void onClaimRewardResponseEvent(ClaimRewardResponseEvent event) {
        TranFragment fragment = this.fragmentRef.get();
        if (fragment != null) {
            // Unlike counter 0, counter 1 is set only while the fragment still exists.
            this.counters.setCounter(1, 1);
        }
    }
}
