package com.didi.peizhen.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.didi.peizhen.R;
import com.didi.peizhen.notification.NotificationUtils;
import com.didi.peizhen.ui.activity.MainActivity;

/**
 * A foreground service that keeps the app's process, and so its location updates, alive while
 * the driver works; its notification leads back to the main screen.
 */
public class KeepAliveService extends Service {

    public static final int NOTIFICATION_ID = 100001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent open = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        startForeground(NOTIFICATION_ID, NotificationUtils.build(this, R.mipmap.ic_launcher,
                getString(R.string.app_name), getString(R.string.keep_alive_running), null, pendingIntent));
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
