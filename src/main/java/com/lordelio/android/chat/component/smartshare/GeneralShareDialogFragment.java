/*
 * Supplies a plain text share item to the share dialog: onAttach reads subject, message and url
 * from the arguments and wraps them in a TextShareItem. getShareInfo returns null until attach.
 */
package com.lordelio.android.chat.component.smartshare;

import android.app.Activity;
import android.os.Bundle;

import com.evmevo.android.lib.smart_share.integration.ShareActionDialogFragment;

import unnamed.TextShareItem;
import unnamed.ShareDataSource;

public class GeneralShareDialogFragment extends ShareActionDialogFragment {

    ShareDataSource shareAction;
    private String subject = "";
    private String message = "";
    private String url = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Bundle args = getArguments();
        // With no arguments the empty-string defaults stay; a key missing from an existing bundle
        // gives null.
        if (args!= null) {
            subject = args.getString("subject");
            message = args.getString("message");
            url = args.getString("url");
        }

        shareAction = new TextShareItem(activity.getApplicationContext(), subject, message, url);
    }

    @Override
    public ShareDataSource getShareInfo() {
        return shareAction;
    }

}
