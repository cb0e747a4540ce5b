/*
 * Confirm screen whose button sends the user to the app's store page. It first tries a market:
 * URI, and if starting that throws, it falls back to ACTION_VIEW on the Play Store web address.
 */
package com.lordelio.android.chat.ui.screen;

import android.content.Intent;
import android.net.Uri;

import com.lordelio.android.library.rlogger.R;

public class ForceUpgradeActivity extends ConfirmScreenActivity {

    private static final String TAG = "PostRulesActivity";
    private static final boolean DEBUG = false;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_upgrade_confirm;
    }

    @Override
    public String getScreenTitle() {
        return "Upgrade Needed";
    }

    @Override
    public void onConfirmClicked() {

        try {
            // This intent carries only the data URI; any exception from startActivity, such as no
            // activity handling it, leads to the web fallback.
            Intent intent = new Intent();
            intent.setData(Uri.parse("market://details?id=com.ninechat.android.chat"));
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ninechat.android.chat"));
            // The fallback has no guard, so a failure here propagates.
            startActivity(intent);
        }
    }

}
