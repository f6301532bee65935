package com.didi.nav.sdk.driver.prospect.wait;

import com.didi.nav.sdk.driver.OrderBusinessPresenter;
import com.didi.nav.sdk.driver.OrderBusinessView;

/** Prospect (booked ahead) order waiting for the passenger (stage 1). */
public class ProspectWaitBusinessPresenter extends OrderBusinessPresenter {
    public ProspectWaitBusinessPresenter(OrderBusinessView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
