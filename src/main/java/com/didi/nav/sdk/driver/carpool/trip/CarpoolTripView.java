/*
 * Carpool trip panel that wraps a new TripOrderView made on the host's map context; show adds it
 * to that host and hide removes it.
 */
package com.didi.nav.sdk.driver.carpool.trip;

import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.driver.OrderBusinessView;
import com.didi.nav.sdk.driver.widget.TripOrderView;

/** Carpool trip panel: the trip order card. */
public class CarpoolTripView extends OrderBusinessView {
    public CarpoolTripView(IMapRouterContract.IViewInternal mainView) {
        super(mainView, new TripOrderView(mainView.getMapContext()));
    }
}
