/*
 * Robolectric tests for scheduled notifications and alarms. StartNotify passes texts and delays to
 * NotifyService through an Intent, which the test replays into a built service before waiting for
 * the timers to post via Notify. ClearNotify must cancel what was posted and stop the service.
 * AddReceiver and setReminder must set and cancel AlarmManager alarms.
 */
package com.drarelia.warship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    /**
     * Hands the intent that StartNotify started NotifyService with to a new service, as Android would.
     */
    static ServiceController<NotifyService> startedService(MainActivity activity) {
        // getNextStartedService takes the Intent off Robolectric's queue, so each call sees the
        // next start.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(NotifyService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) delivers that Intent with start id 1, as Android's first start would.
        return Robolectric.buildService(NotifyService.class, started).create().startCommand(0, 1);
    }

    static ShadowNotificationManager notifications(MainActivity activity) {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void startNotifyPostsEachTextWhenItsTimeComes() throws Exception {
        MainActivity activity = Start.launch();
        activity.StartNotify("", "");
        // Empty texts and delays start no service at all.
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());

        activity.StartNotify("replaced", "1");
        ServiceController<NotifyService> service = startedService(activity);
        // Texts and delays are split on the U+25CF circle and paired by position, so A gets delay
        // 0 and B gets delay 1.
        activity.StartNotify("A\u25CFB", "0\u25CF1");
        // The newer Intent goes to the running service with start id 2. The final list must hold
        // only A and B, so the earlier "replaced" text is dropped.
        service.withIntent(shadowOf(activity.getApplication()).getNextStartedService()).startCommand(0, 2);
        // Timers post on their own threads. The test therefore polls every 50 ms, for at most 5000
        // ms, until two notifications exist.
        for (int waited = 0; notifications(activity).size() < 2 && waited < 5000; waited += 50) {
            Thread.sleep(50);
        }
        List<String> texts = new ArrayList<>();
        for (Notification notification : notifications(activity).getAllNotifications()) {
            // Every title is the app label, "Warship".
            assertEquals("Warship", notification.extras.getString(Notification.EXTRA_TITLE));
            texts.add(notification.extras.getString(Notification.EXTRA_TEXT));
        }
        assertEquals(List.of("A", "B"), texts);
        service.destroy();
    }

    @Test
    public void clearNotifyCancelsNotificationsAndStopsTheTimers() throws Exception {
        MainActivity activity = Start.launch();
        activity.StartNotify("later", "1");
        ServiceController<NotifyService> service = startedService(activity);
        MainActivity.Notify("now");
        activity.ClearNotify();
        // ClearNotify cancels the notification that Notify just posted.
        assertEquals(0, notifications(activity).size());
        Intent stopped = shadowOf(activity.getApplication()).getNextStoppedService();
        assertEquals(NotifyService.class.getName(), stopped.getComponent().getClassName());
        service.destroy();
        // The wait runs past the "later" text's delay; no notification may appear, which shows its
        // timer was stopped.
        Thread.sleep(1500);
        assertEquals(0, notifications(activity).size());
    }

    @Test
    public void alarmsAreSetCancelledAndReachAlarmReceiver() throws Throwable {
        MainActivity activity = Start.launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        activity.AddReceiver("come back");
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        // AddReceiver sets an ELAPSED_REALTIME_WAKEUP alarm exactly 60000 ms after the current
        // elapsed realtime.
        assertEquals(SystemClock.elapsedRealtime() + 60000, alarm.triggerAtTime);
        String printed = Start.printed(() -> {
            // Firing the alarm and idling the main looper delivers it to the receiver, whose log
            // line printed captures.
            alarms.fireAlarm(alarm);
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertTrue(printed.contains("99999get alarm recievier...."));

        long now = System.currentTimeMillis();
        activity.setReminder(true);
        ScheduledAlarm reminder = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, reminder.type);
        // setReminder(true) sets an RTC wakeup about 600000 ms from now. The 1000 ms slack covers
        // wall-clock time passing between the two reads.
        assertTrue(Math.abs(reminder.triggerAtTime - now - 600000) < 1000);
        activity.setReminder(false);
        // setReminder(false) cancels the reminder, leaving no alarm scheduled.
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
