/*
 * Callback base for dynamic route events: calculation start, a found route with its TextParam
 * details, clicks, switches and choices. Every method does nothing or returns null by default, so
 * a subclass overrides only the events it needs.
 */
package com.didi.navi.outer.navigation;

public class DynamicRouteListener {

    public Object c(long p0, String p1, String p2, int p3, int p4) {
        return null;
    }

    public void onCalculateStart(int p0) {
    }

    public Object onDynamicRouteFound(TextParam p0, int p1, int p2) {
        return null;
    }

    public void onMultiRouteClick(long p0, int p1) {
    }

    public void onRapidAutoSwitchRoute(long p0, String p1, int p2) {
    }

    public void onRouteChoosed(int p0, int p1) {
    }

    public void onRouteSwitch(int p0, int p1) {
    }

    /**
     * Most fields are typed Object and start null, so a reader must null-check each one and cast
     * it to the type the producer stored.
     */
    public static class TextParam {
        public Object avoidEventId;
        public Object diffEda;
        public long diffJamLen;
        public Object eta;
        public boolean isInconsistentScence;
        public Object newDiffEda;
        public Object newDiffEta;
        public Object newDiffTrafficLightCnt;
        public String windowText;
    }
}
