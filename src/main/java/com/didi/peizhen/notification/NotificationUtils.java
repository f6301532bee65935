/*
 * build makes sure the shared channel exists, then returns an auto-cancelling notification on it.
 * showNotification posts that notification through the application context under the caller's id.
 * Posting again with the same id replaces the earlier notification.
 */
package com.didi.peizhen.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.didi.peizhen.base.BaseApplication;

/**
 * Builds and posts the app's notifications on its one high-importance channel.
 */
public class NotificationUtils {

    /**
     * Every notification uses this channel, so the channel's settings apply to all of them.
     */
    public static final String CHANNEL_ID = "pz_high";

    public static Notification build(Context context, int smallIcon, String title, String text,
                                     Bitmap largeIcon, PendingIntent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on. The channel is created once and named after the
        // title of the first notification built, and later titles do not rename it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH));
        }
        // The ticker repeats the text. Auto-cancel removes the notification once its content
        // intent is tapped.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setLargeIcon(largeIcon)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build();
    }

    public static void showNotification(int id, int smallIcon, String title, String text, Bitmap largeIcon,
                                        PendingIntent intent) {
        Context context = BaseApplication.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id chooses which notification to replace. A new id adds another notification.
        manager.notify(id, build(context, smallIcon, title, text, largeIcon, intent));
    }
}
