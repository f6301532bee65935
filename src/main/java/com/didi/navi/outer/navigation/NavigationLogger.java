package com.didi.navi.outer.navigation;

/** Receives the navigation layer's log lines. */
public interface NavigationLogger {
    void onLog(int level, String msg);
}
