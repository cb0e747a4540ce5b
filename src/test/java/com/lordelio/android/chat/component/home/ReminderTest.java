/*
 * Drives the home screen under Robolectric against a stub REST server and checks the reminder
 * alarms it schedules and where a tapped reminder leads. firstReminder waits for the three alarms,
 * checks their spacing, fires the first and returns the notification that results. tap replays the
 * notification's saved intent as a new activity. loginOpenedBy drains the activities started so
 * far, looking for the login screen. The one test checks the guest case, then registers and taps
 * the same notification again.
 */
package com.lordelio.android.chat.component.home;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.Services;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.auth.AuthActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import stubs.server.RestServer;
import unnamed.AppController;
import unnamed.AppCore;
import unnamed.AuthHelper;
import unnamed.HomePagerAdapter;

import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home screen schedules reminders after 26 hours, 3 and 7 days; one opens the groups tab, or login for a guest. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @BeforeClass
    public static void startServers() {
        // Runs once for the class, so every test in it shares one stub server.
        System.setProperty("api.base.url", RestServer.start());
    }

    /** Lets the first reminder's alarm go off and returns the notification its service shows. */
    private static Notification firstReminder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Waits for exactly three scheduled alarms; the first of them is taken as the 26-hour one.
        Services.runUntil(() -> alarms.getScheduledAlarms().size() == 3);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // The start time is recovered from the first alarm. If it fires at T, start is T minus 26
        // hours, so the next two asserts put the second alarm at T plus 46 hours and the third at
        // T plus 142 hours (3 and 7 days after start).
        long hour = 3600 * 1000L, start = scheduled.get(0).getTriggerAtMs() - 26 * hour;
        assertEquals(3 * 24 * hour, scheduled.get(1).getTriggerAtMs() - start);
        assertEquals(7 * 24 * hour, scheduled.get(2).getTriggerAtMs() - start);

        // Firing the first alarm lets its service post the notification; the wait ends once any
        // notification exists, and the first one is returned.
        alarms.fireAlarm(scheduled.get(0));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Services.runUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    /** Opens what a tap on the notification opens. */
    private static Activity tap(Notification reminder) throws Exception {
        Intent opened = shadowOf(reminder.contentIntent).getSavedIntent();
        // A reminder's tap intent carries tab=home_hot whatever screen it finally opens, for a
        // guest as for a signed-up user.
        assertEquals("home_hot", opened.getStringExtra("tab"));
        return launch(opened);
    }

    /** The login screen among the activities started so far (the start and sign-up open others), or null. */
    private static Intent loginOpenedBy(Activity activity) {
        // getNextStartedActivity pops each started intent in order, so this loop consumes them; a
        // later call sees only activities started after it.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (AuthActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** The app's statics outlive a test method, so the guest's case and the signed-up user's are one test. */
    @Test
    public void aReminderOpensTheGroupsTabOrLoginForAGuest() throws Exception {
        Activity first = launch(intentFor(""));
        // The guest session must hold an access token before the alarms are awaited.
        Services.runUntil(() -> AppCore.getDefaultInstance().getApiClient().getAccessToken() != null);
        Notification reminder = firstReminder();
        assertEquals("New posts are waiting for you", shadowOf(reminder).getContentText().toString());

        // As a guest, the tap opens the login screen with the type extra set to login.
        assertEquals("login", loginOpenedBy(tap(reminder)).getStringExtra("type"));

        // Registers through the first activity, so the same reminder can be tapped again while
        // signed in.
        new AuthHelper((BaseActivity) first).register("ann@example.org", "secret1", "Ann", null);
        Services.runUntil(() -> AppController.getInstance().getSettingsStore().isLoggedIn());
        Activity home = tap(reminder);
        // Signed in, the tap opens no login screen and the pager rests on the groups tab index.
        assertNull(loginOpenedBy(home));
        assertEquals(HomePagerAdapter.getGroupsTabIndex(), ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
    }
}
