/*
 * WebView client that hides the activity's loading indicator when a page finishes, clears cache
 * and history once when asked, and hands each URL load decision to the activity.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordelio.android.chat.ui.screen.WebViewActivity;

public class WebViewActivityClient extends WebViewClient {
    final WebViewActivity activity;

    public WebViewActivityClient(WebViewActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideLoadingIndicator();
        // mClearHistory is a one-shot flag: after the next finished page, the cache (disk files
        // included) and back history are wiped and the flag reset, so later pages build history
        // again.
        if (activity.mClearHistory) {
            view.clearCache(true);
            view.clearHistory();
            activity.mClearHistory = false;
        }

        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The activity decides; returning true stops the WebView from loading the URL itself.
        return activity.overrideUrlLoading(view, url);
    }
}
