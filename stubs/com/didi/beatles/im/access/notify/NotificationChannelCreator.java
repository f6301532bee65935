// Stand-in for the maker's IM SDK: builds a notification channel (Android O and later).
package com.didi.beatles.im.access.notify;

import android.app.NotificationChannel;

public class NotificationChannelCreator {

    public static NotificationChannel create(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
