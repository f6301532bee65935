package com.didi.nav.sdk.common.widget.roadcondition;

import android.content.Context;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

import java.util.List;

/**
 * The road condition bar beside the navigation: traffic colour blocks along the route and the
 * car's progress. The plain bar draws its own car and has no traffic icons; the bar with icons
 * overrides the defaults.
 */
public interface IMapRoadConditionsView {
    void postRefresh();

    void setViewHeight(int height);

    void resetCarPosition();

    Context getAppContext();

    void show();

    void hide();

    void destory();

    void setColorBlocks(List<MapRoadConditionsDataHandler.ColorBlock> blocks);

    /** 0 at the start of the route, 1 at its end. */
    void updateProgress(float progress);

    void setCarGray(boolean carGray);

    default void updateCarView() {
    }

    default void setNavigationPresenter(DiDiNavigationContract.INavigationPresenter navPresenter) {
    }

    default void updateTrafficIcons(List<WithTrafficIcon> icons) {
    }
}
