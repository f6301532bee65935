/*
 * Shows a bottom-anchored window listing navigation apps from
 * MapSettingNavUtils.getInstalledThirdNav and lets the user pick one before starting navigation.
 * onResume reloads that list into the MapSettingListView. The checked-change listener uses the
 * checked id as an index into mThirdNavList and stores that app's package name in
 * mSelectedNavPath, which enables or disables the start button. Pressing start saves the choice,
 * either per order when launched with is_out or into newMapSettingData, then broadcasts it through
 * LocalBroadcastManager, reports and finishes. Back broadcasts an invalid result, and a
 * BROAD_CAST_TAG broadcast or closeMapSettingWindowActivity closes the window.
 */
package com.didi.map.setting.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.sdk.fullscreen.FullscreenUtils;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Uses newMapSettingData, mSettingStorage, setWindowShow and getDriverID, which this class
 * inherits from MapSettingBaseActivity.
 */
public class MapSettingWindowActivity extends com.didi.map.setting.sdk.MapSettingBaseActivity {

    private static final String TAG = "MSWindowActivity ";

    private TextView mTitleView;
    private MapSettingListView mRadioGroup;
    /**
     * 导航开始按钮
     */
    private Button mBeginNavBtn;

    /**
     * Positions in this list match the radio group's checked ids, and onResume replaces the list
     * each time.
     */
    private List<MapSettingAppInfo> mThirdNavList;

    public static final String BROAD_CAST_SELECTED_TAG = "android.intent.action.SettingWindowSelectedBroadcastReceiver";
    public static final String BROAD_CAST_TAG = "android.intent.action.SettingWindowBroadcastReceiver";

    private boolean isCarPool = false;

    /**
     * An empty value means nothing is chosen and keeps the start button disabled; it survives
     * onResume, so a pick made before pausing is restored.
     */
    private String mSelectedNavPath = "";
    /**
     * Weak, static handle to the latest instance so closeMapSettingWindowActivity can finish it
     * from outside without keeping it alive.
     */
    private static WeakReference<Activity> sActivityRef;

    private void checkButtonStatus() {

        if (mBeginNavBtn != null) {
            // An empty selection disables the button and uses map_setting_btn_enable; a non-empty
            // one uses map_setting_btn_selected.
            mBeginNavBtn.setEnabled(!TextUtils.isEmpty(mSelectedNavPath));
            mBeginNavBtn.setClickable(!TextUtils.isEmpty(mSelectedNavPath));
            mBeginNavBtn.setBackgroundDrawable(getResources().getDrawable(
                    TextUtils.isEmpty(mSelectedNavPath) ? R.drawable.map_setting_btn_enable : R.drawable.map_setting_btn_selected));
        }
    }

    public static void closeMapSettingWindowActivity() {
        if (sActivityRef != null) {
            Activity activity = sActivityRef.get();
            if (activity != null) {
                activity.finish();
            }
            // Cleared even when the referent was already collected, so a second call does nothing.
            sActivityRef = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_setting_window_layout);
        MapSettingLog.log2sd(TAG, "onCreate: ");
        if (getIntent() != null) {
            isCarPool = getIntent().getBooleanExtra("is_car_pool", false);
            boolean fullscreen = getIntent().getBooleanExtra("fullscreen", false);
            if (fullscreen) {
                boolean isNeedDark = getIntent().getBooleanExtra("isHideNavigation", false);
                // On API 29 and above, Google and Samsung devices always get isNeedDark false,
                // whatever isHideNavigation says.
                if (Build.VERSION.SDK_INT > 28) {
                    String manufacturer = Build.MANUFACTURER;
                    if (manufacturer.equalsIgnoreCase("Google") || manufacturer.equalsIgnoreCase("Samsung")) {
                        isNeedDark = false;
                    }
                }
                FullscreenUtils.openFullScreenModel(this, isNeedDark);
                FullscreenUtils.cutoutUnderP(this);
            }
            isOut = getIntent().getBooleanExtra("is_out", false);
            tripStage = getIntent().getIntExtra("trip_stage", -1);
            // getStringExtra gives null when no "orderid" extra was put, as with the starters that
            // take no order id.
            orderId = getIntent().getStringExtra("orderid");
        }
        mRadioGroup = (MapSettingListView) findViewById(R.id.map_setting_window_view);
        mBeginNavBtn = (Button) findViewById(R.id.map_setting_begin_nav);

        mTitleView = (TextView) findViewById(R.id.map_setting_window_title_txt);
        String title = getResources().getString(R.string.map_setting_window_title);
        // Only external launches in trip stage 2 or 4 check a toggle; if toggle.a() returns true
        // and c() gives an experiment, its "wording" value, defaulting to "", replaces the title.
        if (isOut) {
            IToggle toggle = null;
            if (tripStage == 2) {//接驾
                toggle = Apollo.o("map_navi_pickup_setup_amap_change");
            } else if (tripStage == 4) {//送驾
                toggle = Apollo.o("map_navi_trip_setup_amap_change");
            }

            if (toggle != null && toggle.a()) {
                IExperiment experiment = toggle.c();
                if (experiment != null) {
                    title = experiment.b("wording", "");
                }
            }
        }
        mTitleView.setText(title);
        // Captures the saved nav type and opening time, which report later uses as
        // navi_type_before and the residence time.
        lastSelectedPath = newMapSettingData.naviType;
        lastTime = System.currentTimeMillis();

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id of -1 means the check was cleared, and ids at or past the list size are
                // ignored; with three apps, id 3 leaves the selection unchanged.
                if (checkedId == -1) {
                    mSelectedNavPath = "";
                    checkButtonStatus();
                } else if (checkedId >= mThirdNavList.size()) {
                    return;
                } else {
                    // Set false on a real pick; onResume recomputes it.
                    mRadioGroup.isNeedClearCheck = false;
                    MapSettingAppInfo info = mThirdNavList.get(checkedId);
                    if (info != null) {
                        mSelectedNavPath = info.pkgName;
                    }
                    checkButtonStatus();
                }
            }
        });

        mBeginNavBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapSettingLog.log2sd(TAG, "onClick: " + mSelectedNavPath);
                // External launches store the path with the order id and broadcast is_order true.
                // Otherwise naviType is updated unless isCarPoolLow, and is_order is false.
                if (isOut) {
                    mSettingStorage.setNavPathForOrder(mSelectedNavPath);
                    mSettingStorage.setNavPathOrderId(orderId);
                    sendSettingWindowBroadcast(true, true);
                } else {
                    if (!isCarPoolLow()) {
                        newMapSettingData.naviType = mSelectedNavPath;
                    }
                    sendSettingWindowBroadcast(true, false);
                }
                // Reported before finish so the residence time covers the whole visit.
                report();
                finish();
            }
        });

        findViewById(R.id.map_setting_window_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(BROAD_CAST_TAG));
        setWindowShow(true);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Bottom gravity, full width and content height make the window a sheet along the screen's
        // bottom edge.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度持平
        window.setAttributes(layoutParams);
        sActivityRef = new WeakReference<>(this);
    }


    private boolean isCarPoolLow() {
        // True only when the "carpool_auto_navi_switcher" toggle's a() returns true and the window
        // was started with is_car_pool; the toggle is read first either way.
        if (Apollo.o("carpool_auto_navi_switcher").a() && isCarPool) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The close button routes here too, so dismissing always broadcasts isValid false, with
        // the current selection still in "path".
        setWindowShow(false);
        sendSettingWindowBroadcast(false, false);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The start button and the receiver also exit through here. overridePendingTransition
        // comes after super.finish so the out_to_down animation plays on exit.
        setWindowShow(false);
        super.finish();
        overridePendingTransition(0, R.anim.out_to_down);
    }

    private void sendSettingWindowBroadcast(boolean isValid, boolean isOrder) {
        MapSettingLog.log2sd(TAG, "sendSettingWindowBroadcast: ");
        final Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(BROAD_CAST_SELECTED_TAG);
        broadcastIntent.putExtra("isValid", isValid);
        broadcastIntent.putExtra("is_order", isOrder);
        // Receivers read the keys isValid, is_order and path; path is the current selection even
        // when isValid is false.
        broadcastIntent.putExtra("path", mSelectedNavPath);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits this receiver to BROAD_CAST_TAG; this check compares the
            // action ignoring case.
            if (intent == null || !intent.getAction().equalsIgnoreCase(BROAD_CAST_TAG)) {
                return;
            }

            finish();
        }
    };

    String orderId = "";
    private boolean isOut = false;

    private int tripStage = -1;

    /**
     * 外部调用 启动设置窗口
     */
    public static void startMapSettingWindowActivity(FragmentActivity mAct, int tripstage) {
        // Marks the launch as external with no car pool and no fullscreen, so onCreate reads a
        // trip stage but gets no order id.
        try {
            Intent intent = new Intent(mAct, MapSettingWindowActivity.class);
            intent.putExtra("is_car_pool", false);
            intent.putExtra("is_out", true);
            intent.putExtra("trip_stage", tripstage);
            intent.putExtra("fullscreen", false);
            mAct.startActivity(intent);
        } catch (Exception e) {
            // Only the exception's cause is logged, which prints "null" when there is none.
            MapSettingLog.log2sd(TAG, "--------start exception:" + String.valueOf(e.getCause()));
        }

    }

    /**
     * Leaves out is_out, so the window runs in its internal mode; isHideStatusBar travels as the
     * "isHideNavigation" extra.
     */
    public static void startMapSettingWindowActivity(FragmentActivity mAct, boolean isCarPool, boolean isFullScreen, boolean isHideStatusBar) {
        try {
            Intent intent = new Intent(mAct, MapSettingWindowActivity.class);
            intent.putExtra("is_car_pool", isCarPool);
            intent.putExtra("fullscreen", isFullScreen);
            intent.putExtra("isHideNavigation", isHideStatusBar);
            mAct.startActivity(intent);
        } catch (Exception e) {
            MapSettingLog.log2sd(TAG, "--------start exception:" + String.valueOf(e.getCause()));
        }
    }

    /**
     * Same as the trip-stage starter, plus the order id that is later saved with the chosen path.
     */
    public static void startMapSettingWindowActivity(FragmentActivity mAct, int tripstage, String orderid) {
        try {
            Intent intent = new Intent(mAct, MapSettingWindowActivity.class);
            intent.putExtra("is_car_pool", false);
            intent.putExtra("is_out", true);
            intent.putExtra("trip_stage", tripstage);
            intent.putExtra("fullscreen", false);
            intent.putExtra("orderid", orderid);
            mAct.startActivity(intent);
        } catch (Exception e) {
            MapSettingLog.log2sd(TAG, "--------start exception:" + String.valueOf(e.getCause()));
        }
    }

    @Override
    public void onDestroy() {
        // Receiver removal comes after super.onDestroy; setWindowShow(false) runs again even when
        // finish already called it.
        setWindowShow(false);
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    private long lastTime;
    private String lastSelectedPath = "";

    @Override
    public void onResume() {
        super.onResume();
        // The list is queried again on each resume, so apps added or removed while paused show up;
        // the old list is cleared first.
        if (mThirdNavList != null) {
            mThirdNavList.clear();
        }
        mThirdNavList = MapSettingNavUtils.getInstalledThirdNav(this);
        if (isOut) {
            // External launches preselect "local"; otherwise the current pick wins over the saved
            // naviType, so with a saved "com.baidu.navi" and no pick, that package is preselected.
            mRadioGroup.initListData(mThirdNavList, "local", true);
        } else {
            mRadioGroup.initListData(mThirdNavList,
                    TextUtils.isEmpty(mSelectedNavPath) ? newMapSettingData.naviType : mSelectedNavPath, true);
        }
        // True when either the saved nav type or the current pick is non-empty.
        mRadioGroup.isNeedClearCheck = !TextUtils.isEmpty(newMapSettingData.naviType) || !TextUtils.isEmpty(mSelectedNavPath);
        checkButtonStatus();
    }


    /**
     * Before and after paths go through getReportNavPath; residence time is milliseconds since
     * onCreate.
     */
    private void report() {
        MapSettingOmega.add("map_d_localnavi_navitype_components_setup")
                .add("driver_id", getDriverID())
                .add("navi_type_before", getReportNavPath(lastSelectedPath))
                .add("navi_type_after", getReportNavPath(mSelectedNavPath))
                .add("navi_type_transform", isChangeLocal(mSelectedNavPath) ? "1" : "0")
                .add("navi_type_residencetime", String.valueOf(System.currentTimeMillis() - lastTime))
                .report();
    }

    /**
     * Same fields as report under a different event name, plus page "component".
     */
    private void reportForce() {
        MapSettingOmega.add("map_d_localnavi_navitype_transform")
                .add("driver_id", getDriverID())
                .add("navi_type_before", getReportNavPath(lastSelectedPath))
                .add("navi_type_after", getReportNavPath(mSelectedNavPath))
                .add("navi_type_transform", isChangeLocal(mSelectedNavPath) ? "1" : "0")
                .add("page", "component")
                .add("navi_type_residencetime", String.valueOf(System.currentTimeMillis() - lastTime))
                .report();
    }

    private boolean isChangeLocal(String pkg) {
        // Only a move to "local" from something else counts: "com.baidu.BaiduMap" to "local" gives
        // true, and "local" to "local" gives false.
        if (!lastSelectedPath.equalsIgnoreCase("local") && pkg.equalsIgnoreCase("local")) {
            return true;
        }
        return false;
    }

    private String getReportNavPath(String pkg) {
        // Matching is exact and case-sensitive, and any other value, including "", maps to
        // "unknown"; for example "com.baidu.navi" gives "baidunavi".
        switch (pkg) {
            case "local":
                return "nativemap";
            case "com.autonavi.minimap":
                return "gaodemap";
            case "com.baidu.BaiduMap":
                return "baidumap";
            case "com.autonavi.xmgd.navigator":
                return "gaodenavi";
            case "com.baidu.navi":
                return "baidunavi";
            default:
                return "unknown";
        }
    }
}
