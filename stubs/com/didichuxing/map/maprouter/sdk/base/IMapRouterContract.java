// Stand-in for the map-router SDK's base contracts: the order navigation host as the host app sees it
// (lifecycle, the business it starts, its panels and play-order mode).
package com.didichuxing.map.maprouter.sdk.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.didi.navi.outer.navigation.OnTrafficForPushListener;

import java.util.List;

public interface IMapRouterContract {

    interface IPresenter {
        /** Starts the business of the contract for the order, replacing the running one. */
        void start(IContract contract, String orderId, int orderStage);

        void stop();
    }

    interface IView {
        IPresenter getPresenter();

        void onCreate(Bundle bundle);

        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();

        boolean onKeyDown(int keyCode, KeyEvent event);

        boolean isOnKeyDownAction();

        void setMapLanguage(int type);

        void startPlayOrder(int bottomMargin);

        void stopPlayOrder();

        void setShowBackInLightNavCard(boolean needShow, View.OnClickListener listener);

        View setBottomView(View view);

        View setMsgView(View view);

        View setPassengerInfoView(View view);

        View setTitleView(View view);

        void setPassengerHeaderHeight(int height);

        void setPassengerInfoList(List<PassengerInfo> passengerInfoList);

        void setPlayOrderBottom(int bottomMargin);

        void setTrafficForPushListener(OnTrafficForPushListener listener);

        void setWidgetViewOptions(WidgetViewOptions options);
    }
}
