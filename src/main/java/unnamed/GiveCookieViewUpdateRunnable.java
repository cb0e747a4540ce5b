/*
 * Runnable that calls refreshView on the held give-cookie view each time it runs.
 */
package unnamed;

import com.lordelio.android.chat.component.coin.GiveCookieView;

public class GiveCookieViewUpdateRunnable implements Runnable {
    final GiveCookieView view;

    public GiveCookieViewUpdateRunnable(GiveCookieView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.refreshView();
    }
}
