/*
 * X style prospect waiting panel whose XWaitWidget gets both the host itself and the host's map
 * context.
 */
package com.didi.nav.sdk.driver.xorder;

import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.driver.OrderBusinessView;
import com.didi.nav.sdk.driver.xorder.XWaitWidget;

/** Prospect waiting panel, X style. */
public class XProspectWaitView extends OrderBusinessView {
    public XProspectWaitView(IMapRouterContract.IViewInternal mainView) {
        super(mainView, new XWaitWidget(mainView, mainView.getMapContext()));
    }
}
