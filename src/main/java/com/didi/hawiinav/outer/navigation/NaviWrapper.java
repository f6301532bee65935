package com.didi.hawiinav.outer.navigation;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.didi.hawaii.apiinject.annotations.ClassLogInject;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.route.data.Route;
import com.didi.hawiinav.v2.request.FirstRouteRequester;
import com.didi.hawiinav.v2.request.planner.INaviPlanner;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.travel.DriverController;
import com.didi.map.travel.PassengerController;
import com.didi.navi.outer.NavCreater;
import com.didi.navi.outer.NavFactory;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnTrafficForPushListener;
import com.didi.navi.outer.wrapper.NavigationSimulateCreator;
import java.util.List;

/**
 * 导航外层部分的总入口
 */
@ClassLogInject(methodModifiers = 1, methodReg = "\\w*")
@Keep
public class NaviWrapper implements INaviWrapper {
    /**
     * One instance is shared for the whole process, and it keeps a Context field, which lint
     * reports as a static field leak; the annotation suppresses that warning.
     */
    @SuppressLint("StaticFieldLeak")
    private static NaviWrapper sInstance;
    private final NavigationWrapper_V2 wrapperV2;
    private Context context;
    /**
     * Starts as an empty string rather than null.
     */
    private String cacheVecLinkId = "";

    /**
     * 获取运营位置置信度的间隔
     */
    public static final int CONFIDENCETIME = 9000;

    private long getConfidenceTime = 0;

    private int confidenceTemp = 0;


    private final String ROUTE_SCENE_REF;

    private static final String TAG = "NaviWrapper";

    /**
     * Spacing between one-way voice prompts, used together with lastOneWayVoiceTime.
     */
    private static final int OneWayVoiceInterval = 20000;

    private BriefVoicePkgProc briefVoicePkgProc;
    private DidiMap didiMap;
    private LatLng end;
    private INaviPlanner innerNaviPlaner;
    private NavigationRequestStateImpl mNavigationRequestState;
    private MapView mapView;
    private INaviPlanner multiNaviPlanner;
    private NavigationFlag navigationFlag;
    private INaviWrapper.Option option;
    private List<LatLng> passPoints;
    private SearchRouteTask searchRouteTask;
    private LatLng start;
    private INavigationManager navigationManager = null;
    private INavigationView navigationOverlay = null;
    private boolean isSpecialLightMode = false;
    private float drivedDistance = 0.0F;
    private LatLng drivedPosition = null;
    private long lastOneWayVoiceTime = 0L;
    private boolean currentNearRoad = true;
    private NavigationWrapper.OnNavigationListener onNavigationListener;
    private NavigationWrapper.OnNavigationLostListener onNavigationLostListener;
    private NavigationWrapper.OnNavigationPlanListener onNavigationPlanListener;
    private INaviWrapper.OnNavigationListener navigationListener;
    private INaviWrapper.OnNavigationLostListener navigationLostListener;
    private INaviWrapper.OnNavigationPlanListener navigationPlanListener;
    private INaviWrapper.OnCalculateRouteListener calculateRouteListener;
    private INaviWrapper.OnNavigationRequestStateListener mNavigationRequestSateListener;
    private OnTrafficForPushListener navigationTrafficForPushListener;
    private OnNavigationDataDownloaderJson navigationDataDownloaderJson;
    private Route cacheRoute;
    private FirstRouteRequester ngPackStrategyFirstRouteRequester;
    private NavigationWrapper.OnTrafficForPushListener onTrafficForPushListener;


    /**
     * Adapts the NavigationWrapper request-state listener to this class. Each callback only passes
     * its state object to the matching post method of the outer instance, with nothing changed in
     * between, so it carries no state of its own.
     */
    public class NavigationRequestStateImpl implements  NavigationWrapper.OnNavigationRequestStateListener {

        @Override
        public void onFinishToSearch2(@NonNull NavigationStateWrapper navigationState) {
            postOnFinishToSearch(navigationState);
        }

        @Override
        public void onCancel(@NonNull NavigationStateWrapper navigationState) {
            postOnCancel(navigationState);
        }

        @Override
        public void onTimeout(@NonNull NavigationStateWrapper navigationState) {
            postOnTimeout(navigationState);
        }

        @Override
        public void onBeginToSearch2(@NonNull NavigationStateWrapper navigationState) {
            postOnBeginToSearch(navigationState);
        }

    }

    static {
        // Runs once, when this class is initialized, and registers under key 2 a factory that can
        // build only the INaviWrapper, through getInstance. The navigation wrapper, passenger
        // controller, driver controller and simulate creators all return null, so callers that use
        // this key must handle a null result for them.
        NavCreater.registerFactory(2, new NavFactory() {
            @Override
            public NavigationWrapper createNavigationWrapper(Context context) {
                return null;
            }

            @Override
            public INaviWrapper createNaviWrapper(Context context) {
                return NaviWrapper.getInstance(context);
            }

            @Override
            public PassengerController createPassengerController(Context context) {
                return null;
            }

            @Override
            public DriverController createDriverController(Context context) {
                return null;
            }

            @Override
            public NavigationSimulateCreator createSimulateCreator(NavigationPlanDescriptor desc) {
                return null;
            }
        });
    }

}
