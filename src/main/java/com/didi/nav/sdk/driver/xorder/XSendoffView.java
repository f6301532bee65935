/*
 * X style send-off panel whose XTripOrderView is built from both the host itself and the host's
 * map context.
 */
package com.didi.nav.sdk.driver.xorder;

import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.driver.OrderBusinessView;
import com.didi.nav.sdk.driver.xorder.XTripOrderView;

/** Send-off panel, X style. */
public class XSendoffView extends OrderBusinessView {
    public XSendoffView(IMapRouterContract.IViewInternal mainView) {
        super(mainView, new XTripOrderView(mainView, mainView.getMapContext()));
    }
}
