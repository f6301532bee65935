/*
 * Bottom-anchored, full-width activity that shows one of two layouts chosen by the btOpen extra.
 * When btOpen is true, it shows a confirmation whose single button closes it. When btOpen is
 * false, it shows a prompt with two buttons. Both buttons report a click event carrying the
 * driverId and then close the activity, and one of them first opens the system Bluetooth settings.
 * startRecordLocationActivity packs those extras and starts the activity.
 */
package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class MapSettingRecordLocationActivity extends FragmentActivity {
    private boolean btOpen = false;

    /**
     * Does nothing for a null context; otherwise it passes btOpen and driverId as extras.
     */
    public static void startRecordLocationActivity(Context context, boolean btOpen, String driverId) {
        if (context != null) {
            Intent intent = new Intent(context, MapSettingRecordLocationActivity.class);
            intent.putExtra("btOpen", btOpen);
            intent.putExtra("driverId", driverId);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //为Activity增加SYSTEM_UI_FLAG_LIGHT_STATUS_BAR，状态栏使用深色图标
        int uiFlag =  getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(uiFlag);
        Intent intent = getIntent();
        if (intent != null) {
            btOpen = intent.getBooleanExtra("btOpen", false);
            // Declared final so the click listeners can capture it; it is null when the extra is
            // missing.
            final String driverId = intent.getStringExtra("driverId");
            if (btOpen) {
                setContentView(R.layout.map_setting_record_location_confirm_layout);
                findViewById(R.id.map_setting_recorder_location_known).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

            } else {
                setContentView(R.layout.map_setting_record_location_jumpto_bt_setting);
                findViewById(R.id.map_setting_notset_temp).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // click 0 records the dismiss choice; the other button reports click 1.
                        MapSettingOmega.add("pub_map_navi_jvshi_bluet_ck").add("click", 0)
                                .add("driverid", driverId).report();
                        finish();
                    }
                });
                findViewById(R.id.map_setting_need_set).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the system Bluetooth settings screen, then reports and closes this
                        // one.
                        startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
                        MapSettingOmega.add("pub_map_navi_jvshi_bluet_ck").add("click", 1)
                                .add("driverid", driverId).report();
                        finish();
                    }
                });
            }
        } else {
            // With no intent nothing is inflated and the activity closes, though the window
            // attributes below are still applied.
            finish();
        }

        // Pins the window to the bottom at full width and content height, fully opaque.
        Window window = getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.BOTTOM;
        windowLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowLayoutParams.alpha = 1f;
        window.setAttributes(windowLayoutParams);
    }
}
