/*
 * Wraps a new WaitWidget on the host's map context; show adds it to the host and hide removes it.
 */
package com.didi.nav.sdk.driver.staticorder.wait;

import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.driver.OrderBusinessView;
import com.didi.nav.sdk.driver.widget.WaitWidget;

/** Waiting panel. */
public class WaitView extends OrderBusinessView {
    public WaitView(IMapRouterContract.IViewInternal mainView) {
        super(mainView, new WaitWidget(mainView.getMapContext()));
    }
}
