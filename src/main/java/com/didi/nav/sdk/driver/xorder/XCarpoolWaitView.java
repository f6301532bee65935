/*
 * X style carpool waiting panel whose XWaitWidget is built from the host itself and the host's map
 * context.
 */
package com.didi.nav.sdk.driver.xorder;

import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.driver.OrderBusinessView;
import com.didi.nav.sdk.driver.xorder.XWaitWidget;

/** Carpool waiting panel, X style. */
public class XCarpoolWaitView extends OrderBusinessView {
    public XCarpoolWaitView(IMapRouterContract.IViewInternal mainView) {
        super(mainView, new XWaitWidget(mainView, mainView.getMapContext()));
    }
}
