/*
 * Posts a reminder notification each time its alarm fires, then stops itself. The static
 * getPendingIntent and isAlarmSet build the same PendingIntent, with request code 0 and an intent
 * for this class, so the code that schedules the alarm can check whether it already exists before
 * creating it. onStartCommand makes the channel where the platform needs one, builds a
 * notification whose tap opens the font list, posts it under a fixed id and stops that start.
 */
package com.dorvivio.android.font.free;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Fired by the 80 hour alarm that BootReceiver sets: reminds the user of the fonts with a
 * notification that opens the font list.
 */
public class AlarmService extends Service {
    /**
     * Every reminder uses this one channel; creating a channel whose id already exists doesn't add
     * a second one.
     */
    private static final String CHANNEL_ID = "reminders";

    /**
     * A fixed id means a new reminder replaces one that is still shown instead of stacking beside
     * it.
     */
    private static final int NOTIFICATION_ID = 1;

    /** The service intent that this alarm fires. */
    public static PendingIntent getPendingIntent(Context context) {
        // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent, replacing its extras, and
        // a mutability flag is required from API 31 on.
        return PendingIntent.getService(context, 0, new Intent(context, AlarmService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Whether this alarm's PendingIntent exists already. */
    public static boolean isAlarmSet(Context context) {
        // FLAG_NO_CREATE returns null instead of creating, so this only probes; it matches
        // getPendingIntent's because the request code and intent are equal.
        return PendingIntent.getService(context, 0, new Intent(context, AlarmService.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Tapping opens the font list, and setAutoCancel below removes the notification on that
        // tap.
        PendingIntent open = PendingIntent.getActivity(this, 0, SampleActivity_.intent(this).get(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.reminder))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
        // Stops only if no later start has arrived, because startId must be the latest one.
        stopSelf(startId);
        // If the process is killed the service isn't restarted; the next alarm starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
