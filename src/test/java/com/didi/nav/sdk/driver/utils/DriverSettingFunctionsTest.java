/*
 * Drives the bridge between the map settings screen and a running navigation. A recording
 * presenter and a map are registered through DriverSettingFunctions. Then a setting is toggled on
 * the real MapSettingNavigationActivity, and saved settings are announced by local broadcast. The
 * test checks that the map and presenter follow the settings, that nothing arrives after
 * unregistering, and that the quick-settings launch carries the expected extras.
 */
package com.didi.nav.sdk.driver.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.map.setting.sdk.MapSettingNavigationActivity;
import com.didi.map.setting.sdk.R;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriverSettingFunctionsTest {

    /** Records what the settings bridge asks of the navigation screen. */
    public static class Presenter implements DiDiNavigationContract.INavigationPresenter {
        /**
         * Each entry is a method's short label plus its argument, compared as literal strings
         * below, so changing an entry's wording breaks the assertions.
         */
        public final List<String> calls = new ArrayList<>();

        /**
         * Always reports a navigation in progress.
         */
        public boolean isNavigating() { return true; }
        public void onWindowSettingChanged() { calls.add("window"); }
        public void refreshTrafficBreviary() { calls.add("refresh"); }
        public void setMjonavEnabled(boolean enabled) { calls.add("mjo " + enabled); }
        public void setNGVoicePlayMode(int ttsType) { calls.add("tts " + ttsType); }
        public void setNightMode(boolean night) { calls.add("night " + night); }
        public void setRealDayNight(boolean night) { calls.add("real " + night); }
        public void setTrafficBreviary(boolean show) { calls.add("breviary " + show); }
        public void setViewMode(NavigationAdapter.ViewMode mode) { calls.add("view " + mode); }
        public void setVoiceAssistEnabled(boolean enabled) { calls.add("assist " + enabled); }
        public void setVoiceOpen(boolean open) { calls.add("voice " + open); }
        public void onReportClick() { calls.add("report"); }
        public void onTrafficIconClick(com.didi.map.core.element.MapTrafficIcon icon) { calls.add("traffic icon"); }
        public void onPayBtnClick(String url) { }
        public void onMainSideBtnClick(Integer onSideType) { }
        public void onBridgeBtnClick(Integer onBridgeVal) { }
        public void onZoomBtnClick(int zoomType) { }
        public void onVoiceAssistBtnClick() { }
        public void onQuickSettingBtnClick() { }
        public void onMjoClick() { }
        public void onLaneViewClick() { }
        public boolean isBigViewShowing() { return false; }
        public boolean continueShowBigView(String source) { return false; }
        public void showBigView(boolean show, String source) { }
        public boolean isNavEndShowing() { return false; }
        public void showNavEnd(boolean show, String source) { }
        public com.didi.navi.outer.navigation.TrafficCauseInfo getTrafficCauseInfo() { return null; }
        public void onCloseClick() { calls.add("close"); }
        public void onNavCardClick() { calls.add("card"); }
        public void onIllegalParkingClick() { calls.add("illegal"); }
        public void onCrossBigViewClick(boolean show, String source) { calls.add("cross " + show); }
        public void onNavEndBigViewClick(boolean show, String source) { calls.add("end " + show); }
        public void onRetryClick() { calls.add("retry"); }
        public float getDrivedDistance() { return 0; }
        public boolean isLoading() { return false; }
        public void onDynamicRouteConfirm(String from) { calls.add("route confirm " + from); }
        public void onDynamicRouteCancel(String from) { calls.add("route cancel " + from); }
        public void onRoadYawHidden() { calls.add("yaw hidden"); }
        public void onRoadYawResult(boolean isPass) { calls.add("yaw " + isPass); }
    }

    @Test
    public void settingsChangedOnTheSettingsScreenReachTheNavigation() {
        // A fully set-up host activity is needed both for receiver registration and for building
        // the MapView.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DidiMap map = new MapView(host).getMap();
        Presenter presenter = new Presenter();
        // The presenter and map receive the settings changes from here on.
        DriverSettingFunctions.registerSettingReceiver(host, presenter, map, true, true);
        MapSettingManager settings = MapSettingManager.getInstance(host);
        // The map starts from the saved traffic setting, so the single click below must leave it
        // at the opposite value.
        boolean traffic = settings.getRouteTrafficStatus();
        map.setTrafficEnabled(traffic);

        ActivityController<MapSettingNavigationActivity> screen = Robolectric.buildActivity(MapSettingNavigationActivity.class,
                new Intent(host, MapSettingNavigationActivity.class)).setup();
        // Clicks the traffic toggle on the real settings screen.
        screen.get().findViewById(R.id.map_setting_open_traffic).performClick();
        // Runs the work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is taken through its whole teardown, and the looper is idled again, before
        // the map's traffic state is checked.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!traffic, map.isTrafficEnabled());

        // The broadcasts carry only a tag, so what the presenter receives must come from these
        // saved values. Here night mode 3 leads to "night true" and direction 2 to "view
        // FULL_3D_NORTH".
        settings.saveMapNightModeStatus(3);
        settings.saveNavigationDirection(2);
        for (String tag : new String[]{"night", "direction"}) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(host).sendBroadcast(
                    new Intent("android.intent.action.SettingDirectionReceiver").putExtra("setting_nav_tag", tag));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The failure message prints the whole call log.
        assertTrue(presenter.calls.toString(), presenter.calls.contains("night true"));
        assertTrue(presenter.calls.contains("view FULL_3D_NORTH"));

        // Clearing the log after unregistering means any entry recorded below could only come from
        // the broadcast sent after this point.
        DriverSettingFunctions.unregisterSettingReceiver(host);
        presenter.calls.clear();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(host).sendBroadcast(
                new Intent("android.intent.action.SettingDirectionReceiver").putExtra("setting_nav_tag", "night"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(presenter.calls.isEmpty());

        // The launched intent must carry the entrance, order id and stage passed here, the fixed
        // tag "trip_fastsetting", and is_night false.
        DriverSettingFunctions.startQuickSettingWindow(host, false, "send_off", "navigating", true, "o9", 300);
        // Robolectric records the intent instead of starting the activity.
        Intent quick = shadowOf(host).getNextStartedActivity();
        assertEquals("trip_fastsetting", quick.getStringExtra("tag"));
        assertEquals("navigating", quick.getStringExtra("entrance"));
        assertEquals("o9", quick.getStringExtra("order_id"));
        assertEquals(300, quick.getIntExtra("order_stage", -1));
        // The default of true in this read means a missing extra fails the assertion.
        assertFalse(quick.getBooleanExtra("is_night", true));
    }
}
