/*
 * Shared base for the map setting screens. onCreate reads the storage flag, business type and trip
 * id from the launching intent, then uses either the manager itself or a per-bizType extra
 * storage. It loads the working copy newMapSettingData from memory and falls back to the default
 * data if memory has none. Subclasses edit newMapSettingData while the screen is open. onDestroy
 * compares it field by field with the locally stored copy, and only if something differs writes it
 * locally and then to the server. The driver getters and setWindowShow read the same storage, so
 * they work only after onCreate has set mSettingStorage.
 */
package com.didi.map.setting.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.extra.ISettingStorage;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class MapSettingBaseActivity extends FragmentActivity {
    /**
     * Set from intent extras in onCreate. tripId becomes null if the intent carries no such extra.
     */
    protected boolean isUseStorage = false;
    protected int bizType = -1;
    protected String tripId = "";
    /**
     * Chosen in onCreate from isUseStorage and bizType. The storage-reading methods dereference it
     * without a null check, so they must not run before onCreate.
     */
    protected ISettingStorage mSettingStorage;
    /**
     * Working copy that subclasses edit in place. It is replaced by the default data when memory
     * holds none, and it is compared against local data on destroy.
     */
    protected MapSettingData newMapSettingData;

    /**
     * True only when the object returned for this key is non-null and its a() returns true; a null
     * result counts as off.
     */
    private boolean allowXTrip() {
        IToggle toggle = Apollo.o("xapp_serving_switch_on_off");
        return toggle != null && toggle.a();
    }

    /**
     * Dirty check for onDestroy. It returns false if either copy is missing, otherwise true at the
     * first listed field that differs. naviType is compared ignoring case, so "Local" versus
     * "local" is not a change. A field that is not listed here never triggers a save.
     */
    private boolean isNeedUpdate() {
        MapSettingData originData = mSettingStorage.getMapSettingDataFromLocal();
        if (originData == null || newMapSettingData == null) {
            return false;
        }
        if (!originData.naviType.equalsIgnoreCase(newMapSettingData.naviType)) {
            return true;
        }
        if (originData.autoNav != newMapSettingData.autoNav) {
            return true;
        }
        if (originData.tripAutoNav != newMapSettingData.tripAutoNav) {
            return true;
        }
        if (originData.nightMode != newMapSettingData.nightMode) {
            return true;
        }
        if (originData.viewModel != newMapSettingData.viewModel) {
            return true;
        }
        if (originData.traffic != newMapSettingData.traffic) {
            return true;
        }
        if (originData.dstGuideLine != newMapSettingData.dstGuideLine) {
            return true;
        }
        if (originData.broadCast != newMapSettingData.broadCast) {
            return true;
        }
        if (originData.lightColumn != newMapSettingData.lightColumn) {
            return true;
        }
        if (originData.mjoNavi != newMapSettingData.mjoNavi) {
            return true;
        }
        if (originData.voiceAssist != newMapSettingData.voiceAssist) {
            return true;
        }
        if (originData.pathPreference != newMapSettingData.pathPreference) {
            return true;
        }
        if (originData.exploreWay != newMapSettingData.exploreWay) {
            return true;
        }
        if (originData.audioFocusStyle != newMapSettingData.audioFocusStyle) {
            return true;
        }
        if (originData.isPlayTtsWhenCall != newMapSettingData.isPlayTtsWhenCall) {
            return true;
        }
        if (originData.recordLocation != newMapSettingData.recordLocation) {
            return true;
        }
        if (originData.screenOrientation != newMapSettingData.screenOrientation) {
            return true;
        }
        return false;
    }

    /**
     * Returns the empty string when the storage has no driver info.
     */
    public String getDriverID() {
        if (mSettingStorage.getDriverInfo() != null) {
            return mSettingStorage.getDriverInfo().getDriverID();
        }
        return "";
    }

    /**
     * True only when driver info exists and its business ID equals 101.
     */
    public boolean isCheap() {
        return mSettingStorage.getDriverInfo() != null && mSettingStorage.getDriverInfo().getBusinessID() == 101;
    }

    /**
     * Maps the given value to a report code: 2 gives "1", 3 gives "2", and anything else, such as
     * 0 or -1, gives "0".
     */
    public String getReportMightMode(int naviType) {
        switch (naviType) {
            case 2:
                return "1";
            case 3:
                return "2";
            default:
                return "0";

        }
    }

    /**
     * Only 2 maps to "0"; every other value, for example 1, maps to "1".
     */
    public String getReportDirection(int autoNav) {
        return autoNav == 2 ? "0" : "1";
    }


    /**
     * Resets the resources to a default Configuration on every call, so settings such as font
     * scale do not change this screen. Any exception is ignored and the resources are returned as
     * they are.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();

        try {
            Configuration config = new Configuration();
            config.setToDefaults();

            resources.updateConfiguration(config, resources.getDisplayMetrics());
        } catch (Exception e) {
        }
        return resources;
    }

    @Override
    public void onBackPressed() {
        // Drops a back press when isFastDoubleClick reports a rapid repeat, so the screen is not
        // closed twice.
        if (MapSettingNavUtils.isFastDoubleClick()) {
            return;
        }

        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave storage off and bizType at -1.
            isUseStorage = intent.getBooleanExtra("isUseStorage", false);
            bizType = intent.getIntExtra("bizType", -1);
            tripId = intent.getStringExtra("tripId");
        }

        // With storage on, the manager supplies a storage object for this bizType; otherwise the
        // manager itself serves as the storage.
        if (isUseStorage) {
            mSettingStorage = MapSettingManager.getInstance(this).getExtraStorage(bizType);
        } else {
            mSettingStorage = MapSettingManager.getInstance(this);
        }
        // Requested on every creation of a settings screen, before the working copy is read.
        mSettingStorage.getMapSettingDataFromServer();
        //首次进入地图设置页从内存读取设置数据
        newMapSettingData = mSettingStorage.getMapSettingDataFromMemory();

        if (newMapSettingData == null) {
            newMapSettingData = mSettingStorage.getDefaultMapSettingData();
        }
        // While the toggle is on, forceOpenAutoFullNav is requested each time a settings screen is
        // created.
        if(allowXTrip()){
            MapSettingManager.getInstance(this).forceOpenAutoFullNav();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Writes only on a real difference, local first and then server, so leaving without edits
        // sends nothing.
        if (isNeedUpdate()) {
            mSettingStorage.updateMapSettingDataToLocal(newMapSettingData);
            // 修改一个配置项即更新全部配置
            mSettingStorage.updateMapSettingDataToServer(newMapSettingData);
        }

    }

    /**
     * Stores the flag, then sends an in-process local broadcast tagged "window" on this action, so
     * receivers registered for it can react.
     */
    public void setWindowShow(boolean showWindow){
        mSettingStorage.setWindowShow(showWindow);
        //通知悬浮窗做出相应的改变
        Intent sendIntent = new Intent("android.intent.action.SettingDirectionReceiver");
        sendIntent.putExtra("setting_nav_tag", "window");
        LocalBroadcastManager.getInstance(this).sendBroadcast(sendIntent);
    }

}
