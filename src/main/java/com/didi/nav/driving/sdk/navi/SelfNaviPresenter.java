/*
 * Builds route-request parameters from the contract's driver info, creates a NavigationAdapter on
 * the view's map, and wires its callbacks to the view's guidance panel and night skin. start must
 * run first. Until it does, and again after stop clears the adapter, each adapter-backed getter or
 * setter falls back to 0, null or a no-op. The route search is asynchronous; its result starts
 * guidance on the first route only if the adapter still exists. The remaining methods serve voice
 * commands and settings by mapping them onto the adapter or the map.
 */
package com.didi.nav.driving.sdk.navi;

import android.app.Activity;
import android.content.Context;

import com.didi.map.sdk.assistant.IHintSoundPlayDone;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.sdk.common.BaseBusinessPresenter;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.daynight.DayNightManager;
import com.didi.nav.sdk.common.navigation.ReqParam;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

/**
 * Self-drive navigation: plans the route from the contract's start to its end through
 * NavigationAdapter, starts guidance on the first route, and answers the voice assistant.
 */
public class SelfNaviPresenter extends BaseBusinessPresenter {
    static final String TAG = "SelfNaviPresenter ";
    final Context context;
    final ISelfNaviContract contract;
    final SelfNaviContract.ISelfNaviView view;
    /**
     * Created in start and set to null in stop; every other use checks for null, including the
     * search callback that can arrive after stop.
     */
    NavigationAdapter navigationAdapter;
    /**
     * Starts true; changeState sets it and isFullScreen reports it.
     */
    boolean fullScreen = true;
    /**
     * Last road name from the navigation listener, never null; it is shown alongside each distance
     * update.
     */
    String nextRoadName = "";

    public SelfNaviPresenter(Context context, ISelfNaviContract contract, SelfNaviContract.ISelfNaviView view) {
        this.context = context;
        this.contract = contract;
        this.view = view;
    }

    @Override
    public void start() {
        SelfNaviDriverInfo driverInfo = contract.getDriverInfo();
        ReqParam param = new ReqParam();
        param.bizType = driverInfo.getBizType();
        // A null dispatch id or type becomes an empty string, so the request never carries null
        // for them.
        param.dispatchId = driverInfo.getDispatchId() == null ? "" : driverInfo.getDispatchId();
        param.dispatchType = driverInfo.getDispatchType() == null ? "" : driverInfo.getDispatchType();
        param.source = SelfNaviDriverInfo.convertRefer2RouteSource(driverInfo.getSource());
        // Created before the listener, the close button and the day-night setup below, all of
        // which need it.
        navigationAdapter = new NavigationAdapter(context, view.getMap(), param);
        navigationAdapter.setNavigationListener(new INaviWrapper.OnNavigationListener() {
            @Override
            public void X(boolean isNight) {
                view.setNight(isNight);
            }

            @Override
            public void onSetNextRoadName(String roadName) {
                // Only stored: the name reaches the screen with the next distance update, so a
                // name arriving on its own is not shown until then.
                nextRoadName = roadName == null ? "" : roadName;
            }

            @Override
            public void onSetDistanceToNextEvent(int meters) {
                // Each distance update redraws the panel with the formatted value, its unit and
                // the last stored road name, which is the empty string before any name arrives.
                view.showGuidance(UtilsFunction.formatDistanceValue(meters), UtilsFunction.formatDistanceUnit(meters), nextRoadName);
            }
        });
        // The panel's close button ends guidance through stopNavi, which stops the adapter and
        // then calls setMockEnabled(false) on the contract.
        view.setOnCloseListener(v -> stopNavi());
        // Applies the saved map night-mode setting; it must come after the adapter is created,
        // since setDayNightMode returns early without one.
        setDayNightMode(MapSettingManager.getInstance(context).getMapNightModeStatus());
        // Asynchronous search from the contract's start place to its end place; nothing is started
        // until onFinishToSearch runs.
        navigationAdapter.searchNavigationRoute(contract.getStartPoi(), contract.getEndPoi(), null,
                NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_DRAW_NAV,
                new INaviWrapper.OnNavigationPlanListener() {
                    @Override
                    public void onFinishToSearch(SearchRouteResultWrapper result) {
                        // Returns early if stop ran before the search came back (adapter null) or
                        // if no route was found; only the error message is logged.
                        if (navigationAdapter == null || result == null || result.getRoutes() == null
                                || result.getRoutes().isEmpty()) {
                            MR2Log.e(TAG, "no route: " + (result == null ? null : result.getErrMessage()));
                            return;
                        }
                        // Only the first route is used; any other routes in the result are
                        // ignored.
                        NavigationPlanDescriptor route = result.getRoutes().get(0);
                        navigationAdapter.startNavi(route);
                        // The page reports its ready time through this call.
                        contract.stopNavi();
                    }
                });
    }

    @Override
    public void stop() {
        // Calls after the first do nothing, because the adapter is cleared; from then on the
        // getters return 0 or null.
        if (navigationAdapter != null) {
            navigationAdapter.stopNavi();
            navigationAdapter = null;
        }
    }

    @Override
    public void pause() {
        MR2Log.d(TAG, "pause");
    }

    public NavigationAdapter getNavigationAdapter() {
        return navigationAdapter;
    }

    public int getRemainDistance() {
        // Returns 0 before start and after stop; the 0 argument is passed through as is.
        return navigationAdapter == null ? 0 : navigationAdapter.getRemainingDistance(0);
    }

    public int getRemainTime() {
        return navigationAdapter == null ? 0 : navigationAdapter.getRemainingTime(0);
    }

    public String getRemainDistanceText() {
        // Joins the formatted value and unit with no separator; without an adapter it formats 0
        // meters.
        int meters = getRemainDistance();
        return UtilsFunction.formatDistanceValue(meters) + UtilsFunction.formatDistanceUnit(meters);
    }

    public String getRemainTimeText() {
        int seconds = getRemainTime();
        // Same pattern for time: value and unit are joined, and it formats 0 seconds when there is
        // no adapter.
        return UtilsFunction.formatTimeValue(seconds, false) + UtilsFunction.formatTimeUnit(context, seconds, false);
    }

    public String getCurrentRoadName() {
        return null;
    }

    public String getDestinationName() {
        // Null when the contract has no end place.
        return contract.getEndPoi() == null ? null : contract.getEndPoi().name;
    }

    /** Voice "stop navigation": ends guidance and closes the page as a back press does. */
    public void stopNavi() {
        stop();
        contract.setMockEnabled(false);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean changeState(int curState) {
        // State 0 means not full screen and any other value means full screen; the change is
        // always reported as accepted.
        fullScreen = curState != 0;
        return true;
    }

    public void onDirectionCommand(int direction) {
        // Both direction entry points go through setNavigationDirection.
        setNavigationDirection(direction);
    }

    public void handleDirection(int direction) {
        setNavigationDirection(direction);
    }

    public boolean handleFrontCommand(int frontCommand) {
        return false;
    }

    public boolean onActionExecResult(ActionExecResult result) {
        return false;
    }

    public void setNavVoice(boolean on) {
        if (navigationAdapter != null) {
            // Turning voice on sets play mode 0 and turning it off sets mode 2 on the adapter;
            // ignored when there is no adapter.
            navigationAdapter.setNGVoicePlayMode(on ? 0 : 2);
        }
    }

    public void setTrafficEnabled(boolean on) {
        // Does nothing when the view has no map.
        if (view.getMap() != null) {
            view.getMap().setTrafficEnabled(on);
        }
    }

    public INaviWrapper.TrafficInfo getTrafficInfo() {
        return navigationAdapter == null ? null : navigationAdapter.getTrafficInfo();
    }

    /** 1 auto (by the sun at the destination), 2 day, 3 night. */
    public void setDayNightMode(int mode) {
        if (navigationAdapter == null) {
            return;
        }
        if (mode == 1) {
            // In auto mode the look is night only if DayNightManager says so at the end place's
            // point; with no end place it falls back to day.
            navigationAdapter.setDayNightMode(contract.getEndPoi() != null && DayNightManager.isNight(contract.getEndPoi().point));
        } else if (mode == 2 || mode == 3) {
            // Mode 3 sets night and mode 2 sets day; any other value, such as 0, leaves the
            // current look unchanged.
            navigationAdapter.setDayNightMode(mode == 3);
        }
    }

    /** 1 follows the car's heading, 2 keeps north up. */
    public void setNavigationDirection(int direction) {
        if (navigationAdapter != null) {
            // Any direction but 2, including 1, gives the heading-up 3D view.
            navigationAdapter.changeNavigationViewModel(direction == 2
                    ? NavigationAdapter.ViewMode.FULL_3D_NORTH : NavigationAdapter.ViewMode.FULL_3D);
        }
    }

    /** The driver woke the assistant: its panel opens over the page, then the hint is done. */
    public void onVoiceWakeUp(String page, boolean isFromUser, IHintSoundPlayDone done) {
        // The panel needs an Activity context and a page in the foreground; otherwise nothing is
        // shown, but done below still runs.
        if (context instanceof Activity && view.isForeground()) {
            // The night flag comes from the adapter and is false when there is none.
            VoiceManager.getInstance().showDidiVoiceView((Activity) context, true,
                    navigationAdapter != null && navigationAdapter.isNight(), page, null);
        }
        // Called whether or not the panel was shown.
        if (done != null) {
            done.onPlayDone();
        }
    }

    public void audioPermissionForbiden(boolean forbidden) {
        // Only logs the flag.
        MR2Log.d(TAG, "audio permission forbidden " + forbidden);
    }
}
