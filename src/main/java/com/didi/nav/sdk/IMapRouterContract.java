package com.didi.nav.sdk;

import com.didi.map.outer.map.MapView;

/** The order navigation host (MapRouterView) as its business views see it. */
public interface IMapRouterContract {

    interface IViewInternal {
        MapView getMapView();

        /** The most the passenger panel may take for an order status (waiting, arriving, serving). */
        int getPassengerInfoContainerHeight(int orderStatus);

        int getPassengerHeaderHeight();
    }
}
