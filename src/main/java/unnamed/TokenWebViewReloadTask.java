/*
 * Runnable that asks the held TokenWebViewActivity to reloadIfHasValidToken each time it runs; the
 * activity is held strongly.
 */
package unnamed;

import com.lordelio.android.chat.ui.screen.TokenWebViewActivity;

public class TokenWebViewReloadTask implements Runnable {

    final TokenWebViewActivity activity;

    public TokenWebViewReloadTask(TokenWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reloadIfHasValidToken();
    }
}
