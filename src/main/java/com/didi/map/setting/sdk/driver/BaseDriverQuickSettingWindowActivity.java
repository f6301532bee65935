/*
 * Shows a bottom-anchored quick-settings panel with three segmented switches for map direction,
 * navigation voice and traffic display. onCreate reads the launch extras and records the current
 * setting values. It then builds and themes the switches, arms an 8-second auto-dismiss, and
 * registers a local receiver that can close the panel. Each switch click writes the new value into
 * newMapSettingData or mSettingStorage, reports an event through MapSettingOmega, broadcasts which
 * setting changed, and finishes. gotoAllSettings is set only by the full-settings entry, and it
 * decides on every close path whether setWindowShow(false) and the slide-down exit animation run.
 */
package com.didi.map.setting.sdk.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.sdk.fullscreen.FullscreenUtils;
import com.didi.map.setting.sdk.MapSettingBaseActivity;
import com.didi.map.setting.sdk.MapSettingLog;
import com.didi.map.setting.sdk.MapSettingOmega;
import com.didi.map.setting.sdk.R;
import com.didi.map.setting.sdk.widget.SegmentedControlWidget.SegmentedControlItem;
import com.didi.map.setting.sdk.widget.SegmentedControlWidget.SegmentedControlView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDriverQuickSettingWindowActivity extends MapSettingBaseActivity {
    private static final String TAG = "BaseDriverQuickSetting";

    /**
     * Value of the "setting_nav_tag" extra in the close broadcast, so listeners can tell a panel
     * close from a setting change.
     */
    public static final String BROAD_CAST_CLOSE_QUICK_SETTING_DIALOG = "close_quick_setting_dialog";
    /**
     * Action of every broadcast this panel sends; the "setting_nav_tag" extra names the event:
     * "direction", "tts_broadcast_type", "traffic" or the close tag above.
     */
    public static final String BROAD_CAST_NAV_SETTING_TAG = "android.intent.action.SettingDirectionReceiver";
    /**
     * The only action the receiver is registered for; any local broadcast with this action closes
     * the panel.
     */
    public static final String BROAD_CAST_TAG = "android.intent.action.SettingWindowBroadcastReceiver";
    /**
     * Boolean extra in the close broadcast; it is true only when the panel closed because the user
     * opened the full settings screen.
     */
    public static final String INTENT_KEY_GO_TO_ALL_SETTING = "go_to_all_setting";

    /**
     * Entrance identifiers; here entrance is only forwarded in the voice-switch report, and
     * SETTING_ENTRANCE_OTHER is substituted there when the extra is missing or empty.
     */
    public static final String SETTING_ENTRANCE_FULL_HOT_MAP_NAV = "hotMap";
    public static final String SETTING_ENTRANCE_FULL_ORDER_NAV = "nav_shezhi";
    public static final String SETTING_ENTRANCE_QUICK_HOT_MAP_NAV = "hotMap_kuaijie";
    public static final String SETTING_ENTRANCE_QUICK_ORDER_NAV = "nav_kuaijie";
    public static final String SETTING_ENTRANCE_OTHER = "other";

    /**
     * Order stage values; onCreate defaults a missing "order_stage" extra to -1, which equals
     * SETTING_ORDER_STAGE_OTHER.
     */
    public static final int SETTING_ORDER_STAGE_PICKUP = 1; // 接驾阶段
    public static final int SETTING_ORDER_STAGE_WAIT = 2; // 等待阶段
    public static final int SETTING_ORDER_STAGE_SENDOFF = 3; // 送驾阶段
    public static final int SETTING_ORDER_STAGE_OTHER = -1;

    /**
     * Chooses the night or day colour and drawable set for every themed view in the init methods.
     */
    protected boolean isNight;
    protected String tag;
    protected int viewWidth;
    protected int leftMargin;

    /**
     * Values recorded in onCreate before any switch exists; the direction and traffic click
     * reports send them as type_before.
     */
    protected int lastDirectionMode;
    protected boolean lastVoiceOpen;
    protected int lastTTSBroadcastType;
    protected boolean lastTrafficOpen;

    /**
     * Stays false unless the full-settings entry is clicked; when true, the close paths skip
     * setWindowShow(false) and the slide-down exit animation, and the close broadcast carries
     * true.
     */
    protected boolean gotoAllSettings;

    protected TextView mMapQuickSettingTextDirection;
    protected TextView mMapQuickSettingTextNavVoice;
    protected TextView mMapQuickSettingTextTraffic;
    protected LinearLayout mMapQuickSettingBottomView;
    protected View mNavSettingLayout;
    protected TextView mNavSettingText;
    protected SegmentedControlView mTextDirectionSwitch;
    protected SegmentedControlView mTextNavVoiceSwitch;
    protected SegmentedControlView mTextTrafficSwitch;

    protected String entrance;
    protected String orderId;
    protected int orderStage;

    /**
     * Registered in onCreate through LocalBroadcastManager and unregistered in onDestroy; a null
     * intent is ignored.
     */
    protected final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equalsIgnoreCase(BROAD_CAST_TAG)) {
                finish();
            }
        }
    };

    /**
     * Auto-dismiss posted by reStartTimerTask. It repeats the onBackPressed close steps but calls
     * finish directly. The isFinishing check stops a second close broadcast when another path is
     * already closing the activity.
     */
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            MapSettingLog.log2sd("BaseQuickSetting", "mDismissRunnable");
            if (isFinishing()) {
                MapSettingLog.log2sd("BaseQuickSetting", "mDismissRunnable return for is finishing");
                return;
            }
            if (!gotoAllSettings) {
                setWindowShow(false);
            }

            sentCloseBroCast(gotoAllSettings);
            finish();
        }
    };
    private Handler mHandler;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so mDismissRunnable
     * runs on that thread.
     */
    public BaseDriverQuickSettingWindowActivity() {
        mHandler = new Handler();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById below depends on it.
        setContentView(getResLayout());

        Intent intent = getIntent();
        if (intent != null) {
            isNight = intent.getBooleanExtra("is_night", false);
            tag = intent.getStringExtra("tag");
            viewWidth = intent.getIntExtra("view_width", 0);
            leftMargin = intent.getIntExtra("left_margin", 0);

            entrance = intent.getStringExtra("entrance");
            orderId = intent.getStringExtra("order_id");
            // Defaults to -1, i.e. SETTING_ORDER_STAGE_OTHER, when the launcher passes no stage.
            orderStage = intent.getIntExtra("order_stage", -1);

            if (getIntent().getBooleanExtra("fullscreen", false)){
                boolean hideNavigation = getIntent().getBooleanExtra("isHideNavigation", false);
                // SDK_INT above 28 means Android 10 or later; older devices keep the requested
                // hideNavigation value.
                if (Build.VERSION.SDK_INT > 28){
                    // Google and Samsung devices never hide the navigation bar
                    if (Build.MANUFACTURER.equalsIgnoreCase("Google") || Build.MANUFACTURER.equalsIgnoreCase("Samsung")){
                        hideNavigation = false;
                    }
                }
                FullscreenUtils.openFullScreenModel(this, hideNavigation);
                FullscreenUtils.cutoutUnderP(this);
            }
        }

        // Taken before the switches get their listeners, so these hold the values from before any
        // change made in this panel.
        lastDirectionMode = newMapSettingData.viewModel;
        lastVoiceOpen = newMapSettingData.broadCast;
        lastTTSBroadcastType = mSettingStorage.getNavTTSBroadcastTypeWithId();
        lastTrafficOpen = newMapSettingData.traffic;

        // initViews must run first because initDefaultSkin uses mMapQuickSettingBottomView and
        // mNavSettingText; each initDefault method also looks up its own switch again.
        initViews();
        initDefaultSkin();
        initDefaultOpenTraffic();
        initDefaultNavVoice();
        initDefaultDirection();

        // Starts the 8000 ms countdown after which mDismissRunnable closes the panel if it is
        // still open.
        reStartTimerTask();
        mNavSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before onBackPressed so that the close broadcast carries true, the window is
                // not hidden, and finish skips the slide-down animation. The subclass then opens
                // the full screen with a slide-in transition.
                gotoAllSettings = true;
                onBackPressed();
                startAllSettingActivity();
                overridePendingTransition(R.anim.slide_in_from_right, android.R.anim.fade_out);
            }
        });

        // Paired with the unregisterReceiver call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(BROAD_CAST_TAG));

        // Paired with the setWindowShow(false) calls on the close paths, which are skipped when
        // gotoAllSettings is true.
        setWindowShow(true);

        // Anchors the window to the bottom edge at full width, with its height wrapped to the
        // content, so the panel appears as a bottom sheet.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.alpha = 1.0f;
        window.setAttributes(params);
    }

    public abstract int getResLayout();
    public abstract void startAllSettingActivity();

    public void initViews() {
        mMapQuickSettingTextDirection = (TextView) findViewById(R.id.map_quick_setting_text_direction);
        mMapQuickSettingTextNavVoice = (TextView) findViewById(R.id.map_quick_setting_text_navvoice);
        mMapQuickSettingTextTraffic = (TextView) findViewById(R.id.map_quick_setting_text_traffic);
        mNavSettingLayout = findViewById(R.id.map_quick_setting_nav_all);
        mNavSettingText = (TextView) findViewById(R.id.map_quick_setting_nav_tv);
        mMapQuickSettingBottomView = (LinearLayout)findViewById(R.id.map_quick_setting_bottom_view);
        mTextDirectionSwitch = (SegmentedControlView)findViewById(R.id.map_quick_setting_icon_direction);
        mTextNavVoiceSwitch = (SegmentedControlView)findViewById(R.id.map_quick_setting_icon_navvoice);
        mTextTrafficSwitch = (SegmentedControlView)findViewById(R.id.map_quick_setting_icon_traffic);
    }

    public void initDefaultSkin() {
        // Looked up locally because only the theming here uses these two views.
        TextView mMapQuickSettingWindowCloseText = (TextView) findViewById(R.id.map_quick_setting_window_close_text);
        View mMapQuickSettingWindowLine = findViewById(R.id.map_quick_setting_window_line);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Night and day differ only in resources and in the dim level behind the window: 0.4 at
        // night, 0.5 by day.
        if (isNight) {
            mMapQuickSettingWindowCloseText.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_window_close_text_night));
            mMapQuickSettingBottomView.setBackgroundResource(R.drawable.map_quick_setting_window_bg_night);
            mMapQuickSettingWindowLine.setBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_window_line_night));
            // nav setting button
            mNavSettingText.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_bottom_text_color_night));
            Drawable nav = getResources().getDrawable(R.drawable.map_quick_setting_nav_all_arrow_night);
            // setCompoundDrawables draws a drawable only within its bounds, so the arrow's bounds
            // are set to its minimum size first.
            nav.setBounds(0, 0, nav.getMinimumWidth(), nav.getMinimumHeight());
            mNavSettingText.setCompoundDrawables(null, null, nav, null);

            params.dimAmount = 0.4f;

        } else {
            mMapQuickSettingWindowCloseText.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_window_close_text_day));
            mMapQuickSettingBottomView.setBackgroundResource(R.drawable.map_quick_setting_window_bg_day);
            mMapQuickSettingWindowLine.setBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_window_line_day));
            // nav setting button
            mNavSettingText.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_bottom_text_color_day));
            Drawable nav = getResources().getDrawable(R.drawable.map_quick_setting_nav_all_arrow_day);
            nav.setBounds(0, 0, nav.getMinimumWidth(), nav.getMinimumHeight());
            mNavSettingText.setCompoundDrawables(null, null, nav, null);

            params.dimAmount = 0.5f;
        }
        // The window ignores changes to the LayoutParams copy until they are applied here.
        window.setAttributes(params);
    }

    public void initDefaultDirection() {
        mTextDirectionSwitch = (SegmentedControlView)findViewById(R.id.map_quick_setting_icon_direction);
        List<SegmentedControlItem> temp= new ArrayList<>();
        temp.add(new SegmentedControlItem("跟随车头"));
        temp.add(new SegmentedControlItem("始终向北"));
        mTextDirectionSwitch.addItems(temp);
        if (isNight) {
            mTextDirectionSwitch.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_color_night));
            mTextDirectionSwitch.setSegBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_bg_color_night));
            mTextDirectionSwitch.setSelectedItemTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_color_night));
            mTextDirectionSwitch.setSelectedItemBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_bg_color_night));
            mMapQuickSettingTextDirection.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_tip_text_color_night));
        } else {
            mTextDirectionSwitch.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_color_day));
            mTextDirectionSwitch.setSegBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_bg_color_day));
            mTextDirectionSwitch.setSelectedItemTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_color_day));
            mTextDirectionSwitch.setSelectedItemBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_bg_color_day));
            mMapQuickSettingTextDirection.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_tip_text_color_day));
        }

        // Maps viewModel 1 to segment 0 (follow heading); any other value selects segment 1
        // (always north).
        mTextDirectionSwitch.setSelectedItem(newMapSettingData.viewModel == 1 ? 0 : 1);
        mTextDirectionSwitch.setOnSegItemClickListener(new SegmentedControlView.OnSegItemClickListener() {
            @Override
            public void onItemClick(SegmentedControlItem item, int position) {
                // Flips the mode instead of reading position. For example, viewModel 1 becomes 2,
                // and 2 or any other value becomes 1.
                if (newMapSettingData.viewModel == 1) {
                    newMapSettingData.viewModel = 2;
                } else {
                    newMapSettingData.viewModel = 1;
                }
                // Reports the direction before and after the change, both converted by
                // getReportDirection.
                MapSettingOmega.add("com_mapSet_ctfx_ck")
                                .add("driver_id", getDriverID())
                                .add("type_before", getReportDirection(lastDirectionMode))
                                .add("type_after", getReportDirection(newMapSettingData.viewModel))
                                .add("from_page", tag).report();
                // Notifies listeners that the direction changed, then closes. This path sends no
                // close broadcast; finish plays the slide-down animation and onDestroy hides the
                // window.
                Intent intent = new Intent();
                intent.setAction(BROAD_CAST_NAV_SETTING_TAG);
                intent.putExtra("setting_nav_tag", "direction");
                LocalBroadcastManager.getInstance(BaseDriverQuickSettingWindowActivity.this).sendBroadcast(intent);
                finish();
            }
        });
    }

    public void initDefaultNavVoice() {
        mTextNavVoiceSwitch = (SegmentedControlView)findViewById(R.id.map_quick_setting_icon_navvoice);
        List<SegmentedControlItem> temp= new ArrayList<>();
        temp.add(new SegmentedControlItem("详细"));
        temp.add(new SegmentedControlItem("简洁"));
        temp.add(new SegmentedControlItem("静音"));
        mTextNavVoiceSwitch.addItems(temp);
        if (isNight) {
            mTextNavVoiceSwitch.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_color_night));
            mTextNavVoiceSwitch.setSegBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_bg_color_night));
            mTextNavVoiceSwitch.setSelectedItemTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_color_night));
            mTextNavVoiceSwitch.setSelectedItemBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_bg_color_night));
            mMapQuickSettingTextNavVoice.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_tip_text_color_night));
        } else {
            mTextNavVoiceSwitch.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_color_day));
            mTextNavVoiceSwitch.setSegBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_bg_color_day));
            mTextNavVoiceSwitch.setSelectedItemTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_color_day));
            mTextNavVoiceSwitch.setSelectedItemBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_bg_color_day));
            mMapQuickSettingTextNavVoice.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_tip_text_color_day));
        }

        // The stored broadcast type is used directly as the segment index: 0 detailed, 1 concise,
        // 2 mute.
        mTextNavVoiceSwitch.setSelectedItem(mSettingStorage.getNavTTSBroadcastTypeWithId());
        mTextNavVoiceSwitch.setOnSegItemClickListener(new SegmentedControlView.OnSegItemClickListener() {
            @Override
            public void onItemClick(SegmentedControlItem item, int position) {
                // Voice stays on for positions 0 and 1 and turns off only for 2 (mute). For
                // example, choosing concise (1) sets broadCast true and stores 1.
                newMapSettingData.broadCast = position == 2 ? false : true;
                // Stored before the report so that getTTSType, which reads the storage, reports
                // the newly chosen type.
                mSettingStorage.setNavTTSBroadcastTypeWithId(position);
                // 发送Omega埋点
                MapSettingOmega.add("map_nav_soundswitch_ck")
                        .add("order_id", orderId)
                        .add("type", getTTSType())
                        .add("entrance", TextUtils.isEmpty(entrance) ? BaseDriverQuickSettingWindowActivity.SETTING_ENTRANCE_OTHER : entrance)
                        .add("times", System.currentTimeMillis())
                        .add("order_stage", orderStage).report();

                Intent intent = new Intent();
                intent.setAction(BROAD_CAST_NAV_SETTING_TAG);
                intent.putExtra("setting_nav_tag", "tts_broadcast_type");
                // Extra marking that this change came from the quick panel; only the voice
                // broadcast carries it.
                intent.putExtra("from", "quick");
                LocalBroadcastManager.getInstance(BaseDriverQuickSettingWindowActivity.this).sendBroadcast(intent);
                finish();
            }
        });
    }

    public void initDefaultOpenTraffic() {
        mTextTrafficSwitch = (SegmentedControlView)findViewById(R.id.map_quick_setting_icon_traffic);
        List<SegmentedControlItem> temp= new ArrayList<>();
        temp.add(new SegmentedControlItem("打开"));
        temp.add(new SegmentedControlItem("关闭"));
        mTextTrafficSwitch.addItems(temp);
        if (isNight) {
            mTextTrafficSwitch.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_color_night));
            mTextTrafficSwitch.setSegBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_bg_color_night));
            mTextTrafficSwitch.setSelectedItemTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_color_night));
            mTextTrafficSwitch.setSelectedItemBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_bg_color_night));
            mMapQuickSettingTextTraffic.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_tip_text_color_night));
        } else {
            mTextTrafficSwitch.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_color_day));
            mTextTrafficSwitch.setSegBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_bg_color_day));
            mTextTrafficSwitch.setSelectedItemTextColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_color_day));
            mTextTrafficSwitch.setSelectedItemBackgroundColor(getResources().getColor(R.color.map_driver_quick_setting_item_text_select_bg_color_day));
            mMapQuickSettingTextTraffic.setTextColor(getResources().getColor(R.color.map_driver_quick_setting_tip_text_color_day));
        }

        // Traffic on selects segment 0, off selects segment 1.
        mTextTrafficSwitch.setSelectedItem(newMapSettingData.traffic ? 0 : 1);
        mTextTrafficSwitch.setOnSegItemClickListener(new SegmentedControlView.OnSegItemClickListener() {
            @Override
            public void onItemClick(SegmentedControlItem item, int position) {
                // Only position 0 turns traffic on; any other position turns it off.
                newMapSettingData.traffic = position == 0;
                // Reports traffic as the strings "true" or "false", before and after the change.
                MapSettingOmega.add("com_mapSet_lkkg_ck")
                        .add("driver_id", getDriverID())
                        .add("type_before", lastTrafficOpen ? "true" : "false")
                        .add("type_after", newMapSettingData.traffic ? "true" : "false")
                        .add("from_page", tag).report();
                Intent intent = new Intent();
                intent.setAction(BROAD_CAST_NAV_SETTING_TAG);
                intent.putExtra("setting_nav_tag", "traffic");
                LocalBroadcastManager.getInstance(BaseDriverQuickSettingWindowActivity.this).sendBroadcast(intent);
                finish();
            }
        });
    }

    public void reStartTimerTask() {
        // Removing first leaves at most one pending dismissal, and every call restarts the full
        // 8000 ms.
        mHandler.removeCallbacks(mDismissRunnable);
        mHandler.postDelayed(mDismissRunnable, 8000);
    }

    /**
     * Sends the close event; listeners learn from INTENT_KEY_GO_TO_ALL_SETTING whether the full
     * settings screen is opening.
     */
    public void sentCloseBroCast(boolean gotoAllSetting) {
        int orientation = this.getResources().getConfiguration().orientation;
        Intent intent = new Intent();
        intent.setAction(BROAD_CAST_NAV_SETTING_TAG);
        intent.putExtra("setting_nav_tag", BROAD_CAST_CLOSE_QUICK_SETTING_DIALOG);
        intent.putExtra(INTENT_KEY_GO_TO_ALL_SETTING, gotoAllSetting);
        LocalBroadcastManager.getInstance(BaseDriverQuickSettingWindowActivity.this).sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // Hides the window only for a plain close; when opening full settings, the window is left
        // as it is.
        if (!gotoAllSettings) {
            setWindowShow(false);
        }
        sentCloseBroCast(gotoAllSettings);
        // Calls the superclass last so the broadcast goes out before the activity begins
        // finishing.
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The transition is overridden after super.finish(). Enter animation 0 means none, and the
        // exit slides down. It is skipped when opening full settings so that the slide-in set by
        // the click handler applies.
        super.finish();
        if (!gotoAllSettings) {
            overridePendingTransition(0, R.anim.out_to_down);
        }
    }

    @Override
    public void onDestroy() {
        // May repeat the hide already done by onBackPressed or mDismissRunnable; it also covers
        // closes from the switches and the receiver, which do not hide the window themselves.
        if (!gotoAllSettings) {
            setWindowShow(false);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if (null != mHandler) {
            // Clears the pending mDismissRunnable so it cannot fire after the activity is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Converts the stored broadcast type 0, 1 or 2 into the report code for the voice event; any
     * other stored value gives an empty string.
     */
    private String getTTSType() {
        int ttsType = mSettingStorage.getNavTTSBroadcastTypeWithId();
        switch (ttsType) {
            case 0:
                return "XX";
            case 1:
                return "JJ";
            case 2:
                return "JY";
            default:
                return "";
        }
    }

}
