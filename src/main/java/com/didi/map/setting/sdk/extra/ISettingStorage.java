/*
 * MapSettingManager implements this contract: local reads parse the stored preferences, memory
 * reads return the shared live object, and server updates also save locally.
 */
package com.didi.map.setting.sdk.extra;

import com.didi.map.setting.sdk.business.data.MapSettingData;

/**
 * Where the setting screens read and write the map settings: the manager itself, or a per-business
 * storage (MapSettingManager.getExtraStorage).
 */
public interface ISettingStorage {
    MapSettingData getMapSettingDataFromLocal();

    /**
     * The object returned is live, so callers that edit it change what others read.
     */
    MapSettingData getMapSettingDataFromMemory();

    void getMapSettingDataFromServer();

    MapSettingData getDefaultMapSettingData();

    void updateMapSettingDataToLocal(MapSettingData data);

    /**
     * Callers should not expect a server write; the shown implementation stores locally.
     */
    void updateMapSettingDataToServer(MapSettingData data);

    SettingDriverInfo getDriverInfo();

    void setWindowShow(boolean show);

    int getNavTTSBroadcastType();

    void setNavTTSBroadcastType(int type);

    int getNavTTSBroadcastTypeWithId();

    void setNavTTSBroadcastTypeWithId(int type);

    boolean isShowNavVendor();

    boolean isShowOpenNav();

    void setNavPathForOrder(String navPath);

    void setNavPathOrderId(String orderId);
}
