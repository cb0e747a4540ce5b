/*
 * Shows web content inside a fragment, with a progress bar that appears only while a page is
 * partway loaded. onCreateView finds the WebView and the progress bar. onStart configures them on
 * every start: it enables JavaScript and zoom and installs a view client and a chrome client, both
 * built with a reference to this fragment. Progress arrives through the static
 * setFragmentProgress, which forwards to the private updateProgress.
 */
package com.evmevo.android.comments.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import unnamed.AppResources;
import unnamed.BrowserChromeClient;
import unnamed.BrowserViewClient;

public class CommentSystemInAppBrowserFragment extends Fragment {

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Both clients are created once per fragment, when the field is initialised, and the same
     * instances are reinstalled on every onStart.
     */
    private WebChromeClient chromeClient = new BrowserChromeClient(this);
    private WebViewClient webViewClient = new BrowserViewClient(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.layout.comment_system_iab_fragment, container, false);
        webView = (WebView) view.findViewById(AppResources.id.webview);
        progressBar = (ProgressBar) view.findViewById(AppResources.id.loading);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // webView is null if onStart runs before the view exists or if the layout has no such id;
        // in that case nothing is configured.
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setLoadWithOverviewMode(true);

            // Pinch zoom stays enabled, but the on-screen zoom buttons are hidden only on API 14
            // and later; older versions keep the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                webSettings.setDisplayZoomControls(false);
            }

            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(chromeClient);

            // A maximum of 100 lets values on a 0 to 100 scale fill the bar, which matches the
            // thresholds in updateProgress.
            progressBar.setMax(100);
        }
    }

    public void onPageStarted() {

    }

    public void onPageFinished() {

    }

    public void onLoadStateChanged(boolean isLoading, boolean isError) {

    }

    private void updateProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);

            // The value is stored even when the bar is hidden. For example, 1 hides the bar, 50
            // shows it, and 99 or 100 hides it again, so the bar disappears just before a load
            // completes.
            if (progress >= 2 && progress <= 98) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gives other classes access to the private updateProgress; the fragment must not be null.
     */
    public static void setFragmentProgress(CommentSystemInAppBrowserFragment fragment, int value) {
        fragment.updateProgress(value);
    }
}
