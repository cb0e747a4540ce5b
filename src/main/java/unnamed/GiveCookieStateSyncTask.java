/*
 * Runs the button view's resetState, the same call the refresh, reset and update tasks make; build
 * it with create, as the constructor is private.
 */
package unnamed;

import com.lordelio.android.chat.component.coin.GiveCookieStateButtonView;

public final class GiveCookieStateSyncTask implements Runnable {
    private final GiveCookieStateButtonView view;

    private GiveCookieStateSyncTask(GiveCookieStateButtonView view) {
        this.view = view;
    }

    public static Runnable create(GiveCookieStateButtonView view) {
        return new GiveCookieStateSyncTask(view);
    }

    @Override
    public void run() {
        view.resetState();
    }
}
