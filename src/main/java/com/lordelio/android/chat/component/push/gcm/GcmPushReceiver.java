/*
 * Receives push broadcasts, initializes AppController with the receiving context, and hands each
 * non-null intent to PushNotificationService through the job-intent work queue; a null intent is
 * only reported as an unexpected state.
 */
package com.lordelio.android.chat.component.push.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.HackyFixedJobIntentService;

import com.lordelio.android.chat.component.push.PushNotificationService;

import unnamed.AppController;

public class GcmPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppController.getInstance().init2(context);

        if (intent == null) {
            AppController.getInstance().getOmSdk().logUnexpectedState("GcmPushReceiver", "onReceive null intent");
        } else {
            enqueueWork(context, intent);
        }
    }

    private void enqueueWork(Context context, Intent intent) {
        // The job id is the service class's hash code, so every push is queued under one id for
        // this service.
        HackyFixedJobIntentService.enqueueWork(context, PushNotificationService.class, PushNotificationService.class.hashCode(), intent);
    }
}
