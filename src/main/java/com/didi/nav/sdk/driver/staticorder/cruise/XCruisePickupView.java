/*
 * X style cruise panel: its XCruisePickupWidget gets the host itself as well as its map context,
 * unlike the plain cruise pickup widget.
 */
package com.didi.nav.sdk.driver.staticorder.cruise;

import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.driver.OrderBusinessView;
import com.didi.nav.sdk.driver.staticorder.cruise.XCruisePickupWidget;

/** Cruise pickup panel, X style. */
public class XCruisePickupView extends OrderBusinessView {
    public XCruisePickupView(IMapRouterContract.IViewInternal mainView) {
        super(mainView, new XCruisePickupWidget(mainView, mainView.getMapContext()));
    }
}
