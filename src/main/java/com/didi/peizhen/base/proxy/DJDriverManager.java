/*
 * Keeps the current driver record as an encrypted JSON string in global preferences and serves it
 * as a parsed DJDriver through an in-memory cache. saveDriver encrypts non-empty input and stores
 * it, and clearDriver stores an empty string. Both drop the cache, so the next getDriver decrypts,
 * parses and caches the stored value again. getDid reads through getDriver and returns -1 when no
 * driver can be built. The writers and getDriver's cache block all lock the DJDriverManager class
 * object.
 */
package com.didi.peizhen.base.proxy;

import android.text.TextUtils;

import com.didi.peizhen.base.log.DJLog;
import com.didi.peizhen.base.utils.DesEncryptUtils;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.peizhen.support.annotation.KeepClassMember;

import org.json.JSONObject;

@KeepClassMember
public class DJDriverManager {
    public static final String TAG = "DJDriverManager";
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static DJDriverManager mDriverDBManager;

    // volatile的缓存内存对象
    private static volatile DJDriver mDriver;

    private DJDriverManager() {

    }

    public static synchronized DJDriverManager getInstance() {
        if (mDriverDBManager == null) {
            mDriverDBManager = new DJDriverManager();
        }
        return mDriverDBManager;
    }

    public static synchronized void clearDriver() {
        mDriver = null;
        PrefGlobal.putString("KEY_SP_DRIVER_INFO", "");
    }

    /**
     * Returns the decrypted JSON without touching the cache; an empty stored value comes back as
     * "" unchanged.
     */
    public static String getDriverInfo() {
        String data = PrefGlobal.getString("KEY_SP_DRIVER_INFO", "");
        if (!TextUtils.isEmpty(data)) {
            data = DesEncryptUtils.decrypt("dj_driver_aes_decrypt_key", data);
        }
        return data;
    }

    /**
     * Null or empty input skips encryption and is stored as given, which getDriver later treats as
     * no driver.
     */
    public static synchronized void saveDriver(String json) {
        if (!TextUtils.isEmpty(json)) {
            json = DesEncryptUtils.encrypt("dj_driver_aes_decrypt_key", json);
        }
        // Dropping the cache makes the next getDriver rebuild from the value written here.
        mDriver = null;
        PrefGlobal.putString("KEY_SP_DRIVER_INFO", json);
    }

    public DJDriver getDriver() {
        synchronized (DJDriverManager.class) {
        // 读cache
        if (mDriver != null) {
            return mDriver;
        }

        // cache空，读本地持久化文件
        String data = PrefGlobal.getString("KEY_SP_DRIVER_INFO", null);
        DJDriver driver;
        if (!TextUtils.isEmpty(data)) {
            data = DesEncryptUtils.decrypt("dj_driver_aes_decrypt_key", data);
        }

        // json转换
        if (!TextUtils.isEmpty(data)) {
            driver = new DJDriver();
        } else {
            mDriver = null;
            DJLog.warning(TAG, "getDriver return null");
            return null;
        }
        try {
            JSONObject json = new JSONObject(data);
            // The id arrives as a string, e.g. "123" gives 123 and "" gives 0, while non-numeric
            // text throws and is caught below as a parse failure.
            String didStr = json.optString("did");
            if (!TextUtils.isEmpty(didStr)) {
                driver.did = Long.parseLong(didStr);
            } else {
                driver.did = 0;
            }
            driver.countryCode = json.optString("countryCode");
            driver.phone = json.optString("phone");
            driver.avatar = json.optString("avatar");
            // Absent int fields become 0 and an absent "current" becomes false.
            driver.accountState = json.optInt("accountState");
            driver.workState = json.optInt("workState");
            driver.teamBackState = json.optInt("teamBackState");
            driver.cityId = json.optInt("cityId");
            driver.didiCityId = json.optInt("didiCityId");
            driver.current = json.optBoolean("current");
            driver.hasEmergencyContact = json.optInt("hasEmergencyContact");
            driver.grade = json.optInt("grade");
            driver.identity = json.optInt("identity");
            mDriver = driver;
        } catch (Exception e) {
            // Leaving the cache null makes every later call retry the parse.
            DJLog.errorThrowable(TAG, "[getDriver] Fail to parse the json", e);
            mDriver = null;
            return null;
        }
        return driver;
        }
    }

    /**
     * 读取司机Did
     *
     * @return 司机id
     */
    public long getDid() {
        DJDriver driver = getDriver();
        if (driver != null) {
            return driver.did;
        } else {
            // -1 separates "no driver" from the 0 stored when the did field is empty.
            return -1;
        }
    }
}
