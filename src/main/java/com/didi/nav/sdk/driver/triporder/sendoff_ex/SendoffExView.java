/*
 * Wraps a new SendoffExWidget made on the host's map context; show adds it into the host and hide
 * removes it again.
 */
package com.didi.nav.sdk.driver.triporder.sendoff_ex;

import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.driver.OrderBusinessView;
import com.didi.nav.sdk.driver.widget.SendoffExWidget;

/** Send-off panel of the extended order. */
public class SendoffExView extends OrderBusinessView {
    public SendoffExView(IMapRouterContract.IViewInternal mainView) {
        super(mainView, new SendoffExWidget(mainView.getMapContext()));
    }
}
