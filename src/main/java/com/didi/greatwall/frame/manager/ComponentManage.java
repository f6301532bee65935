package com.didi.greatwall.frame.manager;

import com.didi.greatwall.frame.component.act.GreatWallMiddleHelper;
import com.didi.greatwall.frame.component.toolkit.Constants;
import com.didi.greatwall.protocol.ComponentListener;

/** Runs a check flow: keeps its params and listener, then asks the server for the first procedure. */
public final class ComponentManage {
    private ComponentManage() {
    }

    public static void start(GreatWallParams params, ComponentListener listener) {
        Constants.greatWallParams = params;
        Constants.session = params;
        Constants.componentListener = listener;
        GreatWallMiddleHelper.navigateFrom(params.getContext());
    }
}
