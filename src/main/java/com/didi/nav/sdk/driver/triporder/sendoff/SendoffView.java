/*
 * Wraps a new TripOrderView built on the host's map context; show adds the card to the host and
 * hide takes it away.
 */
package com.didi.nav.sdk.driver.triporder.sendoff;

import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.driver.OrderBusinessView;
import com.didi.nav.sdk.driver.widget.TripOrderView;

/** Send-off panel: the trip order card. */
public class SendoffView extends OrderBusinessView {
    public SendoffView(IMapRouterContract.IViewInternal mainView) {
        super(mainView, new TripOrderView(mainView.getMapContext()));
    }
}
