/*
 * Schedules reminder alarms with AlarmManager. Each alarm starts ReminderService with a wrapped
 * intent, a title, a message, icon ids and its request code as extras. Every scheduleReminders
 * call first cancels the alarms in each slot it will use. It then computes a start time and sets
 * one alarm per trigger offset, either once or repeating. Request codes come from the caller's
 * reqCodes when given, and otherwise from the array index. A static time override lets
 * getCurrentTimeMillis report a fixed time, which moves the start time to that time of day.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evmevo.android.lib.reminder.ReminderService;

public class ReminderScheduler {

    /**
     * -1 means no override. Passing -1 to setTimeOverride clears it.
     */
    private static long timeOverride = -1;

    public static void setTimeOverride(long timeOverride) {
        ReminderScheduler.timeOverride = timeOverride;
    }

    /**
     * This always returns true, so the scheduling branch always runs after the cancels.
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * Get system current time, or the override if one is set
     */
    public static long getCurrentTimeMillis() {
        if (timeOverride == -1) {
            return System.currentTimeMillis();
        } else {
            return timeOverride;
        }
    }

    private static void scheduleReminders(Context context, String intentParamKey, Intent intent,
            long[] triggerAtMillis, String title, String message, int smallIconId, int largeIconId,
            int[] reqCodes, boolean isRepeating) {

        if (reqCodes != null) {
            // Each offset needs its own request code. This check runs before the null-context
            // check, so mismatched arrays throw even when the context is null.
            if (triggerAtMillis.length != reqCodes.length) {
                throw new IllegalArgumentException("long[] times length should match with int[] reqCodes length");
            }
        }

        if (context == null) {
            return;
        }

        boolean enabled = isEnabled();

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // cancel existing alarms always
        for (int i = 0, c = triggerAtMillis.length; i < c; i++) {
            // Without reqCodes, the indexes 0 to n-1 act as request codes. Cancelling matches a
            // ReminderService pending intent by request code, because intent matching ignores
            // extras.
            if (reqCodes == null) {
                cancelAlarm(context, am, i);
            } else {
                cancelAlarm(context, am, reqCodes[i]);
            }
        }

        // schedule if reminders were opted in
        if (enabled) {

            // Trigger times are offsets from the time of day of getCurrentTimeMillis(),
            // taken within the next 24 hours from now.
            long systemTime = System.currentTimeMillis();
            // One day in milliseconds: 86,400,000.
            long rate = 24 * 60 * 60 * 1000;

            // Difference between both times of day
            long diff = (getCurrentTimeMillis() % rate) - (systemTime % rate);

            // Both remainders are times of day in UTC. Example: now is 10:00 and the override is
            // at 08:00, so diff is -2 h and the start is today 08:00. The check below moves it to
            // tomorrow 08:00. Without an override, diff is 0 and the start is now.
            long schedulingStartTime = systemTime + diff;

            // A time of day already passed today moves to the next day
            if (diff < 0) {
                schedulingStartTime = schedulingStartTime + rate;
            }

            for (int i = 0, c = triggerAtMillis.length; i < c; i++) {
                if (reqCodes == null) {
                    if (!isRepeating) {
                        // Each offset is added to the start. Example: 3,600,000 fires one hour
                        // after the start.
                        long newTriggerAtMillis = schedulingStartTime + triggerAtMillis[i];
                        scheduleOneTimeAlarm(context, am, newTriggerAtMillis, i, intentParamKey, intent, title, message, smallIconId, largeIconId);
                    } else {
                        long newTriggerAtMillis = schedulingStartTime + triggerAtMillis[i];
                        // The same offset is also passed as the repeat interval, so an offset of
                        // one hour repeats about hourly after its first trigger.
                        scheduleRepeatingAlarm(context, am, newTriggerAtMillis, triggerAtMillis[i], i, intentParamKey, intent, title, message, smallIconId, largeIconId);
                    }
                } else {
                    if (!isRepeating) {
                        long newTriggerAtMillis = schedulingStartTime + triggerAtMillis[i];
                        scheduleOneTimeAlarm(context, am, newTriggerAtMillis, reqCodes[i], intentParamKey, intent, title, message, smallIconId, largeIconId);
                    } else {
                        long newTriggerAtMillis = schedulingStartTime + triggerAtMillis[i];
                        scheduleRepeatingAlarm(context, am, newTriggerAtMillis, triggerAtMillis[i], reqCodes[i], intentParamKey, intent, title, message, smallIconId, largeIconId);
                    }
                }
            }
        }
    }

    public static void scheduleReminders(Context context, String intentParamKey, Intent intent,
                                         long[] triggerAtMillis, String title, String message,
                                         int smallIconId, int largeIconId, int[] reqCodes) {
        // Uses the caller's request codes and schedules one-time alarms.
        scheduleReminders(context, intentParamKey, intent, triggerAtMillis, title, message, smallIconId, largeIconId, reqCodes, false);
    }

    public static void scheduleReminders(Context context, String intentParamKey, Intent intent,
                                            long[] triggerAtMillis, String title, String message,
                                            int smallIconId, int largeIconId) {
        // Uses array indexes as request codes and schedules one-time alarms.
        scheduleReminders(context, intentParamKey, intent, triggerAtMillis, title, message, smallIconId, largeIconId, null, false);
    }

    public static void cancelAlarm(Context context, int reqCode) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        cancelAlarm(context, am, reqCode);
    }

    public static void cancelNotification(Context context, int notifyId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes a notification that is already shown, by its id. It does not affect pending
        // alarms.
        manager.cancel(notifyId);
    }

    private static void cancelAlarm(Context context, AlarmManager am, int reqCode) {
        Intent fireIntent = new Intent(context, ReminderService.class);
        // The pending intent only has to match the scheduled one by component and request code for
        // the cancel to take effect.
        PendingIntent pendingIntent = PendingIntent.getService(context, reqCode, fireIntent, 0);
        am.cancel(pendingIntent);
    }

    private static void scheduleOneTimeAlarm(Context context, AlarmManager am, long triggerAtMillis, int reqCode,
            String intentParamKey, Intent intent, String title, String message, int smallIconId,
            int largeIconId) {

        if (intentParamKey != null) {
            // This changes the caller's own intent, and with several offsets the same intent
            // receives the extra again each time.
            intent.putExtra(intentParamKey, true);
        }
        Intent fireIntent = new Intent(context, ReminderService.class);
        fireIntent.putExtra("handle_intent", intent);
        fireIntent.putExtra("title", title);
        fireIntent.putExtra("message", message);
        fireIntent.putExtra("small_icon_id", smallIconId);
        fireIntent.putExtra("large_icon_id", largeIconId);
        fireIntent.putExtra("request_code", reqCode);
        // FLAG_CANCEL_CURRENT replaces any pending intent with this request code, so the new
        // extras take effect. RTC uses wall-clock time and does not wake the device.
        PendingIntent pendingIntent = PendingIntent.getService(context, reqCode, fireIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        am.set(AlarmManager.RTC, triggerAtMillis, pendingIntent);
    }

    private static void scheduleRepeatingAlarm(Context context, AlarmManager am, long triggerAtMillis,
                                            long recurringMillis, int reqCode, String intentParamKey,
                                            Intent intent, String title, String message,
                                            int smallIconId, int largeIconId) {

        if (intentParamKey != null) {
            intent.putExtra(intentParamKey, true);
        }
        Intent fireIntent = new Intent(context, ReminderService.class);
        fireIntent.putExtra("handle_intent", intent);
        fireIntent.putExtra("title", title);
        fireIntent.putExtra("message", message);
        fireIntent.putExtra("small_icon_id", smallIconId);
        fireIntent.putExtra("large_icon_id", largeIconId);
        fireIntent.putExtra("request_code", reqCode);
        PendingIntent pendingIntent = PendingIntent.getService(context, reqCode, fireIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Inexact repeating lets the system batch alarms, so the first trigger and later repeats
        // may drift from the exact times.
        am.setInexactRepeating(AlarmManager.RTC, triggerAtMillis, recurringMillis, pendingIntent);
    }
}
