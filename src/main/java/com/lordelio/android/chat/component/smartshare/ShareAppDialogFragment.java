/*
 * Share dialog whose content is a CookieShareItem built from the application context on attach; it
 * reads no arguments, and getShareInfo returns null before attach.
 */
package com.lordelio.android.chat.component.smartshare;

import android.app.Activity;

import com.evmevo.android.lib.smart_share.integration.ShareActionDialogFragment;

import unnamed.CookieShareItem;
import unnamed.ShareDataSource;

public class ShareAppDialogFragment extends ShareActionDialogFragment {

    ShareDataSource shareAction;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        shareAction = new CookieShareItem(activity.getApplicationContext());
    }

    @Override
    public ShareDataSource getShareInfo() {
        return shareAction;
    }

}
