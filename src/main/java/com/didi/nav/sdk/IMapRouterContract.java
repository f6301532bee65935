/*
 * Declares only the nested view interface. MapRouterPresenter holds one and passes its
 * getMapContext to the business factory.
 */
package com.didi.nav.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.outer.map.MapView;
import com.didi.navi.outer.navigation.OnTrafficForPushListener;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.map.maprouter.sdk.base.WidgetViewOptions;

import java.util.List;

/** The order navigation host (MapRouterView) as its business views see it. */
public interface IMapRouterContract {

    /**
     * Adds to the library's IView the host's context, container views, sub-views, passenger data
     * and layout values, for business presenters and views to read.
     */
    interface IViewInternal extends com.didichuxing.map.maprouter.sdk.base.IMapRouterContract.IView {
        Context getMapContext();

        ViewGroup getMainView();

        ViewGroup getDependenciesView();

        /**
         * addBusinessView takes the view to show, while removeBusinessView takes no argument.
         */
        void addBusinessView(View view);

        void removeBusinessView();

        void relayout();

        View getBottomView();

        View getMsgView();

        View getPassengerInfoView();

        View getTitleView();

        List<PassengerInfo> getPassengerInfoList();

        int getPlayOrderBottomMargin();

        boolean getPlayOrderMode();

        boolean isShowBackBtn();

        View.OnClickListener getBackBtnClickListener();

        OnTrafficForPushListener getTrafficForPushListener();

        WidgetViewOptions getWidgetViewOptions();

        MapView getMapView();

        /** The most the passenger panel may take for an order status (waiting, arriving, serving). */
        int getPassengerInfoContainerHeight(int orderStatus);

        int getPassengerHeaderHeight();
    }
}
