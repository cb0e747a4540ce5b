/*
 * Turns each incoming intent's extras into one notification: a title, a message, optional icon
 * resource ids, a request code and an intent to open. IntentService runs onHandleIntent off the
 * main thread, one intent at a time.
 */
package com.evmevo.android.lib.reminder;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import android.support.v4.app.NotificationCompat;

public class ReminderService extends IntentService {

    public ReminderService() {
        // The no-argument constructor names the worker "reminder".
        super("reminder");
    }

    public ReminderService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // get title
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        // Missing icon extras default to -1, which the checks below treat as "no icon".
        int smallIconId = intent.getIntExtra("small_icon_id", -1);
        int largeIconId = intent.getIntExtra("large_icon_id", -1);
        // The request code, 1000 by default, serves as both the PendingIntent request code and the
        // notification id. A second reminder with the same code therefore replaces the first, and
        // FLAG_UPDATE_CURRENT refreshes the existing pending intent's extras.
        int fId = intent.getIntExtra("request_code", 1000);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setAutoCancel(true)
                        .setTicker(title)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(message));

        // Only positive ids are used, so the -1 default and a 0 both leave the icon unset.
        if (largeIconId > 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), largeIconId));
        }
        if (smallIconId > 0) {
            builder.setSmallIcon(smallIconId);
        }


        try {
            Intent handleIntent = intent.getParcelableExtra("handle_intent");
            // Nothing is posted without handle_intent. Any exception is logged and ends the call,
            // with no notification.
            if (handleIntent != null) {
                PendingIntent pendingIntent = PendingIntent.getActivity(this, fId, handleIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(fId, builder.build());
            }
        } catch (Exception e) {
            Log.e("ReminderService", "Failed to post reminder notification " + fId, e);
        }
    }
}
