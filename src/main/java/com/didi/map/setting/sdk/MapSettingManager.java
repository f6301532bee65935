/*
 * Caches one settings store per SharedPreferences file name in a static map. Each store loads its
 * MapSettingData lazily, from the saved JSON under "data" or from defaults, and keeps that object
 * as the live copy. Getters read the live copy; save methods edit it in place and write it back as
 * JSON. Server sync sends a protobuf Request over OkHttp. upload pushes the local copy and marks
 * it uploaded. getMapSettingDataFromServer first pushes a pending change, then pulls, and a server
 * version higher than the local one replaces the local settings. Local edits sent to the server
 * are stamped with the current time in milliseconds as their version.
 */
package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.business.pb.ConfInfo;
import com.didi.map.setting.sdk.business.pb.MusicControl;
import com.didi.map.setting.sdk.business.pb.NightMode;
import com.didi.map.setting.sdk.business.pb.Request;
import com.didi.map.setting.sdk.business.pb.Response;
import com.didi.map.setting.sdk.business.pb.ViewMode;
import com.didi.map.setting.sdk.extra.ISettingStorage;
import com.didi.map.setting.sdk.extra.SettingDriverInfo;
import com.didi.nav.sdk.common.utils.APKVersionUtils;
import com.didichuxing.bigdata.dp.locsdk.spi.UserInfoProvider;
import com.google.gson.Gson;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Keeps the map settings (MapSettingData) in memory and in SharedPreferences. The default instance
 * serves the navigation screens; getExtraStorage gives one store per business type. The settings
 * server (serverUrl, a setting) takes a pb Request and answers a pb Response; when it fails the
 * local copy stays and isUploadSuccess stays false, and the next ask sends that copy first.
 */
public class MapSettingManager implements ISettingStorage {
    private static final String TAG = "MapSettingManager";
    /**
     * Keyed by file name: "map_setting" for the default store and "map_setting_" plus the business
     * type for extras, so type 3 uses "map_setting_3".
     */
    private static final Map<String, MapSettingManager> INSTANCES = new HashMap<>();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    public static volatile String serverUrl = "https://mapsetting.example/navi/setting";
    /**
     * Static, so setDriverInfo on any store changes the driver that every store sends.
     */
    private static SettingDriverInfo driverInfo;

    private final Context context;
    private final SharedPreferences prefs;
    private MapSettingData memory;

    private MapSettingManager(Context context, String name) {
        // The application context is held so the cached store does not keep an activity alive.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static MapSettingManager getInstance(Context context) {
        return get(context, "map_setting");
    }

    /**
     * Synchronized so two threads asking for the same name get one store; the context of the first
     * call is the one kept.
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
        // The same business type always gives back the same cached store.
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
        // A null uid becomes an empty string and the business id is 0. The token may be null; sync
        // sends an empty string instead.
        return new SettingDriverInfo(user.getUid() == null ? "" : user.getUid(), 0, user.getToken());
    }

    @Override
    public MapSettingData getMapSettingDataFromLocal() {
        String json = prefs.getString("data", null);
        // With nothing saved, defaults are returned, and they are not written to disk here.
        return json == null ? getDefaultMapSettingData() : new Gson().fromJson(json, MapSettingData.class);
    }

    /** The live settings: a screen edits them in place, and navigation sees the edit at once. */
    @Override
    public synchronized MapSettingData getMapSettingDataFromMemory() {
        // Loaded once per store; after that, SharedPreferences are not read again by this method.
        if (memory == null) {
            memory = getMapSettingDataFromLocal();
        }
        return memory;
    }

    /** Asks the server for the driver's settings; a newer version than the local one replaces it. */
    @Override
    public void getMapSettingDataFromServer() {
        // A change the server has not taken yet (defaults have version 0) is sent first.
        if (data().confVersion > 0 && !data().isUploadSuccess) {
            // When the upload succeeds, this method runs again with the change marked uploaded, so
            // it goes on to pull. When the upload fails, no pull happens in this call.
            upload(this::getMapSettingDataFromServer);
            return;
        }
        sync(null, answer -> {
            // Local version 100 and server version 200 replaces the local settings; a server
            // version of 100, or none at all, leaves them as they are.
            if (answer.confInfo != null && answer.confVersion != null && answer.confVersion > data().confVersion) {
                MapSettingData data = fromConfInfo(answer.confInfo);
                // Marked uploaded because the data came from the server.
                data.updateConfVersion(answer.confVersion, true);
                updateMapSettingDataToLocal(data);
            }
        });
    }

    @Override
    public MapSettingData getDefaultMapSettingData() {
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
        if (memory == null) {
            memory = new MapSettingData();
        }
        // When the caller passes the live object itself, as change does, nothing is copied. Any
        // other object has its fields copied in, so code holding the live object sees the new
        // values.
        if (memory != data) {
            memory.updateData(data);
        }
        // apply() writes the file in the background.
        prefs.edit().putString("data", new Gson().toJson(memory)).apply();
    }

    @Override
    public void updateMapSettingDataToServer(MapSettingData data) {
        // Versioned with the current time and marked not uploaded, so a failed upload is retried
        // by the next getMapSettingDataFromServer.
        data.updateConfVersion(System.currentTimeMillis(), false);
        updateMapSettingDataToLocal(data);
        upload(() -> { });
    }

    /** Sends the local copy; once the server took it, marks it uploaded and runs then. */
    private void upload(Runnable then) {
        sync(toConfInfo(data()), answer -> {
            // Takes the server's version when it sends one, otherwise keeps the local version, and
            // marks the copy uploaded in both cases.
            data().updateConfVersion(answer.confVersion != null ? answer.confVersion : data().confVersion, true);
            updateMapSettingDataToLocal(data());
            then.run();
        });
    }

    /** Sends the driver's request, with the settings to store or none to ask for them. */
    private void sync(ConfInfo confInfo, java.util.function.Consumer<Response> onSuccess) {
        SettingDriverInfo driver = getDriverInfo();
        long driverId;
        try {
            // A non-numeric driver id, such as an empty string, is sent as 0.
            driverId = Long.parseLong(driver.getDriverID());
        } catch (NumberFormatException e) {
            driverId = 0;
        }
        // The local version is sent every time. A null confInfo asks for settings instead of
        // storing them, and each request carries a fresh random idempotence key.
        Request request = new Request.Builder().driverId(driverId).bizType(driver.getBusinessID())
                .confVersion(data().confVersion).version(APKVersionUtils.getVersionName(context))
                .timestamp(System.currentTimeMillis()).idempotence(UUID.randomUUID().toString())
                .token(driver.getToken() == null ? "" : driver.getToken()).confInfo(confInfo).build();
        CLIENT.newCall(new okhttp3.Request.Builder().url(serverUrl).post(RequestBody.create(request.toByteArray(),
                MediaType.get("application/x-protobuf"))).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged; nothing here retries it.
                MapSettingLog.log2sd(TAG, "settings server failed, local copy kept: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                try (okhttp3.Response r = response) {
                    // A non-2xx reply gives no answer. An errCode that is missing or 0 counts as
                    // success; anything else is logged with the HTTP code.
                    Response answer = r.isSuccessful() ? new Wire().parseFrom(r.body().bytes(), Response.class) : null;
                    if (answer != null && (answer.errCode == null || answer.errCode == 0)) {
                        onSuccess.accept(answer);
                    } else {
                        MapSettingLog.log2sd(TAG, "settings server refused, local copy kept: " + r.code());
                    }
                }
            }
        });
    }

    private static ConfInfo toConfInfo(MapSettingData d) {
        // Int settings map to protobuf enums through protoEnum; a value with no matching constant
        // gives null for that field.
        return new ConfInfo.Builder().timestamp(System.currentTimeMillis()).autoNavi(d.autoNav).tripAutoNavi(d.tripAutoNav)
                .nightmode(protoEnum(NightMode.values(), d.nightMode)).viewMode(protoEnum(ViewMode.values(), d.viewModel))
                .traffic(d.traffic).dstGuideLine(d.dstGuideLine).broadcast(d.broadCast).lightColumn(d.lightColumn)
                .mjoNavi(d.mjoNavi).voiceAssist(d.voiceAssist).exploreWay(d.exploreWay).pathPreferences(d.pathPreference)
                .musicControl(protoEnum(MusicControl.values(), d.audioFocusStyle)).voiceByPhone(d.isPlayTtsWhenCall)
                .recordLocation(d.recordLocation).build();
    }

    /** The server's settings over the local copy: what it leaves out stays as it is. */
    private MapSettingData fromConfInfo(ConfInfo c) {
        MapSettingData d = new MapSettingData();
        // A new object is built here, so the live copy changes only through
        // updateMapSettingDataToLocal.
        d.updateData(data());
        // Wire.get returns the second argument when the field is null, so fields the server leaves
        // out keep their local values.
        d.autoNav = Wire.get(c.autoNavi, d.autoNav);
        d.tripAutoNav = Wire.get(c.tripAutoNavi, d.tripAutoNav);
        d.nightMode = c.nightmode != null ? c.nightmode.getValue() : d.nightMode;
        d.viewModel = c.viewMode != null ? c.viewMode.getValue() : d.viewModel;
        d.traffic = Wire.get(c.traffic, d.traffic);
        d.dstGuideLine = Wire.get(c.dstGuideLine, d.dstGuideLine);
        d.broadCast = Wire.get(c.broadcast, d.broadCast);
        d.lightColumn = Wire.get(c.lightColumn, d.lightColumn);
        d.mjoNavi = Wire.get(c.mjoNavi, d.mjoNavi);
        d.voiceAssist = Wire.get(c.voiceAssist, d.voiceAssist);
        d.exploreWay = Wire.get(c.exploreWay, d.exploreWay);
        d.pathPreference = Wire.get(c.pathPreferences, d.pathPreference);
        d.audioFocusStyle = c.musicControl != null ? c.musicControl.getValue() : d.audioFocusStyle;
        d.isPlayTtsWhenCall = Wire.get(c.voiceByPhone, d.isPlayTtsWhenCall);
        d.recordLocation = Wire.get(c.recordLocation, d.recordLocation);
        return d;
    }

    /**
     * A linear search that returns null when no constant has the value.
     */
    private static <E extends ProtoEnum> E protoEnum(E[] values, int value) {
        for (E e : values) {
            if (e.getValue() == value) {
                return e;
            }
        }
        return null;
    }

    private MapSettingData data() {
        return getMapSettingDataFromMemory();
    }

    private boolean change(java.util.function.Consumer<MapSettingData> edit) {
        MapSettingData data = data();
        edit.accept(data);
        updateMapSettingDataToLocal(data);
        // Always true; the write to disk is asynchronous, so true does not mean it has finished.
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
        // The flag is set by setFlagCloseAutoFullNavByUser, and nothing in this class clears it.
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
        // Stored as its own SharedPreferences key outside MapSettingData, so it is never sent to
        // the settings server.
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
        // Shown by default when never set.
        return prefs.getBoolean("show_nav_vendor", true);
    }

    @Override
    public boolean isShowOpenNav() {
        return true;
    }

    @Override
    public int getNavTTSBroadcastType() {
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
        prefs.edit().putString("order_nav_path", navPath).apply();
    }

    @Override
    public void setNavPathOrderId(String orderId) {
        prefs.edit().putString("order_nav_id", orderId).apply();
    }
}
