/*
 * Accepts camera, margin and attach-result calls without acting on them; the constructors ignore
 * the overlay and manager, and k always returns 0.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.navi.outer.navigation.NavigationAttachResult;

public class BestView {

    public BestView(NavigationOverlay p0, INavigationManager p1) {
    }

    public BestView() {
    }

    public int k() {
        return 0;
    }

    public void notifyBigShow(boolean p0, float p1) {
    }

    public void onAttachResult(NavigationAttachResult p0, boolean p1) {
    }

    public void reset() {
    }

    /**
     * The four margins are ignored, as are the 3D offsets below.
     */
    public void setLineMargin(int p0, int p1, int p2, int p3) {
    }

    public void setLineMargin3DOffset(int p0, int p1, int p2, int p3) {
    }

    public void updateCamera(boolean p0, NavigationAttachResult p1, boolean p2, Object p3, Object p4) {
    }
}
