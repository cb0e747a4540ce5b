package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmevo.android.comments.ui.fragment.CommentSystemInAppBrowserFragment;

/**
 * Tells the in-app browser fragment when a page starts, finishes or fails to load; links keep
 * loading in the same view.
 */
public class BrowserViewClient extends WebViewClient {
    final CommentSystemInAppBrowserFragment fragment;

    public BrowserViewClient(CommentSystemInAppBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.onPageStarted();
        fragment.onLoadStateChanged(true, false);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.onPageFinished();
        fragment.onLoadStateChanged(false, false);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        fragment.onLoadStateChanged(false, true);
    }
}
