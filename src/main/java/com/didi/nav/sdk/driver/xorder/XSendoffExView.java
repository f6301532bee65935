/*
 * X style extended send-off panel whose XSendoffExWidget is built from both the host itself and
 * its map context.
 */
package com.didi.nav.sdk.driver.xorder;

import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.driver.OrderBusinessView;
import com.didi.nav.sdk.driver.xorder.XSendoffExWidget;

/** Send-off panel of the extended order, X style. */
public class XSendoffExView extends OrderBusinessView {
    public XSendoffExView(IMapRouterContract.IViewInternal mainView) {
        super(mainView, new XSendoffExWidget(mainView, mainView.getMapContext()));
    }
}
