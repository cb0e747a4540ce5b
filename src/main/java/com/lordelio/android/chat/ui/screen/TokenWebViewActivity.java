package com.lordelio.android.chat.ui.screen;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.lordelio.android.chat.otto.GroupTokenReadyEvent;

import unnamed.EventBus2;
import com.squareup.otto.Subscribe;
import unnamed.GroupApiTaskController;
import unnamed.TokenWebViewReloadTask;

public class TokenWebViewActivity extends WebViewActivity {

    private static final boolean DEBUG = false;
    private static final String TAG = "TokenWebViewActivity";



    @Override
    public boolean overrideUrlLoading(WebView webView, String url) {
        boolean ret = false;

        // Only this prefix is consumed with true; every other URL gets false.
        if (url.startsWith("ninechat://login")) {
            ret = true;

            if (!reloadIfHasValidToken()) {
                new GroupApiTaskController(this).login((String) null);
            }
        }

        return ret;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStart/onStop, so token events are received only while the
        // screen is started.
        EventBus2.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    @Subscribe
    public void onGroupTokenReadyEvent(GroupTokenReadyEvent event) {
        // Posting to the main looper runs the reload task on the UI thread, whichever thread
        // delivered the event.
        new Handler(Looper.getMainLooper()).post(
                new TokenWebViewReloadTask(this)
        );
    }

    /**
     * Returns whether a valid token exists, and reloads only when the WebView also exists.
     */
    public final boolean reloadIfHasValidToken() {
        boolean hasValid = getGroupLoginController().hasValidToken();

        if (hasValid && mWebView != null) {
            String token = getGroupLoginController().getAccessToken();

            int index = mUrl.indexOf("token=", 0);
            // Every token= value up to the next & is replaced, e.g. "a?token=old&b=1" becomes
            // "a?token=NEW&b=1"; a URL without token= is reloaded unchanged.
            mUrl = mUrl.replaceAll("token=([^&]*)", "token=" + token);
            mClearHistory = true;
            mWebView.loadUrl(mUrl);
        }

        return hasValid;
    }


}
