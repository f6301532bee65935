package com.didi.nav.sdk.driver.staticorder.playorder;

import com.didi.nav.sdk.driver.OrderBusinessPresenter;
import com.didi.nav.sdk.driver.OrderBusinessView;

/** Play order: an order offered while driving, shown over the map. */
public class PlayOrderBusinessPresenter extends OrderBusinessPresenter {
    public PlayOrderBusinessPresenter(OrderBusinessView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
