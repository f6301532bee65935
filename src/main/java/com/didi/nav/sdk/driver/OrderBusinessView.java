package com.didi.nav.sdk.driver;

import android.view.View;

import com.didi.nav.sdk.IMapRouterContract;

/** The panel of an order business, shown in and taken out of the order navigation host. */
public class OrderBusinessView {
    public final IMapRouterContract.IViewInternal mainView;
    public final View panel;

    public OrderBusinessView(IMapRouterContract.IViewInternal mainView, View panel) {
        this.mainView = mainView;
        this.panel = panel;
    }

    public void show() {
        mainView.addBusinessView(panel);
    }

    public void hide() {
        mainView.removeBusinessView();
    }
}
