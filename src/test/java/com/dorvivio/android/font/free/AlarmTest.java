/*
 * Checks the two alarms that a boot broadcast schedules and the reminder that the frequent one
 * leads to, through Robolectric's shadows of AlarmManager, the started services and
 * NotificationManager.
 */
package com.dorvivio.android.font.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorvivio.android.font.free.receivers.AlarmReceiver2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The boot receiver runs on the main looper, so the looper is idled before the scheduled
     * alarms are read.
     */
    private List<ScheduledAlarm> bootAndListAlarms() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void bootSetsEachAlarmOnce() {
        // A saved time one minute ahead must be used as is for the reminder's first trigger.
        long stored = System.currentTimeMillis() + 60000;
        app.getSharedPreferences("APP_PREFS", 0).edit().putLong("alarm", stored).apply();
        long before = System.currentTimeMillis();

        List<ScheduledAlarm> alarms = bootAndListAlarms();

        assertEquals(2, alarms.size());
        // The shadow's list order isn't relied on; the two alarms are told apart by their type.
        ScheduledAlarm reminder = alarms.get(alarms.get(0).getType() == AlarmManager.RTC_WAKEUP ? 0 : 1);
        ScheduledAlarm frequent = alarms.get(alarms.get(0).getType() == AlarmManager.RTC_WAKEUP ? 1 : 0);
        assertEquals(AlarmManager.RTC_WAKEUP, reminder.getType());
        assertEquals(stored, reminder.getTriggerAtMs());
        // 288000000 ms is 80 hours, 80 × 3600 × 1000.
        assertEquals(288000000, reminder.getIntervalMs());
        assertEquals(AlarmService.class.getName(), shadowOf(reminder.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(AlarmManager.RTC, frequent.getType());
        // The frequent alarm starts 120000 ms, two minutes, after boot; the bounds use the clock
        // read before and after the broadcast.
        assertTrue(frequent.getTriggerAtMs() >= before + 120000 && frequent.getTriggerAtMs() <= System.currentTimeMillis() + 120000);
        // 900000 ms is 15 minutes.
        assertEquals(900000, frequent.getIntervalMs());
        assertEquals(AlarmReceiver2.class.getName(), shadowOf(frequent.operation).getSavedIntent().getComponent().getClassName());

        // A second boot must replace both alarms rather than add two more, because AlarmManager
        // keeps one alarm per matching PendingIntent.
        assertEquals(2, bootAndListAlarms().size());
    }

    @Test
    public void alarmStartsItsServiceWhichRemindsOfTheFontList() {
        // Calls the receiver directly, which must start AlarmService2.
        new AlarmReceiver2().onReceive(app, new Intent());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService2.class.getName(), started.getComponent().getClassName());

        // Runs onStartCommand as the system would, with start id 1.
        Robolectric.buildService(AlarmService2.class, started).create().startCommand(0, 1);

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.reminder), shadowOf(posted.get(0)).getContentText());
        // Tapping the reminder must open the font list.
        assertEquals(SampleActivity_.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
