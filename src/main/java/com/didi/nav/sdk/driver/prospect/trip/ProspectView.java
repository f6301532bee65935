/*
 * Wraps a new TripOrderView made on the host's map context; show adds that card to the host and
 * hide removes it.
 */
package com.didi.nav.sdk.driver.prospect.trip;

import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.driver.OrderBusinessView;
import com.didi.nav.sdk.driver.widget.TripOrderView;

/** Prospect trip panel: the trip order card. */
public class ProspectView extends OrderBusinessView {
    public ProspectView(IMapRouterContract.IViewInternal mainView) {
        super(mainView, new TripOrderView(mainView.getMapContext()));
    }
}
