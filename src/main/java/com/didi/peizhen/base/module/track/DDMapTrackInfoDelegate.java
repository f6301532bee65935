/*
 * Supplies the track-upload SDK with shared identity info: user id and token come from LogicProxy,
 * while the phone is always empty and the country id is always zero.
 */
package com.didi.peizhen.base.module.track;

import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.trackupload.sdk.ICommonInfoDelegate;

public class DDMapTrackInfoDelegate implements ICommonInfoDelegate {

    @Override
    public String getUid() {
        return LogicProxy.getUid();
    }

    @Override
    @Deprecated
    public String getPhone() {
        return "";
    }

    @Override
    public String getToken() {
        return LogicProxy.getToken();
    }

    @Override
    public long getCityId() {
        return LogicProxy.getOrderStatus();
    }

    @Override
    public long getCountryId() {
        return 0;
    }
}
