/*
 * Parameters for a cashier request, read from a JS-derived map and converted to the payment SDK's
 * parameter object together with values from HMXIPayManager.
 */
package com.didi.drn.hummerx.unipay;

import com.didi.cons.util.UniversalPayParamsAPI;
import com.didi.drn.hummerx.utils.TypeCastUtils;

import java.util.Map;

public class UniPayParam {
    public String outTradeId = "";
    public String outToken = "";
    public String extraTradeInfo = "";
    public String extraToken = "";

    public static UniPayParam fromMap(Map<String, Object> map) {
        UniPayParam result = new UniPayParam();
        // A null or empty map yields all-empty fields, which isValid rejects.
        if (map != null && !map.isEmpty()) {
            result.outTradeId = TypeCastUtils.getStringOrDefault(map, "outTradeId", "");
            result.outToken = TypeCastUtils.getStringOrDefault(map, "outToken", "");
        }
        return result;
    }

    /**
     * outTradeId 和 outToken 都未传入时，视为无效参数
     */
    public boolean isValid() {
        // Either id suffices: outTradeId "T1" with an empty outToken is valid; both empty or null
        // is not.
        return (outTradeId != null && !outTradeId.isEmpty()) || (outToken != null && !outToken.isEmpty());
    }

    public UniversalPayParamsAPI toUniversalPayParams() {
        UniversalPayParamsAPI params = new UniversalPayParamsAPI();
        params.outTradeId = outTradeId;
        params.outToken = outToken;
        // The WeChat app id and terminal come from the shared manager at conversion time, not from
        // the map.
        params.wxAppid = HMXIPayManager.getInstance().getWxAppid();
        params.tcTerminal = HMXIPayManager.getInstance().getTcTerminal();
        return params;
    }
}
