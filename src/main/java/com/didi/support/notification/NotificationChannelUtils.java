/*
 * Creates the app's five notification channels on demand on Android O and later and posts
 * notifications through one shared NotificationManager. Each getter creates its channel if needed
 * and then returns the fixed channel ID. Each create method first fetches the manager, then builds
 * the channel through NotificationChannelCreator and sets a static flag, so later calls in the
 * same process skip creation. isChannelBlocked and showNotification only work after some earlier
 * call has set the manager, since neither fetches it.
 */
package com.didi.support.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.didi.beatles.im.access.notify.NotificationChannelCreator;
import com.didi.beatles.im.access.notify.NotificationChannelInit;

/**
 * NotificationChannel相关工具类
 */
public class NotificationChannelUtils {
    //渠道ID
    public static final String newMessageChannelId = "notification_channel_new_message";//新消息通知渠道
    public static final String businessChannelId = "notification_channel_business";//业务通知渠道
    public static final String otherChannelId = "notification_channel_other";//其它通知渠道
    public static final String upgradeDownloadChannelId = "notification_channel_upgrade_download";//App在线升级通知渠道
    public static final String foregroundServiceChannelId = "notification_channel_foreground_service";//前台Service通知渠道

    /**
     * Held statically and shared by all methods; it stays null until initNotificationManager runs,
     * and it keeps the service obtained from whichever context is passed first.
     */
    public static NotificationManager notificationManager;
    public static boolean newMessageChannelCreated = false;//新消息通知渠道是否已经创建
    public static boolean businessChannelCreated = false;//业务通知渠道是否已经创建
    public static boolean otherChannelCreated = false;//其它通知渠道是否已经创建
    public static boolean upgradeDownloadChannelCreated = false;//App在线升级通知渠道是否已经创建
    public static boolean foregroundServiceChannelCreated = false;//前台Service通知渠道是否已经创建

    /**
     * Calling the getter rather than reading the constant makes sure, on Android O and later with
     * an available manager, that the channel exists before a notification is posted to it.
     */
    public static String getNewMessageChannelId(Context context) {
        createNewMessageChannel(context);
        return newMessageChannelId;
    }
    public static String getBusinessChannelId(Context context) {
        createBusinessChannel(context);
        return businessChannelId;
    }
    public static String getOtherChannelId(Context context) {
        createOtherChannel(context);
        return otherChannelId;
    }
    public static String getUpgradeDownloadChannelId(Context context) {
        createUpgradeDownloadChannel(context);
        return upgradeDownloadChannelId;
    }
    public static String getForegroundServiceChannelId(Context context) {
        createForegroundServiceChannel(context);
        return foregroundServiceChannelId;
    }

    //初始化通知渠道管理器
    public static void initNotificationManager(Context context) {
        // Only the first non-null lookup is kept; later calls with other contexts return without
        // touching the field.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }
    //创建业务通知渠道
    public static void createBusinessChannel(Context context) {
        initNotificationManager(context);
        // Below Android O the block is skipped and the flag stays false, so every call repeats
        // this check. The flag prevents repeated createNotificationChannel calls within one
        // process, not across restarts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !businessChannelCreated) {
            // NotificationChannelInit.init() runs before the channel is built, each time a channel
            // is first created in this process.
            NotificationChannelInit.init();
            String channelName = context.getString(R.string.support_notification_business);//渠道名称
            // High importance is used only for the business channel; the new message and upgrade
            // channels use the default level, and the foreground service and other channels use
            // low.
            int importance = NotificationManager.IMPORTANCE_HIGH;//渠道重要级
            NotificationChannel channel = NotificationChannelCreator.create(businessChannelId, channelName, importance);
            notificationManager.createNotificationChannel(channel);

            //标记channel已创建
            businessChannelCreated = true;
        }
    }
    //创建前台Service通知渠道
    public static void createForegroundServiceChannel(Context context) {
        initNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !foregroundServiceChannelCreated) {
            NotificationChannelInit.init();
            String channelName = context.getString(R.string.support_notification_foreground_service);//渠道名称
            int importance = NotificationManager.IMPORTANCE_LOW;//渠道重要级
            NotificationChannel channel = NotificationChannelCreator.create(foregroundServiceChannelId, channelName, importance);
            notificationManager.createNotificationChannel(channel);

            //标记channel已创建
            foregroundServiceChannelCreated = true;
        }
    }
    //创建新消息通知渠道
    public static void createNewMessageChannel(Context context) {
        initNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !newMessageChannelCreated) {
            NotificationChannelInit.init();
            String channelName = context.getString(R.string.support_notification_new_message);//渠道名称
            int importance = NotificationManager.IMPORTANCE_DEFAULT;//渠道重要级
            NotificationChannel channel = NotificationChannelCreator.create(newMessageChannelId, channelName, importance);
            notificationManager.createNotificationChannel(channel);

            //标记channel已创建
            newMessageChannelCreated = true;
        }
    }
    //创建其它通知渠道
    public static void createOtherChannel(Context context) {
        initNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !otherChannelCreated) {
            NotificationChannelInit.init();
            String channelName = context.getString(R.string.support_notification_other);//渠道名称
            int importance = NotificationManager.IMPORTANCE_LOW;//渠道重要级
            NotificationChannel channel = NotificationChannelCreator.create(otherChannelId, channelName, importance);
            notificationManager.createNotificationChannel(channel);

            //标记channel已创建
            otherChannelCreated = true;
        }
    }
    //创建App在线升级通知渠道
    public static void createUpgradeDownloadChannel(Context context) {
        initNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !upgradeDownloadChannelCreated) {
            NotificationChannelInit.init();
            String channelName = context.getString(R.string.support_notification_upgrade_download);//渠道名称
            int importance = NotificationManager.IMPORTANCE_DEFAULT;//渠道重要级
            NotificationChannel channel = NotificationChannelCreator.create(upgradeDownloadChannelId, channelName, importance);
            // Lights, vibration and sound are turned off before registration because Android fixes
            // these settings once the channel is created, and the app cannot change them
            // afterwards.
            channel.enableLights(false);//关闭通知指示灯
            channel.enableVibration(false);//关闭通知震动
            channel.setSound(null, null);//关闭通知铃声
            notificationManager.createNotificationChannel(channel);

            //标记channel已创建
            upgradeDownloadChannelCreated = true;
        }
    }

    /**
     * Returns true only when the system is Android O or later, the manager is set, the channel
     * exists and its importance is none. A channel that was never created, or a null manager,
     * yields false.
     */
    public static boolean isChannelBlocked(String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null != notificationManager) {
                NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
                return null != channel && channel.getImportance() == NotificationManager.IMPORTANCE_NONE;
            }
        }
        return false;
    }

    /**
     * Posts with the given ID, so a later call with the same ID replaces that notification. If no
     * create or init call has set the manager yet, the notification is silently dropped.
     */
    public static void showNotification(int id, Notification notification) {
        if (null != notificationManager) {
            notificationManager.notify(id, notification);
        }
    }
}
