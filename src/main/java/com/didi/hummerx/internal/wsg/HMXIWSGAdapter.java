/*
 * Exposes two static JavaScript methods that delegate straight to security-library calls. collect
 * passes the scene string to SecurityWrapper.c and returns its string unchanged. getCustomId
 * passes the given Context to WsgSecInfo.C and returns that result.
 */
package com.didi.hummerx.internal.wsg;

import android.content.Context;

import androidx.annotation.Keep;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.security.wireless.adapter.SecurityWrapper;
import com.didichuxing.security.safecollector.WsgSecInfo;

@Component("HMXIWSGAdapter")
@Keep
public class HMXIWSGAdapter {
    private static final String TAG = "HMXIWSGAdapter";

    /**
     * 根据传入业务场景值进行采集
     *
     * @param iwsgScene 场景值
     * @return 采集结果
     */
    @JsMethod("collect")
    public static String collect(String iwsgScene) {
        return SecurityWrapper.c(iwsgScene);
    }

    /**
     * 获取 iWsg 自定义 ID
     */
    @JsMethod("getCustomId")
    public static String getCustomId(Context context) {
        return WsgSecInfo.C(context);
    }
}
