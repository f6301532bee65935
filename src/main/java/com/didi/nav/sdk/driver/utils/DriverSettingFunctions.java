/*
 * Static helpers that connect the map settings windows to a running navigation session. Launching
 * a window marks it as shown in MapSettingManager. Changes made there come back as local
 * broadcasts whose "setting_nav_tag" extra names the stored setting to reread and push into the
 * navigation presenter or the map. A separate NaviSelectReceiver waits for the window's selection
 * broadcast, posts an OpenNavEvent on the default EventBus when the result is valid, and then
 * unregisters itself. Both receivers live in static fields, and the unregister methods read them
 * from there.
 */
package com.didi.nav.sdk.driver.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.map.setting.sdk.MapSettingWindowActivity;
import com.didi.map.setting.sdk.driver.MapDriverQuickSettingWindowActivity;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.data.DiDiTtsText;
import com.didi.nav.sdk.common.daynight.DayNightManager;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.tts.TtsPlayer;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapNavApollo;
import com.didi.nav.sdk.driver.data.eventbus.OpenNavEvent;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import org.greenrobot.eventbus.EventBus;

public class DriverSettingFunctions {
    public static final String TAG = "DriverSettingFunctions";

    /**
     * Set to true when the quick setting window is launched; nothing in this class sets it back to
     * false.
     */
    public static boolean quickSettingShowing = false;   //quickSetting window is showed

    /**
     * Holds the receiver built by registerSettingReceiverWithListener so that
     * unregisterSettingReceiver can remove it later.
     */
    public static BroadcastReceiver settingReceiver;
    /**
     * Holds the latest selection receiver; each show method unregisters the previous one before
     * replacing it.
     */
    public static NaviSelectReceiver selectReceiver;
    
    /**
     * Maps a page key to the tag the quick setting window expects, e.g. "send_off" gives
     * "trip_fastsetting". An unknown page gives an empty string. A null page throws
     * NullPointerException, because a switch on a String calls hashCode on it.
     */
    public static String toFastSettingTag(String page) {
        switch (page) {
            case "pick_up":
                return "pickup_fastsetting";
            case "send_off":
                return "trip_fastsetting";
            case "heat":
                return "hot_fastsetting";
            default:
                return "";
        }
    }

    /**
     * Sets the flag, reports the show event and marks the window as shown before launching it. The
     * context must be a FragmentActivity or the cast throws ClassCastException.
     */
    public static void startQuickSettingWindow(Context context, boolean hasFullView,
                                               String page, String navigationState, boolean beginNav,
                                               String orderId, int height) {
        quickSettingShowing = true;
        DriverOmegaReport.reportQuickSettingShow(navigationState, page);
        MapSettingManager settingManager = MapSettingManager.getInstance(context);
        settingManager.setWindowShow(true);
        String fastSettingTag = toFastSettingTag(page);
        MapDriverQuickSettingWindowActivity.startMapDriverQuickSettingWindowActivity((FragmentActivity) context, hasFullView, fastSettingTag, MapNavApollo.getSettingWindowOption(), beginNav, navigationState, orderId, height);
    }

    /**
     * Reads the stored night mode: 1 follows DayNightManager at the last known location, 2 forces
     * day and 3 forces night. Mode 1 with no known location, and any other stored value, returns
     * false.
     */
    public static boolean isNightMode(Context context) {
        boolean bSettingNightMode = false;
        MapSettingManager manager = MapSettingManager.getInstance(context);
        int nightMode = manager.getMapNightModeStatus();
        switch (nightMode) {
            case 1:
                DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
                LatLng point = null;
                if (location != null) {
                    point = new LatLng(location.getLatitude(), location.getLongitude());
                }
                if (point != null) {
                    bSettingNightMode = DayNightManager.isNight(point);
                }
                break;
            case 2:
                bSettingNightMode = false;
                break;
            case 3:
                bSettingNightMode = true;
                break;
        }
        return bSettingNightMode;
    }

    /**
     * Passes a null listener, so voice_assist changes reach only the presenter.
     */
    public static void registerSettingReceiver(Context context, DiDiNavigationContract.INavigationPresenter navPresenter, DidiMap didiMap, boolean needSyncMuteVoice, boolean isFullMode) {
        registerSettingReceiverWithListener(context, navPresenter, didiMap, needSyncMuteVoice, isFullMode, null);
    }

    /**
     * Builds a receiver that captures the presenter, map, flags and listener. It is registered
     * with LocalBroadcastManager for the settings action, so only in-process broadcasts reach it.
     * Each handled tag rereads its value from MapSettingManager rather than from the intent, so
     * the setting must be saved before the broadcast is sent.
     */
    public static void registerSettingReceiverWithListener(Context context, final DiDiNavigationContract.INavigationPresenter navPresenter, final DidiMap didiMap, final boolean needSyncMuteVoice, final boolean isFullMode, final onSettingsChangedListener listener) {
        settingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean mute;
                String tab;
                // Intents with no action or a different action are ignored; the comparison ignores
                // case.
                if (intent != null && !TextUtils.isEmpty(intent.getAction())
                        && intent.getAction().equalsIgnoreCase("android.intent.action.SettingDirectionReceiver")) {
                    if (!TextUtils.isEmpty(intent.getStringExtra("setting_nav_tag"))) {
                        tab = intent.getStringExtra("setting_nav_tag");
                        // A missing or empty tag, or a tag not listed below, does nothing.
                        switch (tab) {
                            case "direction":
                                // Direction changes apply only during active navigation; otherwise
                                // the broadcast is dropped, not deferred.
                                if (navPresenter == null || !navPresenter.isNavigating()) {
                                    return;
                                }
                                int direct = MapSettingManager.getInstance(context).getNavigationDirection();
                                // Direction 1 selects FULL_3D and every other value selects
                                // FULL_3D_NORTH. The guide case below tests for 2 instead, so a
                                // stored 0 gives FULL_3D_NORTH here but FULL_3D there.
                                if (direct == 1) {
                                    navPresenter.setViewMode(NavigationAdapter.ViewMode.FULL_3D);
                                } else {
                                    navPresenter.setViewMode(NavigationAdapter.ViewMode.FULL_3D_NORTH);
                                }
                                break;
                            case "guide":
                                if (navPresenter == null || !navPresenter.isNavigating()) {
                                    return;
                                }
                                // The global guide-line status is copied only when the receiver
                                // was registered outside full mode; the view mode is reset in both
                                // cases.
                                if (!isFullMode) {
                                    NavigationGlobal.setGuideLineStatus(MapSettingManager.getInstance(context).getGuideLineStatus());
                                }
                                int bearing = MapSettingManager.getInstance(context).getNavigationDirection();
                                if (bearing == 2) {
                                    navPresenter.setViewMode(NavigationAdapter.ViewMode.FULL_3D_NORTH);
                                } else {
                                    navPresenter.setViewMode(NavigationAdapter.ViewMode.FULL_3D);
                                }
                                break;
                            case "night":
                                // applyNightMode returns early on a null presenter, so this case
                                // is the only one besides direction and guide that tolerates a
                                // null presenter.
                                DriverSettingFunctions.applyNightMode(context, navPresenter);
                                break;
                            // From here on, each case calls navPresenter or didiMap directly, so a
                            // null passed at registration throws NullPointerException when that
                            // tag arrives.
                            case "mjonav":
                                boolean openNav = MapSettingManager.getInstance(context).getIsAllowMjonav();
                                navPresenter.setMjonavEnabled(openNav);
                                break;
                            case "traffic":
                                boolean openTraffic = MapSettingManager.getInstance(context).getRouteTrafficStatus();
                                didiMap.setTrafficEnabled(openTraffic);
                                break;
                            case "window":
                                navPresenter.onWindowSettingChanged();
                                break;
                            case "voice_assist":
                                boolean isAllowVoiceAssist = MapSettingManager.getInstance(context).getIsAllowVoiceAssist();
                                // When needSyncMuteVoice is false the new value is read but
                                // neither the listener nor the presenter hears of it. When it is
                                // true, the listener is told before the presenter.
                                if (needSyncMuteVoice) {
                                    if (listener != null) {
                                        listener.onVoiceAssistChanged(isAllowVoiceAssist);
                                    }

                                    navPresenter.setVoiceAssistEnabled(isAllowVoiceAssist);
                                }
                                break;
                            case "voice":
                                String from = intent.getStringExtra("from");

                                // The variable named mute holds the stored nav voice flag and is
                                // passed straight to setVoiceOpen, so true opens voice and plays
                                // the "open voice" prompt.
                                mute = MapSettingManager.getInstance(context).getNavVoice();
                                navPresenter.setVoiceOpen(mute);
                                // 仅快捷设置窗口触发时播报
                                if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase("quick")) {
                                    if (mute == true) {
                                        TtsPlayer.play(new DiDiTtsText(context.getResources().getString(R.string.nav_open_voice_tts)));
                                    } else {
                                        TtsPlayer.play(new DiDiTtsText(context.getResources().getString(R.string.nav_close_voice_tts)));
                                    }
                                }
                                break;
                            case "tts_broadcast_type":
                                // from 来源 quick
                                String fromTTSType = intent.getStringExtra("from");
                                // 获取语音播报类型
                                int ttsType = MapSettingManager.getInstance(context).getNavTTSBroadcastTypeWithId();

                                MR2Log.info(TAG, "receive tts type: " + ttsType + ", from: " + fromTTSType);
                                // Type 2 yields false: setVoiceOpen(false) is called and the play
                                // mode is left unchanged. For example, ttsType 0 gives true, so
                                // play mode 0 is set and voice is opened.
                                mute = (2 != ttsType);
                                if (mute) {
                                    navPresenter.setNGVoicePlayMode(ttsType);
                                }
                                navPresenter.setVoiceOpen(mute);

                                // 仅快捷设置窗口触发时播报
                                if (!TextUtils.isEmpty(fromTTSType) && fromTTSType.equalsIgnoreCase("quick")) {
                                    // The spoken confirmation covers types 1, 0 and 2 only; any
                                    // other type changes settings silently.
                                    switch (ttsType) {
                                        case 1:
                                            TtsPlayer.play(new DiDiTtsText(context.getResources().getString(R.string.nav_open_voice_brief)));
                                            break;
                                        case 0:
                                            TtsPlayer.play(new DiDiTtsText(context.getResources().getString(R.string.nav_open_voice_detail)));
                                            break;
                                        case 2:
                                            TtsPlayer.play(new DiDiTtsText(context.getResources().getString(R.string.nav_close_voice_tts)));
                                            break;
                                    }
                                }
                                break;
                            case "traffic_breviary":
                                // The presenter receives the new flag first, then redraws from it.
                                boolean breviary = MapSettingManager.getInstance(context).getTrafficBreviary();
                                navPresenter.setTrafficBreviary(breviary);
                                navPresenter.refreshTrafficBreviary();
                                break;
                        }
                    }
                }
            }
        };
        // 通过AndroidX 里面的LocalBroadcastManager注册本地广播
        LocalBroadcastManager.getInstance(context).registerReceiver(settingReceiver, new IntentFilter("android.intent.action.SettingDirectionReceiver"));
    }

    /**
     * Drops any earlier selection receiver so that only one listens at a time. The new receiver is
     * registered before the window starts, so a selection made right away is not missed. The
     * context must be a FragmentActivity.
     */
    public static void showSelectWindow(Context context, String page, boolean beginNav, int height) {
        unregisterSelectReceiver(context);
        selectReceiver = new NaviSelectReceiver(page, beginNav);

        MapSettingManager.getInstance(context).setWindowShow(true);
        LocalBroadcastManager.getInstance(context).registerReceiver(selectReceiver, new IntentFilter("android.intent.action.SettingWindowSelectedBroadcastReceiver"));
        MapSettingWindowActivity.startMapSettingWindowActivity((FragmentActivity) context, height, page);
    }

    /**
     * Same sequence as showSelectWindow, but it opens the full settings window with the remote
     * option and the driver mode flag instead of a height and page.
     */
    public static void showMapSettingWindow(Context context, String page, boolean beginNav, boolean driverMapSettingMode) {
        unregisterSelectReceiver(context);
        selectReceiver = new NaviSelectReceiver(page, beginNav);

        MapSettingManager.getInstance(context).setWindowShow(true);
        LocalBroadcastManager.getInstance(context).registerReceiver(selectReceiver, new IntentFilter("android.intent.action.SettingWindowSelectedBroadcastReceiver"));
        MapSettingWindowActivity.startMapSettingWindowActivity((FragmentActivity) context, driverMapSettingMode, MapNavApollo.getSettingWindowOption(), true);
    }

    /**
     * Updates only the presenter's real day/night state from the last known location; with no
     * location, nothing changes.
     */
    public static void updateDayNight(Context context, DiDiNavigationContract.INavigationPresenter navPresenter) {
        DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
        LatLng startPoint = null;
        if (location != null) {
            startPoint = new LatLng(location.getLatitude(), location.getLongitude());
        }
        if (startPoint != null) {
            navPresenter.setRealDayNight(DayNightManager.isNight(startPoint));
        }
    }

    /**
     * Clearing the field makes a second call a no-op.
     */
    public static void unregisterSettingReceiver(Context context) {
        if (settingReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(settingReceiver);
            settingReceiver = null;
        }
    }

    /**
     * The field is not cleared. The receiver may already have unregistered itself after a
     * broadcast, and LocalBroadcastManager simply returns for a receiver it no longer holds. A
     * null context skips the call.
     */
    public static void unregisterSelectReceiver(Context context) {
        if (context != null) {
            if (selectReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(selectReceiver);
            }
        }
    }

    /**
     * Does two separate steps: the real day/night state always follows the location, while the
     * displayed night mode follows the stored setting (1 location-based, 2 day, 3 night). In mode
     * 1 with no known location, neither value changes.
     */
    public static void applyNightMode(Context context, DiDiNavigationContract.INavigationPresenter navPresenter) {
        if (navPresenter == null) {
            return;
        }
        DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
        LatLng startPoint = null;
        if (location != null) {
            startPoint = new LatLng(location.getLatitude(), location.getLongitude());
        }
        if (startPoint != null) {
            navPresenter.setRealDayNight(DayNightManager.isNight(startPoint));
        }

        MapSettingManager manager = MapSettingManager.getInstance(context);
        int nightMode = manager.getMapNightModeStatus();
        switch (nightMode) {
            case 1:
                if (startPoint != null) {
                    navPresenter.setNightMode(DayNightManager.isNight(startPoint));
                }
                break;
            case 2:
                navPresenter.setNightMode(false);
                break;
            case 3:
                navPresenter.setNightMode(true);
                break;
        }
    }
    
    /**
     * Lets a caller mirror voice-assist changes; it is notified only when needSyncMuteVoice is
     * true.
     */
    public interface onSettingsChangedListener {
        void onVoiceAssistChanged(boolean isAllowVoiceAssist);
    }

    /**
     * One-shot receiver that remembers the page and beginNav from when its window opened and turns
     * a valid selection into an OpenNavEvent.
     */
    public static class NaviSelectReceiver extends BroadcastReceiver {
        public String page;
        public boolean beginNav;
        
        public NaviSelectReceiver(String page, boolean beginNav) {
            this.page = page;
            this.beginNav = beginNav;
        }
        
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null || !intent.getAction().equalsIgnoreCase("android.intent.action.SettingWindowSelectedBroadcastReceiver")) {
                return;
            }
            // A missing "isValid" extra counts as false. An invalid or cancelled selection posts
            // nothing but still unregisters the receiver below.
            boolean isValid = intent.getBooleanExtra("isValid", false);
            if (isValid) {
                String path = intent.getStringExtra("path");
                // The event carries the beginNav captured at launch and the "path" extra, which
                // may be null if the sender omitted it.
                OpenNavEvent event = new OpenNavEvent(beginNav);
                event.setPath(path);
                EventBus.getDefault().post(event);
                DriverOmegaReport.reportSettingWindowSelected(page, context);
            }
            // The receiver unregisters itself after its first matching broadcast, so a window must
            // be reopened through a show method to listen again.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(NaviSelectReceiver.this);
        }
    }
}
