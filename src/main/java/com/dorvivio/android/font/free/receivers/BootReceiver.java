/*
 * Schedules two repeating alarms through AlarmManager, each only when its service reports that no
 * alarm is set yet. Both start times are read from the APP_PREFS store under "alarm" and "alarm2".
 * Each falls back to a time computed from now. The first alarm wakes the device and the second
 * does not.
 */
package com.dorvivio.android.font.free.receivers;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorvivio.android.font.free.AlarmService;
import com.dorvivio.android.font.free.AlarmService2;

import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver {
 
    @Override
    public void onReceive(Context context, Intent intent) {
        // Restore the alarms after a reboot
        SharedPreferences prefs;
        long ms;
        prefs = context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        
		// Skipping an existing alarm keeps a repeated broadcast from moving its start time.
		if (!AlarmService.isAlarmSet(context))
		{
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			   
			// Default next alarm is 5 days from now
			cal.add(Calendar.DATE, 5);
			// A stored time takes priority over the default. If the stored time is already past,
			// AlarmManager fires at once.
			ms = prefs.getLong("alarm", cal.getTimeInMillis());
	    		
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			
			// The repeat interval is 288000000 ms, which is 80 hours.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, ms, 288000000, AlarmService.getPendingIntent(context));	        
		}
		
		if (!AlarmService2.isAlarmSet(context))
		{
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			   
			// Default next alarm is 2 minutes from now
			cal.add(Calendar.MINUTE, 2);
			ms = prefs.getLong("alarm2", cal.getTimeInMillis());
	    		
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			
			// Plain RTC waits until the device is awake; it repeats every 15 minutes.
			alarmManager.setRepeating(AlarmManager.RTC, ms, AlarmManager.INTERVAL_FIFTEEN_MINUTES, AlarmService2.getPendingIntent(context));	        
		}
		
    }
}
