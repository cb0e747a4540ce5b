/*
 * Runnable that shows or hides the network message container on the monitor's activity and sets
 * the message text.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

class NetworkMessageTask implements Runnable {

    final boolean visible;
    final NetworkStateController monitor;
    final String message;

    NetworkMessageTask(NetworkStateController monitor, boolean visible, String message) {
        this.monitor = monitor;
        this.visible = visible;
        this.message = message;
    }

    @Override
    public void run() {
        View container;
        TextView msgView;
        // Does nothing if the activity is gone or either view cannot be found.
        if (monitor.activity == null || (container = ViewFinder.findView(monitor.activity, R.id.container)) == null || (msgView = ViewFinder.findTextView(monitor.activity, R.id.text)) == null) {
            return;
        }
        // The container is shown only when visible is true and the message is non-empty; a null
        // message is written as an empty string.
        container.setVisibility((!visible || TextUtils.isEmpty(message)) ? View.GONE : View.VISIBLE);
        msgView.setText(TextUtils.isEmpty(message) ? "" : message);
    }
}
