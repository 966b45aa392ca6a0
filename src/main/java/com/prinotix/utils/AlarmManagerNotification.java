/*
 * setAlarm and cancelAlarm reach the system AlarmManager through one helper that builds a
 * broadcast PendingIntent from the favourite id, so a later cancel with the same id matches what
 * setAlarm registered. When the alarm fires, the system delivers the broadcast to AlarmReceiver.
 * It reads the id back from the extra and posts a notification under that id, which opens the
 * app's launch screen when tapped.
 */
package com.prinotix.utils;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

/**
 * Reminders of favourite agenda items: one alarm per favourite id, which shows a notification
 * when it goes off.
 */
public class AlarmManagerNotification {

    private static final String EXTRA_ID = "id";

    private Context context;

    public AlarmManagerNotification(Context context) {
        this.context = context;
    }

    /**
     * Schedules the reminder timeRemain ms from now; a time that is not ahead sets no alarm.
     */
    public void setAlarm(Context context, int id, long timeRemain) {
        if (timeRemain <= 0) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock time and wakes the device, so a timeRemain of 60000 fires
        // about one minute after this call. Calling set again for the same id first cancels the
        // earlier alarm for that PendingIntent, and the system may deliver inexactly.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeRemain, pendingIntent(context, id));
    }

    public void cancelAlarm(Context context, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = pendingIntent(context, id);
        // This removes the scheduled alarm. Cancelling the PendingIntent next also drops the
        // system's record of it, so the next set builds a new one.
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    private static PendingIntent pendingIntent(Context context, int id) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(EXTRA_ID, id);
        // The id is the request code, so each favourite gets its own PendingIntent. Intents that
        // differ only in extras count as equal, so without distinct codes all ids would share one.
        // FLAG_UPDATE_CURRENT rewrites the extra on an existing match, and FLAG_IMMUTABLE keeps
        // the Intent from being altered by whoever holds it.
        return PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This is 0 if the extra is missing. The id is both the notification id and the
            // request code below, so a second alarm with the same id replaces the earlier
            // notification.
            int id = intent.getIntExtra(EXTRA_ID, 0);
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(android.R.drawable.ic_popup_reminder);
            builder.setContentTitle("Agenda reminder");
            builder.setContentText("A session in your favourites starts soon");
            builder.setAutoCancel(true);
            // getLaunchIntentForPackage returns null when the package has no launcher activity,
            // and then tapping the notification opens nothing.
            if (launch != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_IMMUTABLE));
            }
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(id, builder.build());
        }
    }
}
