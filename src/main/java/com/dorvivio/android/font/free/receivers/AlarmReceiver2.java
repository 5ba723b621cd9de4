/*
 * On each broadcast it receives, starts AlarmService2 with a new explicit intent that carries
 * nothing over from the incoming one.
 */
package com.dorvivio.android.font.free.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvivio.android.font.free.AlarmService2;

/**
 * AlarmReceiver called upon receiving a broadcasted alarm.
 */
public class AlarmReceiver2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent msgIntent = new Intent(context, AlarmService2.class);
        context.startService(msgIntent);

    }
}
