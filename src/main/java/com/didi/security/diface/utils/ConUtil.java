package com.didi.security.diface.utils;

/** The face liveness plans, detection modes and states. */
public final class ConUtil {
    // alivePlan of the guide answer
    public static final int ALIVE_PLAN_DEFAULT = 0;
    public static final int PLAN_ACTION = 1;
    public static final int PLAN_SILENT = 2;
    public static final int PLAN_COLORFUL = 3;
    public static final int PLAN_MULTI_ACTION = 4;
    public static final int PLAN_ACTION_COLORFUL = 5;
    public static final int ALIVE_PLAN_LIGHT = 6;
    public static final int ALIVE_PLAN_COLOR_LIGHT = 7;
    /** The plan whose liveness runs on the licensed FPP (Megvii) engine. */
    public static final int ALIVE_PLAN_FPP = 8;

    // DetectHelper modes
    public static final int BIO_MODE_COMPARE = 0;
    public static final int BIO_MODE_LIVENESS = 1;
    public static final int BIO_MODE_LIVENESS_COMPARE = 2;
    public static final int BIO_MODE_COLORFUL = 3;
    public static final int BIO_MODE_ACTION_COLORFUL = 4;

    // DetectHelper states
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTION = 1;
    public static final int STATE_END = 2;

    /** OneSdkManager.currentStatus while the liveness runs. */
    public static final int STATUS_LIVENESS = 1;

    // countdown of a detection, seconds
    public static final int MIN_TIME_LIMIT = 5;
    public static final int DEFAULT_TIME_LIMIT = 20;

    private ConUtil() {
    }

    public static boolean isFppPlan(int alivePlan) {
        return alivePlan == ALIVE_PLAN_FPP;
    }
}
