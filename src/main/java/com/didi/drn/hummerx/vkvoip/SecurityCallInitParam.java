package com.didi.drn.hummerx.vkvoip;

/**
 * The caller's role (0 passenger, 1 driver) and whether the SDK shows its alerts.
 */
public class SecurityCallInitParam {
    public int role;
    public boolean showGuideAlert;
    public boolean showCallAlert;
}
