/*
 * Shows a message as a long toast and refreshes the cookie balance while the owner still has an
 * activity. It then asks the transactions list, through the event bus under the TranFragment key,
 * to fetch again.
 */
package unnamed;

import android.widget.Toast;

import com.lordelio.android.chat.component.coin.transaction.TranFragment;
import com.lordelio.android.chat.otto.coin.transaction.RequestFetchCoinTransactionsEvent;

class CoinTransactionNotifier implements Runnable
{
    final HomeController owner;
    final String message;
    
    CoinTransactionNotifier(final HomeController owner, final String message) {
        this.owner = owner;
        this.message = message;
    }
    
    @Override
    public void run() {
        // The activity can be gone by the time this runs. The toast and the refresh are then
        // skipped, but the fetch request below is still posted.
        if (this.owner.activity != null) {
            Toast.makeText(this.owner.activity, this.message, Toast.LENGTH_LONG).show();
            this.owner.activity.refreshCookieBalance();
        }
        EventBus2.post(TranFragment.getTranKey(), new RequestFetchCoinTransactionsEvent());
    }
}
