/*
 * Moves the host's passenger-info and message views into an order panel, links the panel's margin
 * changes to the map padding, then adds the panel to the host; hide takes it out again. Each host
 * view is first detached from the parent that holds it, because an Android view can have only one
 * parent. The panel's concrete type decides which setters are called, and the types are tested in
 * a fixed order.
 */
package com.didi.nav.sdk.driver;

import android.view.View;
import android.view.ViewGroup;

import com.didi.map.outer.map.DidiMap;
import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.driver.staticorder.cruise.CruisePickupWidget;
import com.didi.nav.sdk.driver.staticorder.cruise.XCruisePickupWidget;
import com.didi.nav.sdk.driver.widget.TripOrderView;
import com.didi.nav.sdk.driver.widget.WaitWidget;
import com.didi.nav.sdk.driver.xorder.XTripOrderView;
import com.didi.nav.sdk.driver.xorder.XWaitWidget;

/** The panel of an order business, shown in and taken out of the order navigation host. */
public class OrderBusinessView {
    public final IMapRouterContract.IViewInternal mainView;
    public final View panel;

    public OrderBusinessView(IMapRouterContract.IViewInternal mainView, View panel) {
        this.mainView = mainView;
        this.panel = panel;
    }

    /** Shows the panel with the host's passenger and message views in their places. */
    public void show() {
        View passenger = detach(mainView.getPassengerInfoView());
        View msg = detach(mainView.getMsgView());
        // The branches are tried in order and the first match wins. Only the first three need a
        // passenger view. The WaitWidget branch does not test it for null, and it also receives
        // the message view, which the other types do not take.
        if (passenger != null && panel instanceof TripOrderView) {
            ((TripOrderView) panel).setPassengerInfoView(passenger);
        } else if (passenger != null && panel instanceof XTripOrderView) {
            ((XTripOrderView) panel).setPassengerInfoView(passenger);
        } else if (passenger != null && panel instanceof XWaitWidget) {
            ((XWaitWidget) panel).setPassengerInfoView(passenger);
        } else if (panel instanceof WaitWidget) {
            ((WaitWidget) panel).addPassengerInfoView(passenger);
            ((WaitWidget) panel).addMsgInfoView(msg);
        }
        // A new listener is made on each show. Its callbacks read mainView when they run, so they
        // act on the map the host holds at that moment.
        MapPadding padding = new MapPadding();
        if (panel instanceof WaitWidget) {
            ((WaitWidget) panel).setWaitMarginChangeListener(padding);
        } else if (panel instanceof XWaitWidget) {
            ((XWaitWidget) panel).setWaitMarginChangeListener(padding);
        } else if (panel instanceof CruisePickupWidget) {
            ((CruisePickupWidget) panel).setWaitMarginChangeListener(padding);
        } else if (panel instanceof XCruisePickupWidget) {
            ((XCruisePickupWidget) panel).setWaitMarginChangeListener(padding);
        }
        // Added last, after the panel's child views and margin listener are in place.
        mainView.addBusinessView(panel);
    }

    /** Keeps the map's content clear of the panel: its top and bottom margins become the map's padding. */
    private class MapPadding implements WaitWidget.WaitMarginChangeListener, XWaitWidget.WaitMarginChangeListener,
            CruisePickupWidget.WaitMarginChangeListener, XCruisePickupWidget.WaitMarginChangeListener {
        /**
         * Reads the map's current padding and replaces only the top, so a bottom value set earlier
         * is kept.
         */
        @Override
        public void onTopMarginChanged(int top) {
            DidiMap map = mainView.getMapView().getMap();
            map.setMapPadding(map.getmPaddingLeft(), top, map.getmPaddingRight(), map.getmPaddingBottom(), false);
        }

        /**
         * Same pattern for the bottom side: left and right are sent again unchanged.
         */
        @Override
        public void onBottomMarginChanged(int bottom) {
            DidiMap map = mainView.getMapView().getMap();
            map.setMapPadding(map.getmPaddingLeft(), map.getmPaddingTop(), map.getmPaddingRight(), bottom, false);
        }
    }

    /** A host view sits in one panel at a time: it leaves the panel shown before. */
    private static View detach(View view) {
        // A null view or one without a parent passes through untouched. The same reference comes
        // back either way.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public void hide() {
        mainView.removeBusinessView();
    }
}
