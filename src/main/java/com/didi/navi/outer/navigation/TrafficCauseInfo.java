package com.didi.navi.outer.navigation;

public class TrafficCauseInfo {
    /** Whether the cause of the jam ahead is shown (the report button then marks it). */
    public boolean show;

    public boolean isShow() {
        return show;
    }

}
