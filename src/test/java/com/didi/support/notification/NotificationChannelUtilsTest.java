/*
 * Checks, against Robolectric's NotificationManager, that NotificationChannelUtils creates each
 * channel before handing out its id. The business channel is looked up by the returned id and must
 * carry its name and high importance. The upgrade channel must not vibrate, and a notification
 * posted through showNotification must be recorded under its id.
 */
package com.didi.support.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NotificationChannelUtilsTest {

    @Test
    public void channelIsMadeBeforeItsIdIsHandedOutAndNotificationsPostToIt() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);

        String id = NotificationChannelUtils.getBusinessChannelId(context);
        // Fetched straight after the id is returned; had the channel not been created, this lookup
        // would give null and the next line would fail.
        NotificationChannel channel = manager.getNotificationChannel(id);
        assertEquals("业务通知", channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertFalse(NotificationChannelUtils.isChannelBlocked(id));

        String upgrade = NotificationChannelUtils.getUpgradeDownloadChannelId(context);
        assertFalse(manager.getNotificationChannel(upgrade).shouldVibrate());

        // Id 7 is arbitrary; the shadow manager is then asked for a notification under that same
        // id.
        NotificationChannelUtils.showNotification(7, new Notification.Builder(context, id).build());
        assertTrue(Shadows.shadowOf(manager).getNotification(7) != null);
    }
}
