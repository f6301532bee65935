/*
 * Stores the current order as an encrypted JSON string under the "CURRENT_ORDER" preference and
 * exposes it in two ways. getOrderJson decrypts and parses once, then keeps the parent object in
 * cachedOrder until saveOrderInfo or clearOrder resets it. getOrderOriginalData, getOrderLong,
 * getOrderId and hasInServiceOrder all build on that cached object. getOrderInfo instead rebuilds
 * a string on each call, with the encrypted phone fields under orderOriginalData decrypted into
 * plain companion keys. Cache resets and getOrderJson lock the single instance, since the
 * constructor is private and only the holder creates one.
 */
package com.didi.peizhen.base.proxy;

import android.text.TextUtils;

import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.utils.DesEncryptUtils;
import com.didi.peizhen.base.utils.EncryptUtils;
import com.didi.peizhen.base.utils.PrefGlobal;

import org.json.JSONObject;

public class DJOrderInfoManager {
    public static final String TAG = "DJOrderInfoManager";
    public static final String AES_KEY_ALIAS = "dj_driver_aes_decrypt_key";
    public static final String ORDER_ORIGINAL_DATA_KEY = "orderOriginalData";
    public static final String ORDER_ID_KEY = "oid";
    public static final String ENCRYPT_CONTACT_MOB_KEY = "encryptContactMob";
    public static final String CONTACT_MOB_KEY = "mob";
    public static final String ENCRYPT_PRODUCER_MOB_KEY = "encryptProducerMob";
    public static final String PRODUCER_MOB_KEY = "producerMob";
    public static final String ENCRYPT_START_MOB_KEY = "encryptStartMob";
    public static final String START_MOB_KEY = "startMob";
    public static final String ENCRYPT_END_MOB_KEY = "encryptEndMob";
    public static final String END_MOB_KEY = "endMob";
    public static final String HAS_IN_SERVICE_ORDER_KEY = "hasInServiceOrder";

    /**
     * Parsed parent order; null means not loaded or invalidated, and it is set or cleared only
     * under the singleton's monitor.
     */
    public static volatile JSONObject cachedOrder = null;

    private DJOrderInfoManager() {

    }

    /**
     * The JVM initialises this holder on first access, so the instance is created on the first
     * getInstance call.
     */
    public static class SingletonHolder {
        public static final DJOrderInfoManager INSTANCE = new DJOrderInfoManager();

        public static DJOrderInfoManager getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static DJOrderInfoManager getInstance() {
        return SingletonHolder.getInstance();
    }


    /**
     * 清空订单信息
     */
    public static void clearOrder() {
        // Locking the singleton matches getOrderJson's synchronized monitor, so the cache reset
        // and the store update happen together relative to a reader.
        synchronized (getInstance()) {
            cachedOrder = null;
            PrefGlobal.putString("CURRENT_ORDER", "");
        }
    }

    /**
     * Reads storage directly and neither uses nor fills cachedOrder.
     */
    public static String getOrderInfo() {
        String data = PrefGlobal.getString("CURRENT_ORDER", "");
        if (!TextUtils.isEmpty(data)) {
            data = DesEncryptUtils.decrypt(AES_KEY_ALIAS, data);
        }
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject parentJson = new JSONObject(data);
                // If orderOriginalData is absent, json is null and the next call throws, which the
                // catch turns into returning the decrypted string unchanged.
                JSONObject json = parentJson.optJSONObject(ORDER_ORIGINAL_DATA_KEY);
                // 解密订单中加密的手机号
                String encryptContactMob = json.optString(ENCRYPT_CONTACT_MOB_KEY);
                if (!TextUtils.isEmpty(encryptContactMob)) {
                    String decryptContactMob = EncryptUtils.decryptMob(encryptContactMob);
                    json.put(CONTACT_MOB_KEY, decryptContactMob);
                }
                String encryptProducerMob = json.optString(ENCRYPT_PRODUCER_MOB_KEY);
                if (!TextUtils.isEmpty(encryptProducerMob)) {
                    String decryptProducerMob = EncryptUtils.decryptMob(encryptProducerMob);
                    json.put(PRODUCER_MOB_KEY, decryptProducerMob);
                }
                String encryptStartMob = json.optString(ENCRYPT_START_MOB_KEY);
                if (!TextUtils.isEmpty(encryptStartMob)) {
                    String decryptStartMob = EncryptUtils.decryptMob(encryptStartMob);
                    json.put(START_MOB_KEY, decryptStartMob);
                }
                String encryptEndMob = json.optString(ENCRYPT_END_MOB_KEY);
                if (!TextUtils.isEmpty(encryptEndMob)) {
                    String decryptEndMob = EncryptUtils.decryptMob(encryptEndMob);
                    json.put(END_MOB_KEY, decryptEndMob);
                }
                parentJson.put(ORDER_ORIGINAL_DATA_KEY, json);
                // Serialising again puts the added plaintext phone keys into the returned string.
                data = parentJson.toString();
            } catch (Exception e) {
                // 解析失败时返回解密后的原始数据
            }
        }
        return data;
    }

    public static void saveOrderInfo(String json) {
        CoreLog.debug2(TAG, "saveOrderInfo: " + json);
        // Null or empty input is stored as given, and getOrderJson then reports no order.
        if (!TextUtils.isEmpty(json)) {
            json = DesEncryptUtils.encrypt(AES_KEY_ALIAS, json);
        }
        synchronized (getInstance()) {
            // Dropping the cache forces the next getOrderJson to parse the newly stored order.
            cachedOrder = null;
            PrefGlobal.putString("CURRENT_ORDER", json);
        }
    }

    /**
     * Returns defaultValue when there is no order, no orderOriginalData or no such key; optLong
     * also converts numeric strings, e.g. "oid":"42" gives 42.
     */
    public final long getOrderLong(String key, long defaultValue) {
        JSONObject dataJson = getOrderOriginalData();
        if (dataJson != null)
            return dataJson.optLong(key, defaultValue);
        return defaultValue;
    }

    public long getOrderId() {
        return getOrderLong(ORDER_ID_KEY, -1);
    }

    public final synchronized JSONObject getOrderJson() {
        if (cachedOrder != null)
            return cachedOrder;
        // An empty stored value returns null without trying to decrypt.
        String data = PrefGlobal.getString("CURRENT_ORDER", "");
        if (!TextUtils.isEmpty(data)) {
            data = DesEncryptUtils.decrypt(AES_KEY_ALIAS, data);
        } else {
            return null;
        }
        if (!TextUtils.isEmpty(data)) {
            try {
                cachedOrder = new JSONObject(data);
                return cachedOrder;
            }
            catch (Exception e) {
                e.printStackTrace();
                // Leaving the cache null makes the next call retry the parse.
                cachedOrder = null;
            }
        }
        return null;
    }


    public final JSONObject getOrderOriginalData() {
        JSONObject parentJson = this.getOrderJson();
        if (parentJson != null)
            return parentJson.optJSONObject(ORDER_ORIGINAL_DATA_KEY);
        return null;
    }

    // 是否有执行中的订单
    public boolean hasInServiceOrder() {
        JSONObject orderJson = getOrderJson();
        if (orderJson != null) {
            // The flag defaults to 1, so an order without hasInServiceOrder counts as in service,
            // and only another explicit value such as 0 returns false.
            int hasInServiceOrder = orderJson.optInt(HAS_IN_SERVICE_ORDER_KEY, 1);
            return hasInServiceOrder == 1;
        }
        // With no stored order, there is no order in service.
        return false;
    }
}
