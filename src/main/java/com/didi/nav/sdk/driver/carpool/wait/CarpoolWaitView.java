/*
 * Wraps a new WaitWidget made on the host's map context, so that show adds it to the host and hide
 * takes it out.
 */
package com.didi.nav.sdk.driver.carpool.wait;

import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.driver.OrderBusinessView;
import com.didi.nav.sdk.driver.widget.WaitWidget;

/** Carpool waiting panel. */
public class CarpoolWaitView extends OrderBusinessView {
    public CarpoolWaitView(IMapRouterContract.IViewInternal mainView) {
        super(mainView, new WaitWidget(mainView.getMapContext()));
    }
}
