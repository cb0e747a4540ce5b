/*
 * Screen that loads a URL from intent extras into a WebView with JavaScript, wide viewport and
 * overview mode on, and titles the action bar with the optional "title" extra. Back and up first
 * step back through WebView history and leave only when there is no earlier page; when launched
 * with "from_external", up also opens home before finishing. Subclasses change link handling
 * through overrideUrlLoading and createWebViewClient and share mUrl, mWebView and mClearHistory.
 */
package com.lordelio.android.chat.ui.screen;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.library.rlogger.R;

import unnamed.AppController;
import unnamed.WebViewActivityChromeClient;
import unnamed.WebViewActivityClient;

public class WebViewActivity extends BaseConnectActivity {

    private static final String TAG = "WebViewActivity";
    private static final boolean DEBUG = false;

    protected String mUrl;
    protected WebView mWebView;
    public String mTitle;
    public boolean mClearHistory = false;
    protected boolean mFromExternal = false;
    protected ProgressBar indicator;

    /**
     * The indicator is looked up again on each call and stored; a layout without it makes this a
     * no-op.
     */
    public void hideLoadingIndicator() {
        indicator = (ProgressBar) findViewById(R.id.loading_indicator);
        if (indicator != null) {
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Default lets every URL load in the WebView; a subclass returns true to consume one.
     */
    public boolean overrideUrlLoading(WebView webView, String url) {
        return false;
    }

    /**
     * onCreate installs the client returned here before the first load.
     */
    protected WebViewClient createWebViewClient() {
        return new WebViewActivityClient(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Find the webview to update in the uI
        mWebView = (WebView)findViewById(R.id.webview);

        // A launch without extras leaves bundle null and fails on the reads below.
        Bundle bundle = getIntent().getExtras();

        // Through the domain map, as the app's other hosts (the setting mapped_hosts).
        mUrl   = AppController.getInstance().getDomainMapperModule().mapUrl(bundle.getString("url"));
        mTitle = bundle.getString("title");
        // Defaults to false when the extra is absent.
        mFromExternal = bundle.getBoolean("from_external", false);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // The client is installed before loadUrl so the first page already goes through it.
        mWebView.setWebViewClient(createWebViewClient());

        // With overview mode and wide viewport, a scale of 1 lets the page start zoomed out to fit
        // the view width.
        mWebView.setInitialScale(1);

        mWebView.setWebChromeClient(new WebViewActivityChromeClient(this));

        // Load the content of the supplied URL
        mWebView.loadUrl(mUrl);

        if (mTitle != null) {
            actionBar.setTitle(mTitle);
        }
    }

    /**
     * Has a side effect: with earlier pages, e.g. current index 2, it goes back one page and
     * returns false; at index 0 it returns true and the caller may leave.
     */
    private boolean hasNoBackHistoryHandled() {
        WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
        if (webBackForwardList.getCurrentIndex() > 0)
        {
            mWebView.goBack();
            return false;
        }
        else
        {
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (hasNoBackHistoryHandled()) {
                // An external launch opens the home screen before this one finishes.
                if (mFromExternal) {
                    getNavHelper().openHome();
                }
                finish();
            }
            // Up is consumed even when it only stepped back in history.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // System back follows the same rule, leaving only when there is no earlier page.
        if (hasNoBackHistoryHandled()) {
            super.onBackPressed();
        }
    }
}
