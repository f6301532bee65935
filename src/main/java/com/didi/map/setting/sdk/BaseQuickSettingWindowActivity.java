/*
 * Shows a bottom-anchored quick-settings popup over the map with three toggles: traffic,
 * navigation voice and direction mode. Each toggle edits the shared newMapSettingData, reports an
 * analytics event, sends a local broadcast and closes the popup. onCreate reads the launch extras
 * and records the settings as they were at open. It then builds the views in a fixed order, starts
 * an 8-second auto-dismiss timer and registers a receiver that lets other code close the popup.
 * Every closing path through back or the timer sends a close broadcast that says whether the user
 * chose the full settings screen. Subclasses supply the layout, the text colouring and the launch
 * of that screen.
 */
package com.didi.map.setting.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.sdk.fullscreen.FullscreenUtils;

public abstract class BaseQuickSettingWindowActivity extends MapSettingBaseActivity {

    private static final String TAG = "BaseQuickSetting";

    /**
     * Boolean extra on the close broadcast; it is true only when the all-settings button caused
     * the close.
     */
    public static final String INTENT_KEY_GO_TO_ALL_SETTING = "go_to_all_setting";

    /**
     * Action that, sent through LocalBroadcastManager by other code, makes this popup finish.
     */
    public static final String BROAD_CAST_TAG = "android.intent.action.SettingWindowBroadcastReceiver";
    public static final String BROAD_CAST_CLOSE_QUICK_SETTING_DIALOG = "close_quick_setting_dialog";
    /**
     * Action used for every outgoing notification; the "setting_nav_tag" extra tells receivers
     * whether it is traffic, voice, direction or a close.
     */
    public static final String BROAD_CAST_NAV_SETTING_TAG = "android.intent.action.SettingDirectionReceiver";

    protected int viewWidth;
    protected int leftMargin;
    protected String tag;
    /**
     * Set only by the all-settings button. It makes finish, back, the timer and onDestroy skip the
     * exit animation and setWindowShow(false), because the next screen takes over.
     */
    protected boolean gotoAllSettings;
    protected boolean isNight;
    /**
     * These three snapshots are taken in onCreate before any toggle and are reported as
     * "type_before".
     */
    protected int lastDirectionMode;
    protected boolean lastVoiceOpen;
    protected boolean lastTrafficOpen;
    protected LinearLayout mMapQuickSettingBottomView;
    //方向设置
    protected TextView mMapQuickSettingTextDirection;
    protected ImageView mDirectionImg;
    protected TextView mDirectionText;
    //导航语音
    protected TextView mMapQuickSettingTextNavVoice;
    //实时路况
    protected TextView mMapQuickSettingTextTraffic;

    protected Button mNavSettingBtn;

    /**
     * Registered in onCreate and unregistered in onDestroy, so only in-process local broadcasts
     * that match BROAD_CAST_TAG reach it.
     */
    protected final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equalsIgnoreCase(BROAD_CAST_TAG)) {
                finish();
            }
        }
    };

    public abstract int getResLayout();

    public abstract void updateTextColor(TextView view, boolean isNight, boolean isCheck);

    public abstract void startAllSettingActivity();

    @Override
    public void finish() {
        super.finish();
        if (!gotoAllSettings) {
            //未点击所有设置，关闭当前弹窗，播放退出动画
            //点击所有设置时在跳转到所有设置页后播放动画
            overridePendingTransition(0, R.anim.out_to_down);
        }
    }

    /**
     * Must run before initDefaultSkin and the toggle setup, which dereference these fields;
     * overriding subclasses call super first.
     */
    public void initViews() {
        mMapQuickSettingTextDirection = findViewById(R.id.map_quick_setting_text_direction);
        mMapQuickSettingTextNavVoice = findViewById(R.id.map_quick_setting_text_navvoice);
        mMapQuickSettingTextTraffic = findViewById(R.id.map_quick_setting_text_traffic);
        mNavSettingBtn = findViewById(R.id.map_quick_setting_nav_all);
        mMapQuickSettingBottomView = findViewById(R.id.map_quick_setting_bottom_view);
    }

    public void initDefaultSkin() {
        TextView closeTextView = findViewById(R.id.map_quick_setting_window_close_text);
        View lineView = findViewById(R.id.map_quick_setting_window_line);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dim behind the popup is 0.40 at night and 0.5 by day. The lp changes only apply once
        // they are passed back through setAttributes below.
        if (isNight) {
            closeTextView.setTextColor(getResources().getColor(R.color.map_quick_setting_window_close_text_night));
            mMapQuickSettingBottomView.setBackgroundResource(R.drawable.map_quick_setting_window_bg_night);
            lineView.setBackgroundColor(getResources().getColor(R.color.map_quick_setting_window_line_night));
            mNavSettingBtn.setTextColor(getResources().getColor(R.color.map_quick_setting_bottom_text_color_night));
            mNavSettingBtn.setBackgroundResource(R.drawable.map_quick_setting_btn_nav_all_selector_night);
            lp.dimAmount = 0.40f;
        } else {
            closeTextView.setTextColor(getResources().getColor(R.color.map_quick_setting_window_close_text_day));
            mMapQuickSettingBottomView.setBackgroundResource(R.drawable.map_quick_setting_window_bg_day);
            lineView.setBackgroundColor(getResources().getColor(R.color.map_quick_setting_window_line_day));
            mNavSettingBtn.setTextColor(getResources().getColor(R.color.map_quick_setting_bottom_text_color_day));
            mNavSettingBtn.setBackgroundResource(R.drawable.map_quick_setting_btn_nav_all_selector_day);
            lp.dimAmount = 0.5f;
        }
        window.setAttributes(lp);
    }

    /**
     * The icon's selected state mirrors newMapSettingData.traffic. A tap flips it, writes it back,
     * recolours the label, reports, broadcasts "traffic" and closes the popup, so each tap
     * dismisses the window.
     */
    public void initDefaultOpenTraffic() {
        ImageView selectModeTraffic = (ImageView) findViewById(R.id.map_quick_setting_icon_traffic);
        if (isNight) {
            selectModeTraffic.setImageResource(R.drawable.map_quick_setting_traffic_selector_night);
        } else {
            selectModeTraffic.setImageResource(R.drawable.map_quick_setting_traffic_selector_day);
        }
        updateTextColor(mMapQuickSettingTextTraffic, isNight, newMapSettingData.traffic);
        selectModeTraffic.setSelected(newMapSettingData.traffic);
        selectModeTraffic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                newMapSettingData.traffic = v.isSelected();
                updateTextColor(mMapQuickSettingTextTraffic, isNight, newMapSettingData.traffic);
                // Example: traffic on at open and tapped off reports type_before "true" and
                // type_after "false".
                MapSettingOmega.add("com_mapSet_lkkg_ck")
                        .add("driver_id", getDriverID())
                        .add("type_before", lastTrafficOpen ? "true" : "false")
                        .add("type_after", newMapSettingData.traffic ? "true" : "false")
                        .add("from_page", tag)
                        .report();
                Intent intent = new Intent();
                intent.setAction(BROAD_CAST_NAV_SETTING_TAG);
                intent.putExtra("setting_nav_tag", "traffic");
                LocalBroadcastManager.getInstance(BaseQuickSettingWindowActivity.this)
                        .sendBroadcast(intent);
                finish();
            }
        });
    }

    /**
     * Works like the traffic toggle, but with broadCast, the tag "voice" and an extra "from" set
     * to "quick".
     */
    public void initDefaultNavVoice() {
        ImageView navVoiceImage = (ImageView) findViewById(R.id.map_quick_setting_icon_navvoice);
        if (isNight) {
            navVoiceImage.setImageResource(R.drawable.map_quick_setting_voice_selector_night);
        } else {
            navVoiceImage.setImageResource(R.drawable.map_quick_setting_voice_selector_day);
        }
        updateTextColor(mMapQuickSettingTextNavVoice, isNight, newMapSettingData.broadCast);
        navVoiceImage.setSelected(newMapSettingData.broadCast);
        navVoiceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                newMapSettingData.broadCast = v.isSelected();
                updateTextColor(mMapQuickSettingTextNavVoice, isNight, newMapSettingData.broadCast);
                MapSettingOmega.add("com_mapSet_bbyy_ck")
                        .add("driver_id", getDriverID())
                        .add("type_before", lastVoiceOpen ? "true" : "false")
                        .add("type_after", newMapSettingData.broadCast ? "true" : "false")
                        .add("from_page", tag)
                        .report();
                Intent intent = new Intent();
                intent.setAction(BROAD_CAST_NAV_SETTING_TAG);
                intent.putExtra("setting_nav_tag", "voice");
                intent.putExtra("from", "quick");
                LocalBroadcastManager.getInstance(BaseQuickSettingWindowActivity.this)
                        .sendBroadcast(intent);
                finish();
            }
        });
    }

    /**
     * viewModel 1 shows the follow-car icon and text, and any other value shows always-north. The
     * label colour uses the selected colour in both modes.
     */
    public void initDefaultDirection() {
        mDirectionImg = (ImageView) findViewById(R.id.map_quick_setting_icon_direction);
        mDirectionText = (TextView) findViewById(R.id.map_quick_setting_text_direction);
        if (isNight) {
            mDirectionImg.setImageResource(newMapSettingData.viewModel == 1 ? R.drawable.map_quick_setting_direction_follow_selector_night : R.drawable.map_quick_setting_direction_north_selector_night);
            mMapQuickSettingTextDirection.setTextColor(getResources().getColor(R.color.map_quick_setting_text_select_color_night));
        } else {
            mDirectionImg.setImageResource(newMapSettingData.viewModel == 1 ? R.drawable.map_quick_setting_direction_follow_selector_day : R.drawable.map_quick_setting_direction_north_selector_day);
            mMapQuickSettingTextDirection.setTextColor(getResources().getColor(R.color.map_quick_setting_text_select_color_day));
        }
        mDirectionText.setText(newMapSettingData.viewModel == 1
                ? R.string.map_setting_direction_follow_car
                : R.string.map_setting_direction_always_north);
        mDirectionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap maps 1 to 2 and any other value to 1. For example, viewModel 2 becomes 1
                // and the follow-car text is shown.
                if (newMapSettingData.viewModel == 1) {
                    if (isNight) {
                        mDirectionImg.setImageResource(R.drawable.map_quick_setting_icon_direction_north_night);
                    } else {
                        mDirectionImg.setImageResource(R.drawable.map_quick_setting_icon_direction_north_day);
                    }
                    mDirectionText.setText(R.string.map_setting_direction_always_north);
                    newMapSettingData.viewModel = 2;
                } else {
                    if (isNight) {
                        mDirectionImg.setImageResource(R.drawable.map_quick_setting_icon_direction_follow_night);
                    } else {
                        mDirectionImg.setImageResource(R.drawable.map_quick_setting_icon_direction_follow_day);
                    }
                    mDirectionText.setText(R.string.map_setting_direction_follow_car);
                    newMapSettingData.viewModel = 1;
                }
                MapSettingOmega.add("com_mapSet_ctfx_ck")
                        .add("driver_id", getDriverID())
                        .add("type_before", getReportDirection(lastDirectionMode))
                        .add("type_after", getReportDirection(newMapSettingData.viewModel))
                        .add("from_page", tag)
                        .report();
                Intent intent = new Intent();
                intent.setAction(BROAD_CAST_NAV_SETTING_TAG);
                intent.putExtra("setting_nav_tag", "direction");
                LocalBroadcastManager.getInstance(BaseQuickSettingWindowActivity.this)
                        .sendBroadcast(intent);
                finish();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResLayout());

        // Without extras, isNight is false, tag is null and both sizes are 0.
        final Intent in=getIntent();
        if(in!=null){
            isNight = in.getBooleanExtra("is_night", false);
            tag = in.getStringExtra("tag");
            viewWidth = in.getIntExtra("view_width", 0);
            leftMargin = in.getIntExtra("left_margin", 0);
            boolean fullscreen = getIntent().getBooleanExtra("fullscreen", false);
            if(fullscreen) {
                boolean isHideNavigation = getIntent().getBooleanExtra("isHideNavigation", false);
                // On API levels above 28 from these two manufacturers, the navigation bar is never
                // hidden, whatever the caller asked.
                if (Build.VERSION.SDK_INT > 28){
                    String manufacturer = Build.MANUFACTURER;
                    if (manufacturer.equalsIgnoreCase("Google") || manufacturer.equalsIgnoreCase("Samsung")) {
                        isHideNavigation = false;
                    }
                }
                FullscreenUtils.openFullScreenModel(BaseQuickSettingWindowActivity.this, isHideNavigation);
                FullscreenUtils.cutoutUnderP(BaseQuickSettingWindowActivity.this);
            }
        }

        // Taken before the toggles are wired, so the analytics "before" values reflect the state
        // at open.
        lastDirectionMode = newMapSettingData.viewModel;
        lastVoiceOpen = newMapSettingData.broadCast;
        lastTrafficOpen = newMapSettingData.traffic;

        initViews();
        initDefaultSkin();
        initDefaultOpenTraffic();
        initDefaultNavVoice();
        initDefaultDirection();

        // The countdown starts as soon as the popup is built.
        reStartTimerTask();
        mNavSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before onBackPressed so that it skips setWindowShow(false), the
                // close broadcast carries true and finish skips the slide-down exit. The full
                // settings screen then slides in.
                gotoAllSettings = true;
                onBackPressed();
                startAllSettingActivity();
                overridePendingTransition(R.anim.slide_in_from_right, android.R.anim.fade_out);
            }
        });
        LocalBroadcastManager.getInstance(BaseQuickSettingWindowActivity.this).registerReceiver(receiver,
                new IntentFilter(BROAD_CAST_TAG));

        // Pairs with the setWindowShow(false) calls on the closing paths that do not go to all
        // settings.
        setWindowShow(true);

        //定义设置属性
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is pinned to the bottom at full width, and its height wraps the content.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.alpha = 1f;
        //设置Window属性
        window.setAttributes(params);
    }

    @Override
    public void onBackPressed() {
        // The close broadcast goes out before super closes the activity.
        if (!gotoAllSettings) {
            setWindowShow(false);
        }
        sentCloseBroCast(gotoAllSettings);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (!gotoAllSettings) {
            setWindowShow(false);
        }
        LocalBroadcastManager.getInstance(BaseQuickSettingWindowActivity.this).unregisterReceiver(receiver);
        // Drops a pending dismiss so the runnable cannot run after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    //以下几种情况会引起关闭对话框
    // 1 自动关闭
    // 2 点击关闭自动框
    public void sentCloseBroCast(boolean gotoAll) {
        int orientation = this.getResources().getConfiguration().orientation;
        Intent intent = new Intent();
        intent.setAction(BROAD_CAST_NAV_SETTING_TAG);
        intent.putExtra("setting_nav_tag", BROAD_CAST_CLOSE_QUICK_SETTING_DIALOG);
        intent.putExtra(INTENT_KEY_GO_TO_ALL_SETTING, gotoAll);
        LocalBroadcastManager.getInstance(BaseQuickSettingWindowActivity.this)
                .sendBroadcast(intent);
    }


    /**
     * 8s后自动消失视图操作
     */
    private Handler mHandler = new Handler();
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            MapSettingLog.log2sd(TAG, "mDismissRunnable");
            // When the popup is already closing, through back or a toggle, this returns early so
            // no second close broadcast is sent.
            if (isFinishing()) {
                MapSettingLog.log2sd(TAG, "mDismissRunnable return for is finishing");
                return;
            }
            if (!gotoAllSettings) {
                setWindowShow(false);
            }
            sentCloseBroCast(gotoAllSettings);
            finish();
        }

    };

    public void reStartTimerTask() {
        // The pending dismiss is removed first, so repeated calls reset the full 8000 ms instead
        // of stacking several dismissals.
        mHandler.removeCallbacks(mDismissRunnable);
        mHandler.postDelayed(mDismissRunnable, 8000);// 8s后自动消失
    }
}
