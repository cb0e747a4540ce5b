/*
 * Runnable whose run calls resetState on the wrapped button view, matching the other
 * GiveCookieState tasks; the private constructor leaves create as the only factory.
 */
package unnamed;

import com.lordelio.android.chat.component.coin.GiveCookieStateButtonView;

public final class GiveCookieStateUpdateTask implements Runnable {
    private final GiveCookieStateButtonView view;

    private GiveCookieStateUpdateTask(GiveCookieStateButtonView view) {
        this.view = view;
    }

    public static Runnable create(GiveCookieStateButtonView view) {
        return new GiveCookieStateUpdateTask(view);
    }

    @Override
    public void run() {
        view.resetState();
    }
}
