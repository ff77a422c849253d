/*
 * Two entry points share REQUEST_CODE and this receiver class. App code calls setAlarm, which
 * registers a repeating broadcast with AlarmManager; the system later calls onReceive, which
 * builds and posts the notification. onReceive checks the opt-in when the alarm is delivered, so a
 * user who opts out gets no notification even though the alarm stays scheduled. The notification
 * reuses the prompt layout with its buttons hidden.
 */
package com.sydador.android.util.notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.sydador.android.presentation.view.activity.SplashActivity;
import com.sydador.android.util.Log;
import com.sydador.android.util.PrefUtils;
import com.tocaboca.sydador.R;

import java.util.Calendar;

/**
 * A daily reminder. setAlarm schedules this receiver once a day; onReceive shows the reminder
 * notification, if the user opted in at the notification prompt, and a tap on it opens the app.
 */
public class SampleAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = "SampleAlarmReceiver";
    private static final String CHANNEL_ID = "daily_reminder";
    private static final int NOTIFICATION_ID = 1;
    private static final int REQUEST_CODE = 0;
    // Local hour of day at which the reminder fires.
    private static final int REMINDER_HOUR = 17;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver is not injected, so it builds its own PrefUtils over the default preferences
        // and sees only values written to that file.
        PrefUtils prefUtils = new PrefUtils(PreferenceManager.getDefaultSharedPreferences(context));
        if (!prefUtils.isDisplayNotification()) {
            Log.info(TAG, "Notifications not opted in");
            return;
        }

        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8.0 onward. Creating a channel whose id already exists keeps
        // the user's settings for it, so this can run on every delivery.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        // The prompt layout shows its image; its yes/no buttons belong to the in-app prompt only.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        views.setImageViewResource(R.id.notification_bg, R.drawable.pushnote_prompt);
        views.setViewVisibility(R.id.notification_yes, View.GONE);
        views.setViewVisibility(R.id.notification_no, View.GONE);

        Intent openApp = new Intent(context, SplashActivity.class);
        openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT reuses the one PendingIntent for this request code, and newer
        // Android versions require a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent contentIntent = PendingIntent.getActivity(context, REQUEST_CODE, openApp,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setCustomContentView(views)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        // The fixed id makes each day's reminder replace the one before instead of stacking.
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Schedules the receiver every day at REMINDER_HOUR, starting with the next such hour. Calling
     * it again replaces the earlier schedule.
     */
    public void setAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SampleAlarmReceiver.class);
        // The intent and request code are the same on every call, so this matches the existing
        // PendingIntent and the AlarmManager entry is replaced.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, REMINDER_HOUR);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: called at 17:30, today's 17:00 has passed, so the first alarm is tomorrow at
        // 17:00; called at 16:59, it is today. A call at exactly 17:00:00.000 also moves a day.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // The alarm is inexact, so the system may shift delivery to batch it with others and the
        // reminder can come somewhat after 17:00. RTC_WAKEUP wakes the device for it.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent);
        Log.info(TAG, "Daily alarm set from " + calendar.getTime());
    }
}
