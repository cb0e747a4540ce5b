/*
 * Reads the "referrer" extra of an install broadcast, extracts the nc_ref_channel and nc_ref_url
 * query values, and stores them in the user state when a URL is found, retrying once on the
 * URL-decoded string.
 */
package com.lordelio.android.chat.component.referrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.net.URLDecoder;

import unnamed.AppController;
import unnamed.StringUtil;

public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppController.getInstance().init2(context);

        if (intent == null) {
            return;
        }

        String referrer = intent.getStringExtra("referrer");
        String refChannel = StringUtil.getQueryValue(referrer, "nc_ref_channel");
        String refUrl = StringUtil.getQueryValue(referrer, "nc_ref_url");

        // If the raw string yields no URL it may be percent-encoded, for example nc_ref_url%3Dx
        // becomes nc_ref_url=x, so it is decoded as UTF-8 and both values are read again; any
        // exception leaves the first results in place.
        if (TextUtils.isEmpty(refUrl)) {
            try {
                String urlDecodedReferrer = URLDecoder.decode(referrer, "UTF-8");
                refChannel = StringUtil.getQueryValue(urlDecodedReferrer, "nc_ref_channel");
                refUrl = StringUtil.getQueryValue(urlDecodedReferrer, "nc_ref_url");
            } catch (Exception ignore) {
                // ignore
            }
        }

        // The channel is stored only together with a non-empty URL; a channel found without a URL
        // is dropped.
        if (!TextUtils.isEmpty(refUrl)) {
            AppController.getInstance().getUserState().setInstallReferrer(context, refUrl, refChannel);
        }
    }

}
