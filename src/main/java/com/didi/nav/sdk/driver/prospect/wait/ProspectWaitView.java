/*
 * Wraps a new WaitWidget built on the host's map context, which show adds to the host and hide
 * removes again.
 */
package com.didi.nav.sdk.driver.prospect.wait;

import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.driver.OrderBusinessView;
import com.didi.nav.sdk.driver.widget.WaitWidget;

/** Prospect waiting panel. */
public class ProspectWaitView extends OrderBusinessView {
    public ProspectWaitView(IMapRouterContract.IViewInternal mainView) {
        super(mainView, new WaitWidget(mainView.getMapContext()));
    }
}
