/*
 * Forwards the enable flag to the location manager's setUseFlp, logging it first, but only when
 * the isFlpOpen switch is on and the context is non-null.
 */
package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

final class Flp {

    public static void setFlpEnabled(boolean enabled, Context context) {
        if (ApolloHawaii.isFlpOpen() && context != null) {
            HWLog.log("hw", "flp use " + enabled);
            DIDILocationManager.getInstance(context).setUseFlp(enabled);
        }
    }
}
