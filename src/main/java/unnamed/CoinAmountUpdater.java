/*
 * Runnable that shows or hides the progress header inside a given container and writes the amount
 * into the header's label. A whole amount uses a plural integer format, and any other amount uses
 * a decimal format.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.lordelio.android.chat.component.coin.transaction.TranFragment;

public class CoinAmountUpdater implements Runnable {
    final boolean visible;
    final View container;
    final TranFragment fragment;
    final float amount;

    public CoinAmountUpdater(TranFragment fragment, View container, boolean visible, float amount) {
        this.fragment = fragment;
        this.container = container;
        this.visible = visible;
        this.amount = amount;
    }

    @Override
    public void run() {
        // The header is looked up at run time, so nothing happens if the container no longer holds
        // it.
        View cookieHeader = container.findViewById(R.id.progress_header);
        if (cookieHeader != null) {
            cookieHeader.setVisibility(visible ? View.VISIBLE : View.GONE);

            TextView progressTv = (TextView) cookieHeader.findViewById(R.id.progress_label);
            if (progressTv != null) {
                // Floor equals ceil only for whole values. 3.0 gives 3 and 3, so the plural form
                // shows 3. 2.5 gives 2 and 3, so the decimal formatter gets 2.5.
                progressTv.setText((((int) Math.floor(amount)) == ((int) Math.ceil(amount))) ?
                        TextFormatter.formatIntegerAmount(cookieHeader.getContext(), R.plurals.collected_cookies, (int) amount) :
                        TextFormatter.formatDecimalAmount(cookieHeader.getContext(), 2131361806, amount)
                );
            }
        }
    }
}
