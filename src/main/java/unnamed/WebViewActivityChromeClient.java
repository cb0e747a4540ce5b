/*
 * Chrome client that hides the activity's loading indicator when a page title arrives, and shows
 * that title in the action bar only when the activity's mTitle is empty and the page title is not.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lordelio.android.chat.ui.screen.WebViewActivity;

public class WebViewActivityChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    public WebViewActivityChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The indicator is hidden on the title even if the page has not finished loading.
        activity.hideLoadingIndicator();
        if (TextUtils.isEmpty(activity.mTitle) && !TextUtils.isEmpty(title)) {
            activity.getSupportActionBar().setTitle(title);
        }
    }
}
