/*
 * Runnable that shows the message as a long Toast using the stored context; Toast needs a thread
 * with a Looper, so run it on the main thread.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.lordelio.android.chat.component.coin.transaction.TranFragment;

public class TransactionToastRunnable implements Runnable {
    final Context context;
    final String message;
    final TranFragment fragment;

    public TransactionToastRunnable(TranFragment fragment, Context context, String message) {
        this.fragment = fragment;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.context, this.message, Toast.LENGTH_LONG).show();
    }
}
