package com.didi.nav.sdk.driver;

import com.didi.nav.sdk.common.BaseBusinessPresenter;

/** An order business of one order and stage: shows its view while it runs. */
public class OrderBusinessPresenter extends BaseBusinessPresenter {
    public final OrderBusinessView view;
    public final String orderId;
    public final int orderStage;

    public OrderBusinessPresenter(OrderBusinessView view, String orderId, int orderStage) {
        this.view = view;
        this.orderId = orderId;
        this.orderStage = orderStage;
    }

    @Override
    public void start() {
        view.show();
    }

    @Override
    public void stop() {
        view.hide();
    }
}
