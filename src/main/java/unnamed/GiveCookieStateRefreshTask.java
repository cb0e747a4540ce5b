/*
 * Runnable that calls resetState on the button view each time it runs; create is the only way to
 * build one, since the constructor is private.
 */
package unnamed;

import com.lordelio.android.chat.component.coin.GiveCookieStateButtonView;

public final class GiveCookieStateRefreshTask implements Runnable {
    private final GiveCookieStateButtonView view;

    private GiveCookieStateRefreshTask(GiveCookieStateButtonView view) {
        this.view = view;
    }

    public static Runnable create(GiveCookieStateButtonView view) {
        return new GiveCookieStateRefreshTask(view);
    }

    @Override
    public void run() {
        view.resetState();
    }
}
