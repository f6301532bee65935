/*
 * Concrete quick-settings popup that uses the standard layout, wires the close text to back,
 * colours labels by day/night and checked state, and opens MapSettingNavigationActivity for all
 * settings. It keeps a weak reference to the latest instance so that static code can close it
 * without holding the activity alive.
 */
package com.didi.map.setting.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public class MapQuickSettingWindowActivity extends BaseQuickSettingWindowActivity{

    private static final String TAG = "MapQuickSettingWindowAc";
    /**
     * Set in initViews and cleared by closeMapQuickSettingWindowActivity.
     */
    private static WeakReference<Activity> sActivityRef;

    //直接拉起Activity
    public static void startMapQuickSettingWindowActivity(FragmentActivity activity, boolean isNight, String tag, boolean fullscreen, boolean isHideNavigation) {
        // Any exception from building or starting the intent is swallowed, so the caller gets no
        // signal of failure.
        try {
            Intent intent = new Intent(activity, MapQuickSettingWindowActivity.class);
            intent.putExtra("is_night", isNight);
            intent.putExtra("tag", tag);
            intent.putExtra("fullscreen", fullscreen);
            intent.putExtra("isHideNavigation", isHideNavigation);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Finishes the last-created instance if it still exists and drops the reference either way; it
     * does nothing when no instance is recorded.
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

    @Override
    public int getResLayout() {
        return R.layout.map_quick_setting_window_layout;
    }

    @Override
    public void initViews() {
        super.initViews();

        findViewById(R.id.map_quick_setting_window_close_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each new instance overwrites the reference, so only the most recent popup can be closed
        // statically.
        sActivityRef = new WeakReference<>(this);
    }

    @Override
    public void updateTextColor(TextView view, boolean isNight, boolean isCheck) {
        if (isNight) {
            if(isCheck)
                view.setTextColor(getResources().getColor(R.color.map_quick_setting_text_select_color_night));
            else
                view.setTextColor(getResources().getColor(R.color.map_quick_setting_text_color_night));
        } else {
            if(isCheck)
                view.setTextColor(getResources().getColor(R.color.map_quick_setting_text_select_color_day));
            else
                view.setTextColor(getResources().getColor(R.color.map_quick_setting_text_color_day));
        }
    }

    @Override
    public void startAllSettingActivity() {
        MapSettingNavigationActivity.startMapSettingActivity(this, tag);
    }
}
