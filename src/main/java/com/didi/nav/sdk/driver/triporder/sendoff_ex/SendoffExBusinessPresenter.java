package com.didi.nav.sdk.driver.triporder.sendoff_ex;

import com.didi.nav.sdk.driver.OrderBusinessPresenter;
import com.didi.nav.sdk.driver.OrderBusinessView;

/** Send-off of the extended (multi-stop) order; made without order id or stage. */
public class SendoffExBusinessPresenter extends OrderBusinessPresenter {
    public SendoffExBusinessPresenter(OrderBusinessView view) {
        super(view, "", 0);
    }
}
