package com.didi.security.diface.utils;

/**
 * The face liveness plans (alivePlan of the guide answer), the detection modes (a plan's number is
 * the mode of the plan that has one) and the detection states.
 */
public final class ConUtil {
    public static final int ALIVE_PLAN_DEFAULT = 0;
    public static final int PLAN_ACTION = 1;
    public static final int PLAN_SILENT = 2;
    public static final int PLAN_COLORFUL = 3;
    /** The plan whose liveness runs on the licensed FPP (Megvii) engine. */
    public static final int ALIVE_PLAN_FPP = 4;
    public static final int PLAN_ACTION_COLORFUL = 5;
    public static final int ALIVE_PLAN_LIGHT = 6;
    public static final int ALIVE_PLAN_COLOR_LIGHT = 7;
    public static final int PLAN_MULTI_ACTION = 10;

    // DetectHelper modes
    public static final int BIO_MODE_COMPARE = ALIVE_PLAN_DEFAULT;
    public static final int BIO_MODE_LIVENESS = PLAN_SILENT;
    public static final int BIO_MODE_COLORFUL = PLAN_COLORFUL;
    public static final int BIO_MODE_ACTION_COLORFUL = PLAN_ACTION_COLORFUL;
    /** Silent liveness followed by the compare. */
    public static final int BIO_MODE_LIVENESS_COMPARE = 8;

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
