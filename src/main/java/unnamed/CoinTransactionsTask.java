/*
 * Applies one page of a coin transaction reply to the database. The header row of the list keeps
 * the paging state, and the transactions are then saved under the list key. A reply without data
 * changes nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiCoinTransactionsResponse;

class CoinTransactionsTask implements Runnable {
    final CoreDataController store;
    final String key;
    final boolean append;
    final ApiCoinTransactionsResponse response;

    CoinTransactionsTask(CoreDataController store, String key, boolean append, ApiCoinTransactionsResponse response) {
        this.store = store;
        this.key = key;
        this.append = append;
        this.response = response;
    }

    @Override
    public void run() {
        if (this.response.data != null) {
            Message2 tran = this.store.getTransactionList(this.key, true);
            if (tran != null) {
                // Paging continues only when the server sends has_next and a non-empty offset:
                // has_next true with an empty next_offset stores false. The flag goes into the
                // read field of the header row and the offset into its body field.
                boolean hasMore = this.response.data.has_next && !TextUtils.isEmpty(this.response.data.next_offset);
                tran.setRead(Boolean.valueOf(hasMore));
                tran.setBody(this.response.data.next_offset);
                this.store.daoSession.getTranListDao().update(tran);
            }
            // The append flag is passed through to saveTransactions unchanged.
            this.store.saveTransactions(this.key, this.response.data.transactions, this.append);
        }
    }
}
