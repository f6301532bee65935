package com.didi.nav.sdk.driver.xorder;

import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.driver.OrderBusinessView;
import com.didi.nav.sdk.driver.xorder.XTripOrderView;

/** Pickup panel, X style: the trip order card with the passenger list. */
public class XPickupView extends OrderBusinessView {
    public XPickupView(IMapRouterContract.IViewInternal mainView) {
        super(mainView, new XTripOrderView(mainView, mainView.getMapContext()));
    }
}
