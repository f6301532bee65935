/*
 * Both constructors and start() have empty bodies, so neither the Context nor a start() call
 * changes any state.
 */
package com.didi.hawiinav.outer.navigation;

import android.content.Context;

public class BriefVoicePkgProc {

    public BriefVoicePkgProc(Context p0) {
    }

    public BriefVoicePkgProc() {
    }

    public void start() {
    }
}
