/*
 * X style prospect trip panel whose XTripOrderView gets both the host itself and the host's map
 * context.
 */
package com.didi.nav.sdk.driver.xorder;

import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.driver.OrderBusinessView;
import com.didi.nav.sdk.driver.xorder.XTripOrderView;

/** Prospect trip panel, X style. */
public class XProspectView extends OrderBusinessView {
    public XProspectView(IMapRouterContract.IViewInternal mainView) {
        super(mainView, new XTripOrderView(mainView, mainView.getMapContext()));
    }
}
