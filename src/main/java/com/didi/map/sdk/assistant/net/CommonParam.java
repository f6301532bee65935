/*
 * Builds the map of request parameters shared by assistant network calls, from the fields set on
 * this instance plus values read from WsgSecInfo and the current locale. Of the public fields,
 * only productid, accKey, requesterType and driverToken reach the map.
 */
package com.didi.map.sdk.assistant.net;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CommonParam implements Serializable {
    public double driverLocLng;
    public double driverLocLat;
    public String productid;
    public String accKey;
    public String driverPhone;
    public String driverToken;
    public String driverId;
    public String orderId;
    public String requesterType;
    public String pageProperty;
    public String curPage;

    /**
     * Static, so it is shared by every instance and fetched at most once per process unless the
     * fetch returns empty.
     */
    private static String appVersion;

    public Map<String, Object> getCommonParam(Context context)
    {
        // Fetched lazily because a Context is needed; an empty result is not cached, so the next
        // call tries again.
        if (TextUtils.isEmpty(appVersion))
        {
            appVersion = WsgSecInfo.q(context);
        }
        Map<String, Object> mapParam = new HashMap<String, Object>();
        // product_id and acc_key are left out entirely when null or empty, rather than sent as
        // empty values.
        if (!TextUtils.isEmpty(productid))
        {
            mapParam.put("product_id", productid);
        }
        if (!TextUtils.isEmpty(accKey))
        {
            mapParam.put("acc_key", accKey);
        }
        mapParam.put("app_version", appVersion);
        mapParam.put("platform", "2");
        mapParam.put("app_id", WsgSecInfo.n0(context));
        // Put even when null, since HashMap accepts null values; the same holds for token below.
        mapParam.put("requester_type", this.requesterType);
        // Language is read on every call, so a locale change shows up in the next map built.
        String lang = LocaleCodeHolder.getInstance().getCurrentLang();
        if (!TextUtils.isEmpty(lang))
        {
            mapParam.put("lang", lang);
        }
        mapParam.put("token", driverToken);
        return mapParam;
    }

}
