/*
 * Hosts the driver's quick-settings window and lets outside code open or close it. The static
 * start method packs its arguments into Intent extras under fixed keys and launches this activity.
 * Once the base class has built the views, initViews wires the close text to back navigation and
 * records this instance in a static weak reference. The static close method later finishes that
 * instance through the reference. The link to the full settings page maps the entrance value to a
 * refer string before launching.
 */
package com.didi.map.setting.sdk.driver;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.MapSettingNavigationActivity;
import com.didi.map.setting.sdk.R;

import java.lang.ref.WeakReference;

public class MapDriverQuickSettingWindowActivity extends BaseDriverQuickSettingWindowActivity {

    private static final String TAG = "MapDriverQuickSettingWA";
    /**
     * Holds the most recent instance whose initViews ran, so the static close method can reach it
     * without keeping a finished activity alive.
     */
    private static WeakReference<Activity> sActivityRef;

    /**
     * Does nothing when no window was opened; otherwise it finishes the live instance if one
     * exists and clears the reference either way.
     */
    public static void closeMapQuickSettingWindowActivity() {
        if (sActivityRef != null) {
            Activity activity = sActivityRef.get();
            if (activity != null) {
                activity.finish();
            }
            sActivityRef = null;
        }
    }

    /**
     * Any exception thrown while building or starting the intent is swallowed, so a failed launch
     * gives no signal to the caller.
     */
    public static void startMapDriverQuickSettingWindowActivity(FragmentActivity context, boolean isNightMode, String source, boolean fullscreen, boolean isHideNavigation, String enter, String orderId, int orderStage) {
        try {
            Intent intent = new Intent(context, MapDriverQuickSettingWindowActivity.class);
            intent.putExtra("is_night", isNightMode);
            intent.putExtra("tag", source);
            intent.putExtra("fullscreen", fullscreen);
            intent.putExtra("isHideNavigation", isHideNavigation);
            intent.putExtra("entrance", enter);
            intent.putExtra("order_id", orderId);
            intent.putExtra("order_stage", orderStage);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public int getResLayout() {
        return R.layout.activity_map_driver_quick_setting_window;
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.map_quick_setting_window_close_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close text reuses back handling, so it closes the window the same way the
                // system back key does.
                onBackPressed();
            }
        });
        // Set after super.initViews so the reference is only recorded once the view setup has run.
        sActivityRef = new WeakReference<>(this);
    }

    @Override
    public void startAllSettingActivity() {
        // refer: nav_shezhi 导航快捷设置，hotMap 热力图快捷设置，其余为 other
        String referStr;
        // Example: an entrance of nav_kuaijie sends refer nav_shezhi, and a null or unknown
        // entrance falls through to other.
        if (TextUtils.equals(entrance, "nav_kuaijie")) {
            referStr = "nav_shezhi";
        } else if (TextUtils.equals(entrance, "hotMap_kuaijie")) {
            referStr = "hotMap";
        } else {
            referStr = "other";
        }
        MapSettingNavigationActivity.startMapSettingActivity(MapDriverQuickSettingWindowActivity.this, referStr, orderId, orderStage);
    }
}
