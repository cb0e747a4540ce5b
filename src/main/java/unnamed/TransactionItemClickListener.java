/*
 * Turns taps on a transaction row and its two thumbnails into coin-transaction bus events. Each
 * event goes out through the renderer that created this listener, so one instance serves every row
 * that renderer binds.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.otto.coin.transaction.CoinTransactionItemClickEvent;
import com.lordelio.android.chat.otto.coin.transaction.CoinTransactionLeftThumbnailClickEvent;
import com.lordelio.android.chat.otto.coin.transaction.CoinTransactionRightThumbnailClickEvent;

/**
 * Picks the event by the clicked view's id. The tag must hold the NotificationItem set during
 * binding, and other ids are ignored.
 */
class TransactionItemClickListener implements View.OnClickListener {
    final TransactionItemRenderer renderer;

    TransactionItemClickListener(TransactionItemRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cast runs before the id is checked. A tag that is not a NotificationItem throws here
        // even for an id that would be ignored.
        NotificationItem model = (NotificationItem)v.getTag();
        if (id == R.id.w_item) {
            this.renderer.postEvent(new CoinTransactionItemClickEvent(model));
        } else if (id == R.id.left_thumbnail) {
            this.renderer.postEvent(new CoinTransactionLeftThumbnailClickEvent(model));
        } else if (id == R.id.right_thumbnail) {
            this.renderer.postEvent(new CoinTransactionRightThumbnailClickEvent(model));
        }
    }
}
