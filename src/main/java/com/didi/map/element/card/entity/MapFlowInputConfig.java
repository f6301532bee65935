package com.didi.map.element.card.entity;

/** What the host of a map-flow card hands it: the callback that closes the card. */
public class MapFlowInputConfig {
    private final MapFlowControllCallback mapFlowControllCallback;

    public MapFlowInputConfig(MapFlowControllCallback callback) {
        this.mapFlowControllCallback = callback;
    }

    public MapFlowControllCallback getMapFlowControllCallback() {
        return mapFlowControllCallback;
    }

    public interface MapFlowControllCallback {
        void onCloseCardDialog();

        /** The driver is not at the suggested place. */
        void onAddressNotExists();
    }
}
