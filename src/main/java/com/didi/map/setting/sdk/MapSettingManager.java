/*
 * Keeps one manager per SharedPreferences file: "map_setting" for getInstance and "map_setting_"
 * plus the business type for getExtraStorage. Each manager loads its settings object once from the
 * JSON under "data", or from defaults, and hands that same object to every caller. The save
 * methods edit that object in place and write all of it back as JSON. The window, vendor, TTS
 * type, order path and auto-nav opt-out flags are separate preference keys outside that JSON.
 */
package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.extra.ISettingStorage;
import com.didi.map.setting.sdk.extra.SettingDriverInfo;
import com.didichuxing.bigdata.dp.locsdk.spi.UserInfoProvider;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the map settings (MapSettingData) in memory and in SharedPreferences. The default instance
 * serves the navigation screens; getExtraStorage gives one store per business type. No settings
 * server is configured in this app, so the server calls keep the local copy and leave
 * isUploadSuccess false.
 */
public class MapSettingManager implements ISettingStorage {
    private static final String TAG = "MapSettingManager";
    /**
     * Keyed by preference file name and only touched inside the synchronized get, so each name
     * maps to exactly one manager.
     */
    private static final Map<String, MapSettingManager> INSTANCES = new HashMap<>();
    /**
     * Static, so setDriverInfo on any store, default or extra, changes what every store's
     * getDriverInfo returns.
     */
    private static SettingDriverInfo driverInfo;

    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Null until the first memory read or local update; after that it is the one object every
     * caller reads and edits.
     */
    private MapSettingData memory;

    private MapSettingManager(Context context, String name) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static MapSettingManager getInstance(Context context) {
        return get(context, "map_setting");
    }

    /**
     * Synchronized so two threads asking for the same name at once still get one shared manager;
     * only the first caller's context is used.
     */
    private static synchronized MapSettingManager get(Context context, String name) {
        MapSettingManager manager = INSTANCES.get(name);
        if (manager == null) {
            manager = new MapSettingManager(context, name);
            INSTANCES.put(name, manager);
        }
        return manager;
    }

    public ISettingStorage getExtraStorage(int bizType) {
        // Example: bizType 3 gives the file "map_setting_3", with its own live settings copy but
        // the same static driver info.
        return get(context, "map_setting_" + bizType);
    }

    public void setDriverInfo(SettingDriverInfo info) {
        driverInfo = info;
    }

    /** The driver handed in by the host, else the one signed in to the location SDK. */
    @Override
    public SettingDriverInfo getDriverInfo() {
        if (driverInfo != null) {
            return driverInfo;
        }
        UserInfoProvider user = UserInfoProvider.getInstance();
        // A null uid becomes an empty string, the business ID is always 0 here, and the token is
        // passed on as given; a new object is built on each call.
        return new SettingDriverInfo(user.getUid() == null ? "" : user.getUid(), 0, user.getToken());
    }

    @Override
    public MapSettingData getMapSettingDataFromLocal() {
        String json = prefs.getString("data", null);
        // Parses the stored JSON into a fresh object on every call, separate from the live copy;
        // with nothing stored yet it returns new defaults without saving them.
        return json == null ? getDefaultMapSettingData() : new Gson().fromJson(json, MapSettingData.class);
    }

    /** The live settings: a screen edits them in place, and navigation sees the edit at once. */
    @Override
    public synchronized MapSettingData getMapSettingDataFromMemory() {
        if (memory == null) {
            memory = getMapSettingDataFromLocal();
        }
        return memory;
    }

    @Override
    public void getMapSettingDataFromServer() {
        MapSettingLog.log2sd(TAG, "no settings server, local copy kept");
    }

    @Override
    public MapSettingData getDefaultMapSettingData() {
        // Defaults are own navigation, night mode 1, view mode 1 and screen orientation 1, with
        // traffic, guide line, broadcast, light column and voice assistant on; fields not set here
        // keep MapSettingData's own initial values.
        MapSettingData data = new MapSettingData();
        data.naviType = "local";
        data.nightMode = 1;
        data.viewModel = 1;
        data.traffic = true;
        data.dstGuideLine = true;
        data.broadCast = true;
        data.lightColumn = true;
        data.voiceAssist = true;
        data.screenOrientation = 1;
        return data;
    }

    @Override
    public synchronized void updateMapSettingDataToLocal(MapSettingData data) {
        // An update before any read starts from an empty object, which then takes the incoming
        // values through updateData.
        if (memory == null) {
            memory = new MapSettingData();
        }
        // change passes in the live object itself, so a copy would be onto itself; any other
        // object is merged into the live copy, and the caller's object stays separate.
        if (memory != data) {
            memory.updateData(data);
        }
        // The whole live copy is written back as JSON each time; apply queues the disk write
        // without waiting for it.
        prefs.edit().putString("data", new Gson().toJson(memory)).apply();
    }

    @Override
    public void updateMapSettingDataToServer(MapSettingData data) {
        // Stamps the version with the current time in milliseconds, then only saves locally, as no
        // server is set up here.
        data.updateConfVersion(System.currentTimeMillis(), false);
        updateMapSettingDataToLocal(data);
    }

    private MapSettingData data() {
        return getMapSettingDataFromMemory();
    }

    /**
     * Every setter goes through here: the lambda edits the live object, the result is saved, and
     * true is returned in every case.
     */
    private boolean change(java.util.function.Consumer<MapSettingData> edit) {
        MapSettingData data = data();
        edit.accept(data);
        updateMapSettingDataToLocal(data);
        return true;
    }

    public int getNavigationDirection() {
        return data().viewModel;
    }

    public boolean saveNavigationDirection(int direction) {
        return change(d -> d.viewModel = direction);
    }

    public int getMapNightModeStatus() {
        return data().nightMode;
    }

    public boolean saveMapNightModeStatus(int mode) {
        return change(d -> d.nightMode = mode);
    }

    public boolean getNavVoice() {
        return data().broadCast;
    }

    public boolean saveNavVoice(boolean on) {
        return change(d -> d.broadCast = on);
    }

    public boolean getRouteTrafficStatus() {
        return data().traffic;
    }

    public boolean saveRouteTrafficStatus(boolean on) {
        return change(d -> d.traffic = on);
    }

    public boolean getGuideLineStatus() {
        return data().dstGuideLine;
    }

    public boolean getTrafficBreviary() {
        return data().lightColumn;
    }

    public boolean getIsAllowMjonav() {
        return data().mjoNavi;
    }

    public boolean getIsAllowVoiceAssist() {
        return data().voiceAssist;
    }

    public int getScreenOrientation() {
        return data().screenOrientation;
    }

    public void saveScreenOrientation(int orientation) {
        change(d -> d.screenOrientation = orientation);
    }

    /** Turns auto navigation on unless the driver has switched it off. */
    public void forceOpenAutoFullNav() {
        // The opt-out flag is set by setFlagCloseAutoFullNavByUser and nothing here clears it, so
        // after one opt-out this call does nothing.
        if (!prefs.getBoolean("auto_nav_closed_by_user", false)) {
            change(d -> d.autoNav = true);
        }
    }

    public void setFlagCloseAutoFullNavByUser() {
        prefs.edit().putBoolean("auto_nav_closed_by_user", true).apply();
    }

    /** The app hosts the voice assistant. */
    public boolean isShowVoiceAssistant() {
        return true;
    }

    /** The app has no voice-pack page. */
    public boolean isSupportVoicePack() {
        return false;
    }

    public boolean getNavWindowShow() {
        return prefs.getBoolean("window_show", false);
    }

    @Override
    public void setWindowShow(boolean show) {
        prefs.edit().putBoolean("window_show", show).apply();
    }

    public void setShowNavVendor(boolean show) {
        prefs.edit().putBoolean("show_nav_vendor", show).apply();
    }

    @Override
    public boolean isShowNavVendor() {
        return prefs.getBoolean("show_nav_vendor", true);
    }

    @Override
    public boolean isShowOpenNav() {
        return true;
    }

    @Override
    public int getNavTTSBroadcastType() {
        // Both TTS type keys default to 0 and are stored independently of each other.
        return prefs.getInt("tts_type", 0);
    }

    @Override
    public void setNavTTSBroadcastType(int type) {
        prefs.edit().putInt("tts_type", type).apply();
    }

    @Override
    public int getNavTTSBroadcastTypeWithId() {
        return prefs.getInt("tts_type_id", 0);
    }

    @Override
    public void setNavTTSBroadcastTypeWithId(int type) {
        prefs.edit().putInt("tts_type_id", type).apply();
    }

    @Override
    public void setNavPathForOrder(String navPath) {
        // The path and the order ID go to separate keys, so each setter replaces only its own
        // value.
        prefs.edit().putString("order_nav_path", navPath).apply();
    }

    @Override
    public void setNavPathOrderId(String orderId) {
        prefs.edit().putString("order_nav_id", orderId).apply();
    }
}
