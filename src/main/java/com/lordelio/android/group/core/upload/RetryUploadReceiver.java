/*
 * Turns a broadcast that carries an "upload_id" extra into a start request for UploadService,
 * copying that id onto the service intent.
 */
package com.lordelio.android.group.core.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.UploadIntentHelper;

/**
 * Restarts an upload by its id.
 */
public class RetryUploadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String uploadId = intent.getStringExtra("upload_id");
        // A missing or empty id is dropped silently, so no service start happens for it.
        if (!TextUtils.isEmpty(uploadId)) {
            Intent retryIntent = new Intent(context, UploadService.class);
            UploadIntentHelper.setUploadId(retryIntent, uploadId);
            context.startService(retryIntent);
        }
    }
}
