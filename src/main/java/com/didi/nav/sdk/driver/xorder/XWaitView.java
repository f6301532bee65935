/*
 * X style waiting panel whose XWaitWidget gets both the host itself and the host's map context.
 */
package com.didi.nav.sdk.driver.xorder;

import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.driver.OrderBusinessView;
import com.didi.nav.sdk.driver.xorder.XWaitWidget;

/** Waiting panel, X style. */
public class XWaitView extends OrderBusinessView {
    public XWaitView(IMapRouterContract.IViewInternal mainView) {
        super(mainView, new XWaitWidget(mainView, mainView.getMapContext()));
    }
}
