/*
 * Draws a status-bar battery indicator whose fill is a ClipDrawable, with a percentage label and a
 * charging look. It registers a broadcast receiver when it is constructed. Battery-change
 * broadcasts first update batteryLevel and the percentage, then call setCharging. setCharging
 * picks the background, charge icon and clip drawable from both the level and the charging state.
 * applySkin stores the new provider and replays setCharging so that the drawables follow the skin.
 * The owner ends the updates with unregisterBatteryReceiver.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ClipDrawable;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinLinearLayout;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;

public class NavStatusBarBatteryView extends SkinLinearLayout {

    public static final String TAG = "NavStatusBarBatteryView";

    public ImageView batteryIcon;

    public FrameLayout batteryBg;

    public ImageView batteryCharge;

    public TextView batteryPercent;

    /**
     * Null until the first setCharging call. updateBatteryLevel changes its level only once it
     * exists.
     */
    public ClipDrawable batteryClip;

    public boolean isCharging = false;

    /**
     * Charge as a fraction from 0 to 1. It starts at 1, so the first setCharging before any
     * broadcast draws a full icon.
     */
    public float batteryLevel = 1;

    public SkinProvider skinProvider = DaySkinProvider.getInstance();

    /**
     * The level is updated before the charging state, so setCharging colours the clip using the
     * fresh level. A FULL status counts as charging, and an unknown status counts as not charging.
     */
    public BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case Intent.ACTION_BATTERY_CHANGED:
                    updateBatteryLevel(intent);

                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                            BatteryManager.BATTERY_STATUS_UNKNOWN);
                    switch (status) {
                        case BatteryManager.BATTERY_STATUS_UNKNOWN:
                            setCharging(false);
                            break;
                        case BatteryManager.BATTERY_STATUS_CHARGING:
                            setCharging(true);
                            break;
                        case BatteryManager.BATTERY_STATUS_DISCHARGING:
                            setCharging(false);
                            break;
                        case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                            setCharging(false);
                            break;
                        case BatteryManager.BATTERY_STATUS_FULL:
                            setCharging(true);
                            break;
                    }
                    break;
                case Intent.ACTION_POWER_CONNECTED:
                    setCharging(true);
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    setCharging(false);
                    break;
            }
        }
    };

    public NavStatusBarBatteryView(Context context) {
        this(context, null);
    }

    public NavStatusBarBatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavStatusBarBatteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.nav_status_bar_battery_view, this);
        batteryIcon = (ImageView) this.findViewById(R.id.navStatusBatteryIcon);
        batteryBg = (FrameLayout) this.findViewById(R.id.navStatusBatteryBg);
        batteryCharge = (ImageView) this.findViewById(R.id.navStatusBatteryCharge);
        batteryPercent = (TextView) this.findViewById(R.id.navStatusBatteryPercent);
        // Registration happens during construction, so battery updates flow from the moment the
        // view exists.
        registerBatteryReceiver();
    }

    public final void setCharging(boolean isCharging) {
        this.isCharging = isCharging;
        if (isCharging) {

            batteryBg.setBackgroundDrawable(getResources()
                    .getDrawable(skinProvider.getResIdOrDefault("statusBarBatteryChargeBgIcon", 0)));
            batteryCharge.setVisibility(VISIBLE);
            batteryCharge.setImageDrawable(getResources()
                    .getDrawable(skinProvider.getResIdOrDefault("statusBarBatteryChargeIcon", 0)));
        } else {
            batteryBg.setBackgroundResource(skinProvider.getResIdOrDefault("statusBarBatteryBgIcon", 0));
            batteryCharge.setVisibility(GONE);
        }

        // Below 20% the red clip is used whatever the charging state. Otherwise the green clip is
        // used while charging, and the skin's icon when not. For example, 0.15 while charging
        // gives red.
        int level = batteryLevel < 0.20f ? R.drawable.nav_status_battery_red_clip
                : isCharging ? R.drawable.nav_status_battery_green_clip
                : skinProvider.getResIdOrDefault("statusBarBatteryIcon", 0);

        batteryClip = (ClipDrawable) getResources().getDrawable(level);
        // The clip level runs from 0 to 10000. For example, a batteryLevel of 0.5 gives (int)(0.5
        // × 0.8490566 × 10000) = 4245.
        batteryClip.setLevel((int) (batteryLevel * 0.8490566f * 10000));

        batteryIcon.setBackgroundDrawable(batteryClip);
    }

    public void unregisterBatteryReceiver() {
        try {
            getContext().unregisterReceiver(mBatteryReceiver);
            // Any exception from unregistering, such as the receiver not being registered, is
            // ignored.
            mBatteryReceiver = null;
        } catch (Exception e) {

        }
    }

    public final void registerBatteryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        try {
            getContext().registerReceiver(mBatteryReceiver, filter);
        } catch (Exception exception) {
            MR2Log.error(TAG, "registerSystemBroadcast, e:" + exception.toString());
            exception.printStackTrace();

        }
    }

    public final void updateBatteryLevel(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        // For example, a level of 45 with a scale of 100 gives 0.45, the label "45%" and a clip
        // level of 3820.
        batteryLevel = level * 1f / scale;
        int percent = (int) (batteryLevel * 100);

        batteryPercent.setText(percent + "%");
        level = (int) (batteryLevel * 0.8490566f * 10000);
        if (null != batteryClip) {
            batteryClip.setLevel(level);
            batteryIcon.setBackgroundDrawable(batteryClip);
        }
    }

    @Override
    public void applySkin(@NonNull SkinProvider skinProvider) {
        super.applySkin(skinProvider);
        this.skinProvider = skinProvider;
        applyBatteryTheme();
    }

    /**
     * Sets the label colour first, then replays setCharging with the stored state so that the
     * background, charge icon and clip are rebuilt from the new skin.
     */
    public final void applyBatteryTheme() {
        int percentColor = getContext().getResources()
                .getColor(skinProvider.getResIdOrDefault("statusBarTextColor", 0));
        batteryPercent.setTextColor(percentColor);
        setCharging(isCharging);
    }
}
