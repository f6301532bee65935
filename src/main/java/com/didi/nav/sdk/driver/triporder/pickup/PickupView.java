/*
 * Wraps a new TripOrderView made on the host's map context; show adds this card to the host and
 * hide removes it.
 */
package com.didi.nav.sdk.driver.triporder.pickup;

import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.driver.OrderBusinessView;
import com.didi.nav.sdk.driver.widget.TripOrderView;

/** Pickup panel: the trip order card. */
public class PickupView extends OrderBusinessView {
    public PickupView(IMapRouterContract.IViewInternal mainView) {
        super(mainView, new TripOrderView(mainView.getMapContext()));
    }
}
