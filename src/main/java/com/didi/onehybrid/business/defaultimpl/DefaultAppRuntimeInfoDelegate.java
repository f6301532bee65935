package com.didi.onehybrid.business.defaultimpl;

import android.os.Build;

import com.didi.onehybrid.api.IAppRuntimeInfoDelegate;

/**
 * The runtime facts when the host app gives none: only the device brand is known.
 */
public class DefaultAppRuntimeInfoDelegate implements IAppRuntimeInfoDelegate {

    @Override
    public String getBehaviorId() {
        return "";
    }

    @Override
    public String getLaunchState() {
        return "";
    }

    @Override
    public String getNet() {
        return "";
    }

    @Override
    public String getBrand() {
        return Build.BRAND;
    }
}
