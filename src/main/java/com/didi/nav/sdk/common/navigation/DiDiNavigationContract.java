package com.didi.nav.sdk.common.navigation;

import com.didi.map.core.element.MapTrafficIcon;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

/** The navigation screen's presenter, as the settings and order screens drive it. */
public interface DiDiNavigationContract {
    interface INavigationPresenter {
        boolean isNavigating();

        void onWindowSettingChanged();

        void refreshTrafficBreviary();

        void setMjonavEnabled(boolean enabled);

        void setNGVoicePlayMode(int ttsType);

        void setNightMode(boolean night);

        void setRealDayNight(boolean night);

        void setTrafficBreviary(boolean show);

        void setViewMode(NavigationAdapter.ViewMode mode);

        void setVoiceAssistEnabled(boolean enabled);

        void setVoiceOpen(boolean open);

        void onReportClick();

        /** A traffic event icon on the road condition bar was tapped. */
        void onTrafficIconClick(MapTrafficIcon icon);

        // The full navigation's map buttons (NavAllButtonView).
        void onPayBtnClick(String url);

        void onMainSideBtnClick(Integer onSideType);

        void onBridgeBtnClick(Integer onBridgeVal);

        void onZoomBtnClick(int zoomType);

        void onVoiceAssistBtnClick();

        void onQuickSettingBtnClick();

        void onMjoClick();

        void onLaneViewClick();

        boolean isBigViewShowing();

        /** Shows the crossing picture again if it was put away; false when there is none. */
        boolean continueShowBigView(String source);

        void showBigView(boolean show, String source);

        boolean isNavEndShowing();

        void showNavEnd(boolean show, String source);

        TrafficCauseInfo getTrafficCauseInfo();

        void onCloseClick();

        void onNavCardClick();

        void onIllegalParkingClick();

        void onCrossBigViewClick(boolean show, String source);

        void onNavEndBigViewClick(boolean show, String source);

        void onRetryClick();

        /** Metres driven on the route so far. */
        float getDrivedDistance();

        boolean isLoading();

        void onDynamicRouteConfirm(String from);

        void onDynamicRouteCancel(String from);

        void onRoadYawHidden();

        void onRoadYawResult(boolean isPass);
    }

    interface INavigationView {
        /** The host's own handling of the map buttons. */
        interface NavigationClickListener {
            void onMainSideClick(Integer onSideType);

            void onZoomClick(int zoomType);

            void onBigViewClick();
        }
    }
}
