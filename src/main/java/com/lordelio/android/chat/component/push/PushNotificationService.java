/*
 * Processes queued push intents: onCreate initializes AppController and builds a
 * NotificationController, and onHandleWork logs every extra, then forwards the intent to that
 * controller when it carries a non-empty "t" extra and a "ct" extra other than "1". The service
 * lifecycle runs onCreate before any work is handled, so the controller field is set by the time
 * onHandleWork uses it.
 */
package com.lordelio.android.chat.component.push;

import android.content.Intent;
import android.support.v4.app.HackyFixedJobIntentService;
import android.text.TextUtils;
import android.util.Log;

import unnamed.AppController;
import unnamed.NotificationController;

/**
 * Work-queue service that receives push intents from GcmPushReceiver and passes the ones that
 * qualify to NotificationController.
 */
public class PushNotificationService extends HackyFixedJobIntentService {
    /**
     * Created once per service instance in onCreate and reused for every intent handled
     * afterwards.
     */
    private NotificationController pushMessageHandler;

    @Override
    public void onCreate() {
        Log.d("PushNotificationService", "PushNotificationService/onCreate()");
        super.onCreate();
        AppController.getInstance().init2(getApplicationContext());
        pushMessageHandler = new NotificationController(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        Log.d("PushNotificationService", "PushNotificationService/onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onHandleWork(Intent intent) {
        Log.d("PushNotificationService", "onStartCommand " + intent);


        // Extras are read with getStringExtra, so a value that is not a String is logged as null.
        if (intent != null && intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Log.d("PushNotificationService", "key=" + key + " value=" + intent.getStringExtra(key));
            }
        }

        if (intent != null) {

            String t = intent.getStringExtra("t");
            String ct = intent.getStringExtra("ct");

            Log.d("PushNotificationService", "t:" + t + " ct:" + ct + " ~" + intent.getStringExtra("t"));

            // Worked cases: t="abc" with ct missing or "0" is forwarded; ct="1" is dropped
            // whatever t holds; a missing or empty t is dropped.
            if (!TextUtils.equals(ct, "1")) {
                if (!TextUtils.isEmpty(t)) {
                    pushMessageHandler.handleIntent(intent);
                }
            }
        }
    }
}
