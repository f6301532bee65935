package com.didi.greatwall.frame.component.toolkit;

import com.didi.greatwall.frame.manager.GreatWallParams;
import com.didi.greatwall.protocol.ComponentListener;

/** The state of the running check flow. */
public final class Constants {
    /** The params of the latest start or launch. */
    public static GreatWallParams greatWallParams;
    /** The params whose token, biz code and extra every component gets. */
    public static GreatWallParams session;
    /** The caller's listener, taken by the first navigation of a launched flow. */
    public static ComponentListener componentListener;
    public static String source;

    private Constants() {
    }
}
