package com.didi.nav.sdk.common.widget.roadcondition;

/**
 * Drives the road condition bar of the full navigation: its height from the room the host leaves,
 * the car's progress, the grey car while the GPS is weak, showing and hiding.
 */
public class MapRoadConditionsHolder {
    private final IMapRoadConditionsView view;
    private OuterDataListener outerDataListener;

    public MapRoadConditionsHolder(IMapRoadConditionsView view) {
        this.view = view;
    }

    public void setOuterDataListener(OuterDataListener listener) {
        outerDataListener = listener;
    }

    /** The last value is the car's progress along the route, 0 to 1. */
    public void setProgress(int time, int trafficLightDistance, float progress) {
        view.updateProgress(progress);
    }

    /** Weak GPS: the car on the bar turns grey. */
    public void setUseRoadCondition(boolean gpsWeak) {
        view.setCarGray(gpsWeak);
    }

    /** The voice button takes room above the bar, so its height is taken again. */
    public void setVoiceBtnGone(boolean gone) {
        fitHeight();
    }

    public void showRoadConditions() {
        if (outerDataListener != null && outerDataListener.isForceHidden()) {
            view.hide();
            return;
        }
        fitHeight();
        view.show();
    }

    public void hideRoadConditions() {
        view.hide();
    }

    public void release() {
        view.destory();
        outerDataListener = null;
    }

    private void fitHeight() {
        if (outerDataListener != null && outerDataListener.getAvailableHeight() > 0) {
            view.setViewHeight(outerDataListener.getAvailableHeight());
        }
    }

    /** What the host tells the bar. */
    public interface OuterDataListener {
        /** Metres driven so far. */
        float getDrivedDistance();

        boolean isForceHidden();

        /** Pixels the bar may take. */
        int getAvailableHeight();
    }
}
