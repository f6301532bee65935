/*
 * A RelativeLayout that stacks a full-size map view at the bottom, an optional line-margin overlay
 * and a business view supplied later on top. It forwards the host's lifecycle calls to the map and
 * to a presenter created lazily by getPresenter. onCreate requests the map asynchronously and
 * keeps it in didiMap once ready, then applies any language chosen before that. A play-order mode
 * hides the business view until stopPlayOrder runs or a posted 10-second timeout fires. Passenger
 * panel heights are worked out per order status and cached.
 */
package com.didi.nav.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.didi.hawaii.apiinject.annotations.ClassLogInject;
import com.didi.hawaii.apiinject.annotations.MethodLogIgnore;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapOptions;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.map.OnMapReadyCallback;
import com.didi.map.sdk.fullscreen.FullscreenUtils;
import com.didi.map.sdk.fullscreen.StatusBarUtils;
import com.didi.map.sdk.fullscreen.event.GetPCutoutRectEvent;
import com.didi.map.sdk.fullscreen.listener.GetPCutoutRectListener;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.sdk.common.NavigationGlobalInfo;
import com.didi.nav.sdk.common.test.LineMarginChangedEvent;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapNavApollo;
import com.didi.nav.sdk.common.utils.NavigationOmegaReport;
import com.didi.nav.sdk.common.utils.ToastHelper;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.driver.data.DriverInfoManager;
import com.didi.nav.sdk.driver.utils.XApolloSPI;
import com.didi.nav.sdk.driver.widget.IVoiceView;
import com.didi.navi.outer.navigation.OnTrafficForPushListener;
import com.didichuxing.map.maprouter.sdk.base.BaseGlobalInfo;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.map.maprouter.sdk.base.WidgetViewOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ClassLogInject(methodModifiers = 1, methodReg = "\\w*")
public class MapRouterView extends RelativeLayout implements IMapRouterContract.IViewInternal {
    /**
     * Order-status codes that also index heightCache, so they must stay 0, 1 and 2.
     */
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_ARRIVING = 1;
    public static final int STATUS_SERVING = 2;

    public static final String TAG = "MapRouterView";
    public MapView mapView;
    public View businessView;
    public View linemarginView;
    public View msgView;
    public View passengerInfoView;
    public View titleBarView;
    public MapRouterPresenter presenter;
    public View bottomView;
    public DidiMap didiMap;
    public boolean showBackBtn;
    public View.OnClickListener backBtnClickListener;
    public OnTrafficForPushListener trafficForPushListener;
    public boolean destroyed;
    public GetPCutoutRectEvent cutoutRectEvent;
    /**
     * Cached heights indexed by order status, where 0 means not yet computed. Only positive
     * results are stored, and nothing in this class resets an entry once it is filled.
     */
    public int[] heightCache = new int[3];
    /**
     * -1 means no language chosen yet. The map-ready callback in onCreate applies this value only
     * if isValidMapLanguage accepts it.
     */
    public int mapLanguage = -1;
    public WidgetViewOptions widgetViewOptions;
    /**
     * True from startPlayOrder until stopPlayOrder or the timeout runs. addBusinessView reads it
     * so that a view added during play-order starts hidden.
     */
    public boolean playOrderMode;
    public int playOrderBottomMargin;
    public int passengerHeaderHeight;
    /**
     * Wall-clock millis, used only to log the play-order duration in stopPlayOrder.
     */
    public long playOrderStartTime;
    public long playOrderStopTime;

    public List<PassengerInfo> passengerInfoList;

    @Override
    public View getBottomView() {
        MR2Log.info(TAG, "MapRouterView: getBottomView ()");
        return bottomView;
    }

    @Override
    public View getMsgView() {
        MR2Log.info(TAG, "MapRouterView: getMsgView ()");
        return msgView;
    }

    @Override
    public View getPassengerInfoView() {
        MR2Log.info(TAG, "MapRouterView: getPassengerInfoView ()");
        return passengerInfoView;
    }

    @Override
    public View getTitleView() {
        MR2Log.info(TAG, "MapRouterView: getTitleView ()");
        return titleBarView;
    }

    // Ends play-order mode if it is still active when the timeout fires
    public Runnable playOrderRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag check makes a late run do nothing once stopPlayOrder has already ended the
            // mode.
            if (playOrderMode) {
                stopPlayOrder();
            }
        }
    };

    /**
     * Returns the screen height minus the status bar and the order-status view, and also minus the
     * big bitmap for waiting and serving. Example: screen 2000, status bar 80, order view 300,
     * bitmap 400 gives 1220 for waiting and serving, and 1620 for arriving.
     */
    @Override
    public int getPassengerInfoContainerHeight(int orderStatus) {
        MR2Log.info(TAG,"MapRouterView: getPassengerInfoContainerHeight ("+orderStatus+")");
        MR2Log.info(TAG, "getPassengerInfoContainerHeight orderStatus=" + orderStatus);
        // This check keeps the heightCache index in range. Other values return 0 and are not
        // cached.
        if (orderStatus != STATUS_WAITING && orderStatus != STATUS_ARRIVING && orderStatus != STATUS_SERVING) {
            MR2Log.error(TAG, "error for illegal args");
            return 0;
        }
        int height = heightCache[orderStatus];
        // A result of 0 or less is never treated as a cache hit, so such a status is recomputed on
        // every call.
        if (height > 0) {
            MR2Log.info(TAG, "return from cache height = " + height);
            return height;
        }
        int screenHeight = UtilsFunction.getScreenHeight(getContext());
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        int orderStatusViewHeight = XApolloSPI.getInstance().getOrderStatusViewHeight(getContext());
        float bigViewScale = UtilsFunction.getBigViewScale(getContext());
        int bigBitmapHeight = UtilsFunction.getBigBitmapHeight(getContext(), bigViewScale);
        MR2Log.info(TAG, "screenHeight =" + screenHeight + " statusBarHeight=" + statusBarHeight + " orderStatusViewHeight=" + orderStatusViewHeight
                + "bigViewScale =" + bigViewScale + "bigBitmapHeight=" + bigBitmapHeight);
        switch (orderStatus) {
            case STATUS_WAITING:
                height = screenHeight - statusBarHeight - orderStatusViewHeight - bigBitmapHeight;
                break;
            case STATUS_ARRIVING:
                height = screenHeight - statusBarHeight - orderStatusViewHeight;
                break;
            case STATUS_SERVING:
                height = screenHeight - statusBarHeight - orderStatusViewHeight - bigBitmapHeight;
                break;
            default:
                height = 0;
                break;
        }
        heightCache[orderStatus] = height;
        MR2Log.info(TAG, "return from cal = " + height);
        return height;
    }

    @Override
    public OnTrafficForPushListener getTrafficForPushListener() {
        MR2Log.info(TAG, "MapRouterView: getTrafficForPushListener ()");
        return trafficForPushListener;
    }

    @Override
    public com.didichuxing.map.maprouter.sdk.base.IMapRouterContract.IPresenter getPresenter() {
        MR2Log.info(TAG, "MapRouterView: getPresenter ()");
        if (presenter == null) {
            presenter = new MapRouterPresenter(this);
        }
        MR2Log.info(TAG,"getPresenter :"+presenter);
        return presenter;
    }

    @Override
    public View setBottomView(View view) {
        MR2Log.info(TAG,"MapRouterView: setBottomView ("+view+")");
        this.bottomView = view;
        return view;
    }

    @Override
    public View setMsgView(View messageView) {
        MR2Log.info(TAG,"MapRouterView: setMsgView ("+messageView+")");
        msgView = messageView;
        return messageView;
    }

    @Override
    public View setPassengerInfoView(View passengerInfoView) {
        MR2Log.info(TAG,"MapRouterView: setPassengerInfoView ("+passengerInfoView+")");
        this.passengerInfoView = passengerInfoView;
        return passengerInfoView;
    }

    @Override
    public View setTitleView(View titleView) {
        MR2Log.info(TAG,"MapRouterView: setTitleBarView ("+titleView+")");
        this.titleBarView = titleView;
        return titleView;
    }

    /**
     * Stores the margin, turns the mode on and hides the business view. INVISIBLE keeps the view's
     * layout space. The earlier callback is removed before the 10,000 ms post, so repeated calls
     * restart the timer instead of stacking runs. With no business view yet, addBusinessView
     * applies the hiding later.
     */
    @Override
    public void startPlayOrder(int bottomMargin) {
        MR2Log.info(TAG,"MapRouterView: startPlayOrder ("+bottomMargin+")");
        this.playOrderBottomMargin = bottomMargin;
        this.playOrderMode = true;
        playOrderStartTime = System.currentTimeMillis();
        MR2Log.info(TAG, "startPlayOrder startPlayOrderTime=" + playOrderStartTime);
        if (businessView != null) {
            businessView.setVisibility(View.INVISIBLE);
            businessView.removeCallbacks(playOrderRunnable);
            businessView.postDelayed(playOrderRunnable, 10000);
        }
    }

    @Override
    public void setShowBackInLightNavCard(boolean needShow, @androidx.annotation.Nullable View.OnClickListener listener) {
        MR2Log.info(TAG,"MapRouterView: setShowBackInLightNavCard ("+needShow+","+listener+")");
        this.showBackBtn = needShow;
        this.backBtnClickListener = listener;
    }

    /**
     * Also run by playOrderRunnable when the timeout fires. It shows the business view again and
     * cancels any pending timeout, so a manual stop leaves no late run.
     */
    @Override
    public void stopPlayOrder() {
        MR2Log.info(TAG,"MapRouterView: stopPlayOrder ()");
        this.playOrderMode = false;
        playOrderStopTime = System.currentTimeMillis();
        MR2Log.info(TAG, "startPlayOrder startPlayOrderTime=" + playOrderStartTime + " stopPlayOrderTime=" + playOrderStopTime + " diff=" + (playOrderStopTime - playOrderStartTime));
        if (businessView != null) {
            businessView.setVisibility(View.VISIBLE);
            businessView.removeCallbacks(playOrderRunnable);
        }
    }

    /**
     * Both shorter constructors chain to the three-argument one, so initView runs once per
     * instance.
     */
    public MapRouterView(Context context) {
        this(context, null);
        MR2Log.info(TAG,"MapRouterView: MapRouterView ("+context+")");
    }

    public MapRouterView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
        MR2Log.info(TAG,"MapRouterView: MapRouterView ("+context+","+attrs+")");
    }

    /**
     * The two-argument constructor passes -1 as defStyleAttr.
     */
    public MapRouterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        MR2Log.info(TAG,"MapRouterView: MapRouterView ("+context+","+attrs+","+defStyleAttr+")");
    }

    /**
     * Adds the map view first, so it is the lowest child and later views draw over it. The id is
     * set only when none is assigned (getId returns View.NO_ID, -1), so an id from XML is kept.
     */
    public final void initView() {
        MR2Log.info(TAG, "MapRouterView init");
        if (getId() <= 0) setId(R.id.didi_map_router_view_id);
        ToastHelper.setToastEnabled(false);
        MapOptions mapOptions = new MapOptions();
        mapOptions.useBetterDisplay(true);
        mapView = new MapView(getContext(), mapOptions);
        NavigationOmegaReport.init(BaseGlobalInfo.context);
        addView(mapView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        NavigationGlobalInfo.getInstance().setUserId("");
        NavigationGlobalInfo.getInstance().setToken(DriverInfoManager.getInstance().getDriverInfo().getToken());

        // EventBus registration happens only here, together with the overlay. onDestroy checks
        // isRegistered before it unregisters.
        if (MapNavApollo.isLineMarginVisible()) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            linemarginView = layoutInflater.inflate(R.layout.layout_nav_linemargin, null);
            addView(linemarginView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            EventBus.getDefault().register(this);
        }

        // On API 28 and above the context is cast to Activity. The view must then be built with an
        // Activity context, or the cast throws ClassCastException.
        if (Build.VERSION.SDK_INT >= 28) { // 刘海屏适配
            FullscreenUtils.cutoutOverP((Activity) getContext(), new GetPCutoutRectListener() {
                @Override
                public void onGetPCutoutRect(Rect cutoutRect) {
                    // The callback can arrive after onDestroy, which has already removed any
                    // sticky event. Posting then would leave one behind, so a destroyed view skips
                    // it.
                    if (destroyed) return;
                    // 把获得的刘海屏rect通过EventBus广播出去
                    cutoutRectEvent = new GetPCutoutRectEvent(cutoutRect);
                    // Kept as a field so that onDestroy can remove exactly this sticky event.
                    EventBus.getDefault().postSticky(cutoutRectEvent);
                }
            });
        }
    }

    /**
     * Accepts 0, 1 and 2. This rejects the -1 default.
     */
    public final boolean isValidMapLanguage(int mapLanguage) {
        return mapLanguage >= 0 && mapLanguage < 3;
    }

    /**
     * Delivered on the main thread because it changes layout params. It is received only when
     * initView registered this view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineMarginChanged(LineMarginChangedEvent event) {
        MR2Log.info(TAG, "MapRouterView: onLineMarginChangedEvent ("+event+")");
        if (linemarginView != null) {
            // Left and right set widths at full height, while top and bottom set heights at full
            // width. Example: left = 20 makes margin_left 20 px wide.
            setViewSize(linemarginView.findViewById(R.id.margin_left), event.left, ViewGroup.LayoutParams.MATCH_PARENT);
            setViewSize(linemarginView.findViewById(R.id.margin_right), event.right, ViewGroup.LayoutParams.MATCH_PARENT);
            setViewSize(linemarginView.findViewById(R.id.margin_top), ViewGroup.LayoutParams.MATCH_PARENT, event.top);
            setViewSize(linemarginView.findViewById(R.id.margin_bottom), ViewGroup.LayoutParams.MATCH_PARENT, event.bottom);
        }
    }

    /**
     * Changes the existing params and sets them again to trigger a relayout. The view must already
     * have layout params, or the field writes throw NullPointerException.
     */
    public final void setViewSize(View view, int w, int h) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = w;
        params.height = h;
        view.setLayoutParams(params);
    }

    @Override
    public void addBusinessView(View view) {
        MR2Log.info(TAG,"MapRouterView: addBusinessView ("+view+")");
        MR2Log.info(TAG, "addBusinessView-view:" + view + " isInPlayOrderMode=" + playOrderMode);
        // Removing the view first means that adding a view already held here does not throw for
        // having a parent.
        removeView(view);
        businessView = view;
        addView(businessView, new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        UtilsFunction.adaptView(businessView);
        // Removing and re-adding makes the overlay the last child, so it draws above the new
        // business view.
        if (linemarginView != null) {
            removeView(linemarginView);
            addView(linemarginView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The earlier timer was posted on the previous view. The new view therefore gets the
        // hidden state and its own fresh 10-second timeout.
        if (playOrderMode) {
            if (businessView != null) {
                businessView.setVisibility(View.INVISIBLE);
                businessView.removeCallbacks(playOrderRunnable);
                businessView.postDelayed(playOrderRunnable, 10000);
            }
        }
    }

    @Override
    @MethodLogIgnore
    public int getPassengerHeaderHeight() {
        return passengerHeaderHeight;
    }

    @Override
    public void setPassengerHeaderHeight(int height) {
        MR2Log.info(TAG,"MapRouterView: setPassengerHeaderHeight ("+height+")");
        passengerHeaderHeight = height;
    }

    @Override
    public void removeBusinessView() {
        MR2Log.info(TAG,"MapRouterView: removeBusinessView ()");
        MR2Log.info(TAG, "removeBusinessView-view:" + businessView);
        // Only detaches the view. The businessView reference stays, so relayout and key handling
        // still reach it.
        removeView(businessView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        MR2Log.info(TAG,"MapRouterView: onKeyDown ("+keyCode+","+event+")");
        try {
            // A business view that is not an IVoiceView makes the cast throw ClassCastException.
            // The empty catch swallows it and falls through to the default handling. A null view
            // casts without error and fails the null check.
            IVoiceView voiceView = (IVoiceView) businessView;
            if (voiceView != null) {
                return voiceView.onKeyDown(keyCode, event);
            }
        } catch (Exception e) {
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isOnKeyDownAction() {
        MR2Log.info(TAG,"MapRouterView: isOnKeyDownAction ()");
        try {
            // Same cast-and-catch pattern as onKeyDown, so a business view that is absent or not
            // voice-capable yields false.
            IVoiceView voiceView = (IVoiceView) businessView;
            if (voiceView != null) {
                return voiceView.isOnKeyDownAction();
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void relayout() {
        MR2Log.info(TAG,"MapRouterView: relayout ()");
        // Invalidates and requests layout now, then once more from a runnable on the view's
        // message queue, so a second pass runs after the current one.
        if (businessView != null) {
            businessView.invalidate();
            businessView.requestLayout();
            businessView.post(new Runnable() {
                @Override
                public void run() {
                    if (businessView != null) {
                        businessView.invalidate();
                        businessView.requestLayout();
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        MR2Log.info(TAG,"MapRouterView: onCreate ("+bundle+")");
        // Must run after construction and before onDestroy, which nulls mapView. The null check
        // inside ignores a map that arrives after destroy.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(DidiMap map) {
                if (mapView == null) {
                    return;
                }
                if (map != null) {
                    // Sets traffic from the stored setting and hides the scale and zoom controls
                    // before the map is exposed through didiMap.
                    map.setTrafficEnabled(MapSettingManager.getInstance(MapRouterView.this.getContext()).getRouteTrafficStatus());
                    map.getUiSettings().showScaleView(false);
                    map.getUiSettings().setZoomControlsEnabled(false);
                    didiMap = map;
                    // A language set before the map was ready was only stored, so it is applied
                    // here.
                    if (isValidMapLanguage(mapLanguage)) {
                        map.setLanguage(mapLanguage);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        MR2Log.info(TAG,"MapRouterView: onResume ()");
        // didiMap is null until the map-ready callback runs, so early calls reach only mapView.
        if (mapView != null) mapView.onResume();
        if (didiMap != null) didiMap.onResume();
        if (presenter != null) {
            presenter.setResumed(true);
        }
    }

    @Override
    public void onPause() {
        MR2Log.info(TAG,"MapRouterView: onPause ()");
        // While the nav-window setting is on, the whole pause is skipped. The map keeps running
        // and the presenter stays marked as resumed.
        if (MapSettingManager.getInstance(getMapContext()).getNavWindowShow()) {
            return;
        }
        if (mapView != null) mapView.onPause();
        if (didiMap != null) didiMap.onPause();
        if (presenter != null) {
            presenter.setResumed(false);
        }
    }

    @Override
    public void onStart() {
        MR2Log.info(TAG,"MapRouterView: onStart ()");
        if (mapView != null) mapView.onStart();
        if (didiMap != null) didiMap.onStart();
    }

    @Override
    public void onStop() {
        MR2Log.info(TAG,"MapRouterView: onStop ()");
        if (mapView != null) mapView.onStop();
        if (didiMap != null) didiMap.onStop();
    }

    @Override
    public void onDestroy() {
        MR2Log.info(TAG,"MapRouterView: onDestroy ()");
        // Set first so that a cutout callback arriving late is ignored.
        destroyed = true;
        if (cutoutRectEvent != null) {
            EventBus.getDefault().removeStickyEvent(cutoutRectEvent);
        }

        if (mapView != null) {
            mapView.onDestroy();
            // Nulling mapView and didiMap turns later lifecycle forwards into no-ops and makes a
            // late map-ready callback return early.
            mapView = null;
        }

        if (didiMap != null) {
            didiMap.onDestroy();
            didiMap = null;
        }

        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }

        removeBusinessView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public Context getMapContext() {
        MR2Log.info(TAG,"MapRouterView: getMapContext ()");
        return getContext();
    }

    @Override
    @MethodLogIgnore
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public ViewGroup getDependenciesView() {
        MR2Log.info(TAG,"MapRouterView: getDependenciesView ()");
        return this;
    }

    @Override
    public ViewGroup getMainView() {
        MR2Log.info(TAG,"MapRouterView: getMainView ()");
        return this;
    }

    /**
     * 设置地图语言，同时作用于当前地图和之后在onCreate中就绪的地图。
     *
     * @param type 地图语言类型，取值0到2
     */
    @Override
    public void setMapLanguage(int type) {
        MR2Log.info(TAG,"MapRouterView: setMapLanguage ("+type+")");
        // Out-of-range values return before anything changes, so the previous language stays in
        // effect.
        if (!isValidMapLanguage(type)) {
            return;
        }
        if (didiMap != null) {
            didiMap.setLanguage(type);
        }
        // Stored even when the map is not ready, so the map-ready callback can apply it.
        mapLanguage = type;
    }

    @Override
    public List<PassengerInfo> getPassengerInfoList() {
        MR2Log.info(TAG,"MapRouterView: getPassengerInfoList ()");
        return passengerInfoList;
    }

    @Override
    public void setPassengerInfoList(List<PassengerInfo> passengerInfoList) {
        MR2Log.info(TAG,"MapRouterView: setPassengerInfoList ("+passengerInfoList+")");
        this.passengerInfoList = passengerInfoList;
    }

    @Override
    public int getPlayOrderBottomMargin() {
        MR2Log.info(TAG,"MapRouterView: getPlayOrderBottomMargin ()");
        return playOrderBottomMargin;
    }

    @Override
    public void setPlayOrderBottom(int playOrderBottomMargin) {
        MR2Log.info(TAG,"MapRouterView: setPlayOrderBottom ("+playOrderBottomMargin+")");
        this.playOrderBottomMargin = playOrderBottomMargin;
    }

    @Override
    public boolean getPlayOrderMode() {
        MR2Log.info(TAG,"MapRouterView: getPlayOrderMode ()");
        return playOrderMode;
    }

    @Override
    public boolean isShowBackBtn() {
        MR2Log.info(TAG,"MapRouterView: isShowBackBtn ()");
        return showBackBtn;
    }

    @Override
    public View.OnClickListener getBackBtnClickListener() {
        MR2Log.info(TAG,"MapRouterView: getBackBtnClickListener ()");
        return backBtnClickListener;
    }

    @Override
    public void setTrafficForPushListener(OnTrafficForPushListener onTrafficForPushListener) {
        MR2Log.info(TAG,"MapRouterView: setTrafficForPushListener ("+onTrafficForPushListener+")");
        this.trafficForPushListener = onTrafficForPushListener;
    }

    @Override
    public void setWidgetViewOptions(WidgetViewOptions widgetViewOptions) {
        MR2Log.info(TAG,"MapRouterView: setWidgetViewOptions ("+widgetViewOptions+")");
        this.widgetViewOptions = widgetViewOptions;
    }

    @Override
    public WidgetViewOptions getWidgetViewOptions() {
        MR2Log.info(TAG,"MapRouterView: getWidgetViewOptions ()");
        // Creates default options on first read, and again after a null was set, so callers never
        // receive null.
        if (widgetViewOptions == null) widgetViewOptions = new WidgetViewOptions();
        return widgetViewOptions;
    }
}
