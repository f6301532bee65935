/*
 * Wraps a new TripOrderView made on the host's map context; show adds the card to the host and
 * hide takes it out.
 */
package com.didi.nav.sdk.driver.staticorder.playorder;

import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.driver.OrderBusinessView;
import com.didi.nav.sdk.driver.widget.TripOrderView;

/** Play order panel: the trip order card. */
public class PlayOrderView extends OrderBusinessView {
    public PlayOrderView(IMapRouterContract.IViewInternal mainView) {
        super(mainView, new TripOrderView(mainView.getMapContext()));
    }
}
