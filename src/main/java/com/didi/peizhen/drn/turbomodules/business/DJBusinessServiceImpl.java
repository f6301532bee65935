/*
 * Gives a caller one service for reading, saving and clearing driver, order, city, config and
 * safety-setting strings, mostly by passing calls on to manager classes or to PrefGlobal
 * preferences. Config info is stored encrypted under "DJStorageConfigInfo": saveConfigInfo
 * encrypts it with DesEncryptUtils and getConfigInfo decrypts it with the same key string, so the
 * pair must keep the same key and preference name. Accepting the privacy terms writes two
 * preference flags, and getPrivacyPolicyState reads back the int one. Callback-style methods build
 * a result and hand it to DJCallback.call, returning quietly when the callback is null.
 */
package com.didi.peizhen.drn.turbomodules.business;

import android.app.Activity;
import android.text.TextUtils;

import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.module.health.HealthExamManager;
import com.didi.peizhen.base.proxy.DJCityInfoManager;
import com.didi.peizhen.base.proxy.DJDriver;
import com.didi.peizhen.base.proxy.DJDriverManager;
import com.didi.peizhen.base.proxy.DJOrderInfoManager;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.utils.DesEncryptUtils;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.peizhen.drn.DJCallback;
import com.didi.support.device.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class DJBusinessServiceImpl implements DJBusinessService {

    private static final String TAG = "DJBusinessServiceImpl";

    @Deprecated
    @Override
    public void trackEvent(String eventId, String event) {
        CoreLog.d(TAG, "trackEvent: " + eventId + " " + event);
    }

    @Deprecated
    @Override
    public void uploadQualityPhoto(String image, DJCallback djCallback) {
        CoreLog.d(TAG, "uploadQualityPhoto: " + image);
    }

    @Override
    public boolean saveDriverInfo(String info) {
        DJDriverManager.saveDriver(info);
        return true;
    }

    @Override
    public void clearAll() {
        CoreLog.i(TAG, "clearAll");
        // Clears the whole PrefGlobal store, which includes the config, safety-setting and privacy
        // keys this class writes.
        PrefGlobal.clear();
    }

    @Override
    public void getCarBrand(Activity activity, DJCallback callback) {
    }

    @Override
    public boolean clearOrderInfo() {
        DJOrderInfoManager.clearOrder();
        return true;
    }

    @Override
    public boolean clearCityInfo() {
        DJCityInfoManager.clearCityInfo();
        return true;
    }

    @Override
    public boolean saveConfigInfo(String info) {
        // Null or empty input is stored unencrypted, which lets getConfigInfo's empty check return
        // it unchanged. Other text is encrypted with the same key string that getConfigInfo
        // decrypts with.
        PrefGlobal.putString("DJStorageConfigInfo", TextUtils.isEmpty(info) ? info : DesEncryptUtils.encrypt("dj_driver_aes_decrypt_key", info));
        return true;
    }

    @Override
    public String getDriverInfo() {
        return DJDriverManager.getDriverInfo();
    }

    @Override
    public String getOrderInfo() {
        return DJOrderInfoManager.getOrderInfo();
    }

    @Override
    public String getCityInfo() {
        return DJCityInfoManager.getCityInfo();
    }

    @Override
    public boolean saveOrderInfo(String info) {
        DJOrderInfoManager.saveOrderInfo(info);
        return true;
    }

    @Override
    public String getSafetyProtectionSetting() {
        // Returns an empty string when no setting has been saved.
        return PrefGlobal.getString("KEY_SECURITY_LOCATION_CONFIG", "");
    }

    @Override
    public boolean clearConfigInfo() {
        CoreLog.i(TAG, "clearConfigInfo");
        // Writes an empty string instead of removing the key. getConfigInfo treats empty as
        // nothing stored and skips decryption.
        PrefGlobal.putString("DJStorageConfigInfo", "");
        return true;
    }

    @Override
    public void acceptPrivacyTerms() {
        CoreLog.i(TAG, "acceptPrivacyTerms");
        // Both flags are written, but getPrivacyPolicyState reads only the int, so 1 means
        // accepted and the default 0 means not yet.
        PrefGlobal.putBoolean("key_sp_agreement_agree", true);
        PrefGlobal.putInt("key_sp_agreement_state", 1);
    }

    @Override
    public String getUUid() {
        return DeviceUtils.getUUID(BaseApplication.getApplication());
    }

    @Override
    public double getPrivacyPolicyState() {
        // The int is widened to match the double return type; for example, a stored state of 1
        // comes back as 1.0.
        int agreement_state = PrefGlobal.getInt("key_sp_agreement_state", 0);
        CoreLog.i(TAG, "getPrivacyPolicyState = " + agreement_state);
        return agreement_state;
    }

    @Override
    public boolean saveCityInfo(String info) {
        DJCityInfoManager.saveCityInfo(info);
        return true;
    }

    @Override
    public boolean saveSafetyProtectionSetting(String info) {
        PrefGlobal.putString("KEY_SECURITY_LOCATION_CONFIG", info);
        return false;
    }

    @Override
    public void getUserCenterInfo(DJCallback djCallback) {
        CoreLog.i(TAG, "getUserCenterInfo");
        // With no callback there is nowhere to send the map, so the method returns before reading
        // the driver.
        if (djCallback == null) {
            return;
        }

        DJDriver driver = DJDriverManager.getInstance().getDriver();
        Map<String, Object> map = new HashMap<>();
        // When no driver is loaded, the callback still fires, but with an empty map.
        if (driver != null) {
            map.put("phone", driver.phone);
            // The token comes from LogicProxy, not from the driver object.
            map.put("ticket", LogicProxy.getToken());
            map.put("cityId", driver.cityId);
            map.put("grade", driver.grade);
            map.put("did", driver.did);
            map.put("status", driver.workState);
            map.put("identity", driver.identity);
        }

        djCallback.call(map);
    }

    @Override
    public String getConfigInfo() {
        String src = PrefGlobal.getString("DJStorageConfigInfo", "");
        // Mirrors saveConfigInfo: an empty stored value, whether from clearConfigInfo or from
        // never saving, is returned directly, and anything else is decrypted.
        return TextUtils.isEmpty(src) ? src : DesEncryptUtils.decrypt("dj_driver_aes_decrypt_key", src);
    }

    @Override
    public void getHealthExamParams(Activity activity, DJCallback djCallback) {
        CoreLog.i(TAG, "getHealthExamParams");
        if (djCallback != null) {
            // invokeExam runs only when a callback exists, and its result goes straight to that
            // callback.
            djCallback.call(HealthExamManager.invokeExam(activity));
        }
    }

    @Override
    public boolean clearDriverInfo() {
        DJDriverManager.clearDriver();
        return true;
    }

    @Override
    public void startHealthExam(Activity activity, DJCallback djCallback) {
        CoreLog.i(TAG, "startHealthExam");
    }
}
