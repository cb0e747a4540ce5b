/*
 * Passes the WebView's page-load progress on to the in-app browser fragment.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evmevo.android.comments.ui.fragment.CommentSystemInAppBrowserFragment;

/**
 * Shows the in-app browser's loading progress on its fragment's progress bar.
 */
public class BrowserChromeClient extends WebChromeClient {
    final CommentSystemInAppBrowserFragment fragment;

    public BrowserChromeClient(CommentSystemInAppBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The progress runs from 0 to 100 and goes on through the fragment's static helper
        // unchanged.
        CommentSystemInAppBrowserFragment.setFragmentProgress(fragment, newProgress);
    }
}
