/*
 * X style carpool trip panel whose XTripOrderView gets the host itself together with the host's
 * map context.
 */
package com.didi.nav.sdk.driver.xorder;

import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.driver.OrderBusinessView;
import com.didi.nav.sdk.driver.xorder.XTripOrderView;

/** Carpool trip panel, X style. */
public class XCarpoolTripView extends OrderBusinessView {
    public XCarpoolTripView(IMapRouterContract.IViewInternal mainView) {
        super(mainView, new XTripOrderView(mainView, mainView.getMapContext()));
    }
}
