/*
 * Holds at most one business presenter. Each start first stops the current one, then builds a
 * DriverBusinessFactory from the view with the order id and stage, asks it for a presenter for the
 * contract and starts it. stop and onDestroy stop that presenter and drop it.
 */
package com.didi.nav.sdk;

import com.didi.nav.sdk.common.BaseBusinessPresenter;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.driver.DriverBusinessFactory;
import com.didichuxing.map.maprouter.sdk.base.IContract;

/** Runs one order business at a time in the host view, with the presenter and view the driver factory picks. */
public class MapRouterPresenter implements com.didichuxing.map.maprouter.sdk.base.IMapRouterContract.IPresenter {
    private static final String TAG = "MapRouterPresenter";

    private final IMapRouterContract.IViewInternal view;
    /**
     * Null when no business runs, including when the factory had none for the contract.
     */
    private BaseBusinessPresenter business;
    private boolean resumed;

    public MapRouterPresenter(IMapRouterContract.IViewInternal view) {
        this.view = view;
    }

    @Override
    public void start(IContract contract, String orderId, int orderStage) {
        // Stops the previous business first, so two never run at once.
        stop();
        DriverBusinessFactory factory = new DriverBusinessFactory(view);
        // Set on a new factory at each start, so values from an earlier order do not carry over.
        factory.setOrderId(orderId);
        factory.setOrderStage(orderStage);
        business = factory.makePresenter(view.getMapContext(), contract);
        MR2Log.info(TAG, "start " + contract + " -> " + business);
        if (business != null) {
            business.start();
        }
    }

    @Override
    public void stop() {
        // Calls after the first do nothing.
        if (business != null) {
            business.stop();
            business = null;
        }
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    public void onDestroy() {
        stop();
    }
}
