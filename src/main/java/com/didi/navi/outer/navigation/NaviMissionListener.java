package com.didi.navi.outer.navigation;

/**
 * Declares no members of its own; its nested NavInternalMissionInfo is empty too.
 */
public class NaviMissionListener {

    public static class NavInternalMissionInfo {

    }
}
