/*
 * Keeps a single city record in preferences under one key. The record is encrypted on save and
 * decrypted on read through DesEncryptUtils, with the same key alias both ways. saveCityInfo and
 * clearCityInfo write the slot, getCityInfo returns the decrypted text, and getCityInfoModel turns
 * that text into a CityInfo. Nothing is cached, so every read goes back to preferences.
 */
package com.didi.peizhen.base.proxy;

import android.text.TextUtils;

import com.didi.peizhen.base.log.DJLog;
import com.didi.peizhen.base.utils.DesEncryptUtils;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.peizhen.support.annotation.KeepClassMember;

import org.json.JSONObject;

/**
 * 主要用于存储司机登陆的城市信息
 */
@KeepClassMember
public class DJCityInfoManager {
    public static final String TAG = "DJCityInfoManager";

    private DJCityInfoManager() {
    }

    public static synchronized void clearCityInfo() {
        PrefGlobal.putString("KEY_SP_CITY_INFO", "");
    }

    /**
     * An empty stored value is returned as it is, because only non-empty text is decrypted.
     */
    public static String getCityInfo() {
        String data = PrefGlobal.getString("KEY_SP_CITY_INFO", "");
        if (!TextUtils.isEmpty(data)) {
            data = DesEncryptUtils.decrypt("dj_driver_aes_decrypt_key", data);
        }
        return data;
    }

    public static CityInfo getCityInfoModel() {
        CityInfo cityInfo;
        String data = getCityInfo();
        // An empty or cleared slot yields null rather than a zero-filled CityInfo.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        cityInfo = new CityInfo();
        try {
            JSONObject json = new JSONObject(data);
            // optInt and optString give 0 or an empty string for missing keys, so only malformed
            // JSON reaches the catch and returns null.
            cityInfo.didiCityId = json.optInt("didiCityId");
            cityInfo.standardCityId = json.optInt("standardCityId");
            cityInfo.cityName = json.optString("cityName");
            cityInfo.parentId = json.optInt("parentId");
            cityInfo.level = json.optInt("level");
        } catch (Exception e) {
            DJLog.errorThrowable(TAG, "[getCityInfoModel] Fail to parse the json", e);
            return null;
        }
        return cityInfo;
    }

    public static synchronized void saveCityInfo(String json) {
        // Empty input is stored without encryption, and getCityInfo then reads it back as empty.
        if (!TextUtils.isEmpty(json)) {
            json = DesEncryptUtils.encrypt("dj_driver_aes_decrypt_key", json);
        }
        PrefGlobal.putString("KEY_SP_CITY_INFO", json);
    }
}
