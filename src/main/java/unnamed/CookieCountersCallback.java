/*
 * Completion listener for the shared counter group. Once every counter reads 1 and the fragment is
 * still alive, it asks the keyed transaction list to reload and posts the fragment's current
 * total.
 */
package unnamed;

import com.lordelio.android.chat.component.coin.transaction.TranFragment;
import com.lordelio.android.chat.otto.coin.transaction.RequestFetchCoinTransactionsEvent;
import com.lordelio.android.chat.otto.home.CookieSuccessEvent;

class CookieCountersCallback implements CounterGroup.CompletionListener {
    final TranFragmentSubscriber owner;

    CookieCountersCallback(TranFragmentSubscriber owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        TranFragment fragment = this.owner.fragmentRef.get();
        // The fragment is held weakly; if it has been collected, nothing is posted.
        if (fragment != null) {
            // after server claim coins, force reload
            EventBus2.post(this.owner.listPresenter.getKey(), new RequestFetchCoinTransactionsEvent(true));
            // Posted without the key, unlike the reload request above, and carries the total as
            // read when completion fires.
            EventBus2.post(new CookieSuccessEvent(fragment.getProgressModel().getTotal(), true));
        }
    }
}
