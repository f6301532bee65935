/*
 * Wraps a new CruisePickupWidget made on the host's map context; show puts it into the host and
 * hide removes it again.
 */
package com.didi.nav.sdk.driver.staticorder.cruise;

import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.driver.OrderBusinessView;
import com.didi.nav.sdk.driver.staticorder.cruise.CruisePickupWidget;

/** Cruise pickup panel. */
public class CruisePickupView extends OrderBusinessView {
    public CruisePickupView(IMapRouterContract.IViewInternal mainView) {
        super(mainView, new CruisePickupWidget(mainView.getMapContext()));
    }
}
