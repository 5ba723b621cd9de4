/*
 * A variant of AlarmService whose alarm goes to AlarmReceiver2 as a broadcast; the receiver starts
 * this service, and the inherited onStartCommand posts the same reminder under the same
 * notification id.
 */
package com.dorvivio.android.font.free;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dorvivio.android.font.free.receivers.AlarmReceiver2;

/**
 * Fired by the 15 minute alarm that BootReceiver sets, through AlarmReceiver2, which starts it. It
 * does AlarmService's work.
 */
public class AlarmService2 extends AlarmService {

    /** The broadcast to AlarmReceiver2 that this alarm fires. */
    public static PendingIntent getPendingIntent(Context context) {
        // These static methods hide AlarmService's rather than override them, so callers must name
        // AlarmService2; as a broadcast, this PendingIntent never matches AlarmService's service
        // one.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver2.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Whether this alarm's PendingIntent exists already. */
    public static boolean isAlarmSet(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver2.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
    }
}
