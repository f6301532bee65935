package com.didi.greatwall.frame.component.protocol;

import com.didi.greatwall.protocol.ComponentListener;

/** The step whose next procedure is being asked for. */
public final class ActivityBridge {
    public static String componentName;
    public static ProcedureComponent component;
    public static ComponentListener listener;

    private ActivityBridge() {
    }
}
