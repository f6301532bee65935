/*
 * Hosts a self-driving navigation page on a full-screen map and links it to a navigation scene and
 * a voice assistant. Static entry points pack start and end points, driver info, city and a
 * multi-route flag into an intent. They may hand off to a backup navigation first, and the
 * heat-nav entry passes through a privacy dialog and may use a newer entrance instead. onCreate
 * checks the extras, fills the global navigation info, builds the MapView and starts
 * "SelfNavScene", keeping the returned presenter. The voice callbacks send commands to that
 * presenter and save settings through MapSettingManager. A static weak reference lets each new
 * instance finish the previous one.
 */
package com.didi.nav.driving.sdk.navi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.MapOptions;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.sdk.assistant.IHintSoundPlayDone;
import com.didi.map.sdk.assistant.business.VoiceAssistUIListener;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.didi.map.sdk.assistant.nav.IActionExecutor;
import com.didi.map.sdk.assistant.nav.PageName;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.orange.Latlng;
import com.didi.map.sdk.fullscreen.FullscreenUtils;
import com.didi.map.sdk.fullscreen.event.GetPCutoutRectEvent;
import com.didi.map.sdk.fullscreen.listener.GetPCutoutRectListener;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.driving.entrance.permission.DrivingPermissionDialogCallback;
import com.didi.nav.driving.entrance.permission.PrivacyPermissionHelper;
import com.didi.nav.driving.sdk.assistant.ActionExecutor;
import com.didi.nav.driving.sdk.base.ContextStore;
import com.didi.nav.driving.sdk.entrance.EntranceNaviAbility;
import com.didi.nav.driving.sdk.model.PoiInfo;
import com.didi.nav.driving.sdk.multidriver.SelfMultiRoutesActivity;
import com.didi.nav.driving.sdk.params.SelfDrivingInfos;
import com.didi.nav.driving.sdk.util.ApolloControl;
import com.didi.nav.driving.sdk.util.DriverSelfDrivingPref;
import com.didi.nav.driving.sdk.util.DrivingOmega;
import com.didi.nav.driving.sdk.util.SelfDrivingOmega;
import com.didi.nav.driving.sdkdriver.R;
import com.didi.nav.sdk.BusinessDispatcher;
import com.didi.nav.sdk.common.NavigationGlobalInfo;
import com.didi.nav.sdk.common.assistant.SelfNavigationCallback;
import com.didi.nav.sdk.common.assistant.VAManager;
import com.didi.nav.sdk.common.daynight.DayNightManager;
import com.didi.nav.sdk.common.utils.APKVersionUtils;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapNavOmega;
import com.didi.nav.sdk.common.utils.MapRouterScreenHelper;
import com.didi.nav.sdk.common.utils.NavigationOmegaReport;
import com.didi.nav.sdk.common.utils.ToastHelper;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.driver.report.ReportManagerV2;
import com.didi.nav.sdk.driver.utils.DriverSettingFunctions;
import com.didi.nav.sdk.driver.utils.NaviBackupPlan;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.sdk.keyreport.KeyReportDialogCallBack;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.map.maprouter.sdk.base.Point;
import com.didichuxing.map.maprouter.sdk.base.biz.OrderInfo;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class SelfNaviActivity extends FragmentActivity {
    public static final String LOG_TAG = "SelfNaviActivity ";

    /**
     * Points at the most recently created instance. onCreate finishes whatever it still holds
     * before replacing it. onDestroy reads it to decide whether the instance being destroyed still
     * owns the shared scene.
     */
    public static WeakReference<Activity> activityRef;
    /**
     * Wall-clock milliseconds of the last launch that isFastClick let through. It is static, so
     * the window spans instances, and it starts at zero so the first call always passes.
     */
    public static long lastClickTime;

    /**
     * Filled from the scene started in onCreate and set back to null in onDestroy. Every callback
     * below that reads it checks for null and falls back to a default value instead.
     */
    public SelfNaviPresenter presenter;
    /**
     * The SelfNaviView built in onCreate. The same object goes to the business factory and also
     * receives key events and foreground changes.
     */
    public SelfNaviContract.ISelfNaviView voiceAssistView;
    public MapView mapView;
    public ViewGroup naviContainer;
    /**
     * Baseline for two timings, each sent at most once per instance: page-show time on the first
     * onResume and ready time on the first stopNavi from the scene contract.
     */
    public long createTime;
    public boolean resumedOnce = false;
    public boolean timeReported = false;
    /**
     * Set in onDestroy so that a cutout callback arriving later does not post a sticky event for a
     * dead page.
     */
    public boolean destroyed;

    /**
     * Finishes the registered activity if it is still alive, then drops the reference. Does
     * nothing when no reference is held.
     */
    private static void clearReference(){
        MR2Log.info(LOG_TAG, "clearReference");
        if (activityRef != null) {
            Activity activity = activityRef.get();
            MR2Log.info(LOG_TAG, "activity = " + activity);
            if(activity != null){
                activity.finish();
            }
            activityRef = null;
        }
    }

    /**
     * Static hook that closes whichever instance is currently registered, without needing a
     * reference to it.
     */
    public static void destroyActivity(){
        MR2Log.info(LOG_TAG, "destroyActivity");
        clearReference();
    }

    /**
     * The extra keys written here must match the ones onCreate reads back. The LatLng values and
     * driver info are read there with getParcelableExtra.
     */
    public static Intent createIntent(final Context context,
                                       LatLng startPoiLocation,
                                       LatLng endPoiLocation,
                                       String endPoiId,
                                       String endPoiName,
                                       SelfNaviDriverInfo driverInfo,
                                       String cityId,
                                       boolean isMultiRoute) {
        Intent intent = new Intent(context, SelfNaviActivity.class);
        intent.putExtra("start_point", startPoiLocation);
        intent.putExtra("end_point", endPoiLocation);
        intent.putExtra("end_point_poiid", endPoiId);
        intent.putExtra("end_point_poiname", endPoiName);
        intent.putExtra("driver_info", driverInfo);
        intent.putExtra("city_id", cityId);
        intent.putExtra("isMultiRoute", isMultiRoute);

        return intent;
    }

    public static void startSelfNaviActivity(Context context,
                                             LatLng startPoiLocation,
                                             LatLng endPoiLocation,
                                             String endPoiId,
                                             String endPoiName,
                                             SelfNaviDriverInfo driverInfo,
                                             String cityId,
                                             boolean isMultiRoute) {

        // When the backup plan reports that it handled the request, no activity is started and the
        // intent is never built.
        if (NaviBackupPlan.startBackupNavi(context, endPoiLocation, endPoiName, false)) {
            return;
        }

        Intent intent = createIntent(context,
                startPoiLocation,
                endPoiLocation,
                endPoiId,
                endPoiName,
                driverInfo,
                cityId,
                isMultiRoute);
        context.startActivity(intent);
    }

    /**
     * Behaves like startSelfNaviActivity, but starts for a result and refuses a repeat launch
     * inside the isFastClick window.
     */
    public static void startSelfNaviActivityForResult(Activity activity,
                                             LatLng startPoiLocation,
                                             LatLng endPoiLocation,
                                             String endPoiId,
                                             String endPoiName,
                                             SelfNaviDriverInfo driverInfo,
                                             String cityId,
                                             boolean isMultiRoute) {

        if (NaviBackupPlan.startBackupNavi(activity, endPoiLocation, endPoiName, false)) {
            return;
        }

        // This check runs only after the backup check, so a launch handled by the backup plan
        // never updates lastClickTime.
        if(isFastClick()){
            MR2Log.error(LOG_TAG, "startSelfNaviActivityForResult failed for fast quickly");
            return;
        }

        Intent intent = createIntent(activity,
                startPoiLocation,
                endPoiLocation,
                endPoiId,
                endPoiName,
                driverInfo,
                cityId,
                isMultiRoute);
        // Request code 101. onBackPressed and setMockEnabled(false) both set result code 102 with
        // an intent naming SelfMultiRoutesActivity.
        activity.startActivityForResult(intent, 101);
    }

    // A second call within one second of the last accepted one counts as a repeated click.
    public static boolean isFastClick() {
        // Example: with lastClickTime at 10000, a call at 10600 gives timeD 600 and returns true
        // while leaving lastClickTime at 10000. A call at 11200 gives 1200, returns false and
        // stores 11200. A rejected call never moves the window. If the clock has gone backwards,
        // timeD is at most 0, so the call counts as accepted.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Navigation starts only from onConfirmBefore or onConfirm of the driving privacy dialog.
     * Cancelling only records tracking events.
     */
    public static void startSelfNaviActivityForHeatNav(Activity activity, LatLng startPointL, LatLng endPoint, SelfNaviDriverInfo driverInfo, String cityId) {
        MR2Log.info(LOG_TAG, "startSelfNaviActivityForHeatNav, startPointL" + startPointL + ", endPoint:" + endPoint + ", driverInfo:" + driverInfo);
        // The privacy dialog shows on the calling page.
        ContextStore.setContext(activity);
        PrivacyPermissionHelper privacyPermissionHelper = new PrivacyPermissionHelper();
        privacyPermissionHelper.showDrivingPermissionDialog(new DrivingPermissionDialogCallback() {
            @Override
            public void onConfirmBefore() {
                MR2Log.info(LOG_TAG, "startSelfNaviActivityForHeatNav, onConfirmBefore");
                startSelfNaviActivityForHeatNavInner(activity, startPointL, endPoint, driverInfo, cityId);
            }

            @Override
            public void onCancel() {
                MR2Log.info(LOG_TAG, "startSelfNaviActivityForHeatNav, onCancel");
                // Cancel tracks the click with 1 and confirm with 0, and both record the show
                // event first. No navigation starts on cancel.
                SelfDrivingOmega.trackPrivacyShow();
                SelfDrivingOmega.trackPrivacyClick(1);
            }

            @Override
            public void onConfirm() {
                MR2Log.info(LOG_TAG, "startSelfNaviActivityForHeatNav, onConfirm");
                SelfDrivingOmega.trackPrivacyShow();
                SelfDrivingOmega.trackPrivacyClick(0);
                startSelfNaviActivityForHeatNavInner(activity, startPointL, endPoint, driverInfo, cityId);
            }
        });
    }

    /**
     * Does nothing, apart from the log line, if the start point, end point or driver info is null.
     * The newer entrance is used only when ApolloControl.isNewSelfNaviEnabled() is true and the
     * driver source is 2. Any other case goes through the older activity path.
     */
    public static void startSelfNaviActivityForHeatNavInner(Activity activity, LatLng startPointL, LatLng endPoint, SelfNaviDriverInfo driverInfo, String cityId) {
        MR2Log.info(LOG_TAG, "startSelfNaviActivityForHeatNavInner, startPointL" + startPointL + ", endPoint:" + endPoint + ", driverInfo:" + driverInfo);
        if (startPointL != null && endPoint != null && driverInfo != null) {
            if(ApolloControl.isNewSelfNaviEnabled() && driverInfo.getSource() == 2){
                MR2Log.info(LOG_TAG, "startSelfNaviActivityForHeatNavInner, start new self navi");
                // Only coordinates are copied into the two PoiInfo objects. A freshly constructed
                // RpcPoiBaseInfo is passed along, and the source name is prefixed with "scheme_".
                PoiInfo startPoiInfo = new PoiInfo();
                startPoiInfo.latitude = startPointL.latitude;
                startPoiInfo.longitude = startPointL.longitude;
                PoiInfo endPoiInfo = new PoiInfo();
                endPoiInfo.latitude = endPoint.latitude;
                endPoiInfo.longitude = endPoint.longitude;
                RpcPoiBaseInfo rpcPoiBaseInfo = new RpcPoiBaseInfo();
                EntranceNaviAbility.startNavi(activity, "scheme_" + driverInfo.getSourceName(),2, 5, 2, true,
                        true, true, startPoiInfo, endPoiInfo, rpcPoiBaseInfo, driverInfo.getDispatchId(),
                        driverInfo.getDispatchType());
            } else {
                MR2Log.info(LOG_TAG, "startSelfNaviActivityForHeatNavInner, start old self navi");
                // The older path passes empty POI id and name and multi-route false. It still goes
                // through the backup-plan check but skips the fast-click check.
                startSelfNaviActivity(activity, startPointL, endPoint, "", "", driverInfo, cityId, false);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // The result must be set before super.onBackPressed, because that call finishes the
        // activity and a result set after finishing does not reach the caller. The static route
        // info is cleared as well.
        SelfMultiRoutesActivity.routeInfo = null;
        Intent intentBack = new Intent(SelfNaviActivity.this,SelfMultiRoutesActivity.class);
        setResult(102, intentBack);
        super.onBackPressed();
    }

    /**
     * Registers this page and both callbacks with the voice singletons on every call. The
     * assistant itself is initialised only when the saved setting allows it. Runs from onCreate
     * and again when the settings receiver sees voice assist switched on.
     */
    private void initVoiceAssist(){
        VoiceManager. getInstance().setCurPage("navi_page",voiceUIListener);
        VAManager.getInstance().setNavigationCallback(navigationCallback);
        boolean isAllowVoiceAssist = MapSettingManager.getInstance(this).getIsAllowVoiceAssist();
        if (isAllowVoiceAssist) {
            VoiceManager.getInstance ().initVoiceassist(this,
                    SelfDrivingInfos.getInstance().getUserInfo().getUserId(),
                    SelfDrivingInfos.getInstance().getUserInfo().getPhoneNumber(),
                    SelfDrivingInfos.getInstance().getUserInfo().getToken(),
                    SelfDrivingInfos.getInstance().getProductId(),
                    SelfDrivingInfos.getInstance().getCityId(),actionExecutor);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns toasts off through ToastHelper. Nothing in this class turns them back on.
        ToastHelper.setToastEnabled(false);
        // Resets the once-only timing flags. createTime is taken before layout, map and scene
        // setup, so both reported timings include that work.
        resumedOnce = false;
        timeReported = false;
        createTime = System.currentTimeMillis();
        ContextStore.setContext(this);
        // Stores a blank order id, matching the empty OrderInfo that the scene contract returns.
        NavigationGlobalInfo.getInstance().setOrderId("");
        // These defaults are static and are set before the MapView exists, so routes drawn on this
        // page use these textures.
        PolylineOptions.setDefaultColorTexture("color_texture_driver_dark_didi.png");
        PolylineOptions.setDefaultArrowTexture("color_arrow_texture_didi.png");
        setContentView(R.layout.driver_selfdriving_self_navi_view);
        naviContainer = findViewById(R.id.naviView);
        // The order matters: the previous instance is finished first, and only then does this
        // instance register. Swapping the two steps would make this instance finish itself.
        clearReference();
        activityRef = new WeakReference<>(this);
        MR2Log.info(LOG_TAG, "onCreate this =" + this);

        ReportManagerV2.getInstance().setReportListener(null);

        // Paired with outFullNavi in onDestroy. Both are skipped when there is no user info.
        if (SelfDrivingInfos.getInstance().getUserInfo() != null) {
            SelfDrivingInfos.getInstance().getUserInfo().inFullNavi();
            MR2Log.info(LOG_TAG, "inFullNavi");
        }
        Intent intent = getIntent();
        // These early exits happen before the map, the scene and the receiver exist. onDestroy
        // still runs after finish, and it guards mapView with a null check.
        if (intent == null) {
            MR2Log.info(LOG_TAG, "intent == null");
            finish();
            return;
        }

        final boolean isMultiRoute = intent.getBooleanExtra("isMultiRoute", false);
        LatLng endPoiLocation = intent.getParcelableExtra("end_point");
        // Both end points must pass UtilsFunction.isValidLatLng, otherwise the page closes without
        // starting navigation.
        if (!UtilsFunction.isValidLatLng(endPoiLocation)) {
            MR2Log.info(LOG_TAG, "endLatLng is invalid");
            finish();
            return;
        }
        // The id and name may be empty strings, because the heat-nav path passes "" for both.
        final NaviPoi endPoi = new NaviPoi();
        endPoi.point = endPoiLocation;
        endPoi.uid = intent.getStringExtra("end_point_poiid");
        endPoi.name = intent.getStringExtra("end_point_poiname");


        final LatLng startPoiLocation = intent.getParcelableExtra("start_point");
        if (!UtilsFunction.isValidLatLng(startPoiLocation)) {
            MR2Log.info(LOG_TAG, "startLatLng is invalid");
            finish();
            return;
        }
        final NaviPoi startPoi = new NaviPoi();
        startPoi.point = startPoiLocation;
        // Driver id, phone and ticket from the parcel are written into NavigationGlobalInfo, a
        // process-wide singleton, along with the token, app version and city.
        final SelfNaviDriverInfo driverInfo = intent.getParcelableExtra("driver_info");
        // init NavigationGlobalInfo
        NavigationGlobalInfo.getInstance().setDriverId(driverInfo.getDriverId());
        NavigationGlobalInfo.getInstance().setDriverPhone(driverInfo.getDriverPhoneNum());
        NavigationGlobalInfo.getInstance().setDriverTicket(driverInfo.getDriverTicket());
        NavigationGlobalInfo.getInstance().setToken(SelfDrivingInfos.getInstance().getUserInfo().getToken());
        NavigationGlobalInfo.getInstance().setAppVersion(APKVersionUtils.getVersionName(this));
        NavigationGlobalInfo.getInstance().setCityId(intent.getStringExtra("city_id"));
        NavigationGlobalInfo.getInstance().setBizType(3);

        // Omega util set driver id
        OmegaExtParams.setDriverId(driverInfo.getDriverId());
        OmegaExtParams.setSourcePage(0);

        // Sets navigation mode and better display unconditionally. The camera and the night flag
        // are set only when a last-known location exists, otherwise the map keeps its defaults.
        MapOptions options = new MapOptions();
        options.isNavi(true);
        options.useBetterDisplay(true);

        // 设置地图中心点
        DIDILocation location = DIDILocationManager.getInstance(this).getLastKnownLocation();
        if (location != null) {
            LatLng myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            // The camera is centred on the last-known device location, not on the requested start
            // point.
            options.cameraPosition(new CameraPosition(myLocation, 17, 0, 0));

            // 设置夜间模式
            int mode = MapSettingManager.getInstance(this).getMapNightModeStatus();
            switch (mode) {
                // day
                case 2:
                    options.isNight(false);
                    break;
                // night
                case 3:
                    options.isNight(true);
                    break;
                // auto
                case 1:
                    if (DayNightManager.isNight(myLocation)) {
                        options.isNight(true);
                    } else {
                        options.isNight(false);
                    }
                    break;
            }
        }

        // Created only after the options are final, then added to fill the container.
        mapView = new MapView(this, options);

        NavigationOmegaReport.setOrderId("");

        ReportManagerV2.getInstance().setReportSource("9");

        // The report manager is tagged with a fixed source plus the product and city from
        // SelfDrivingInfos before the scene starts.
        ReportManagerV2.getInstance().setBizInfo(SelfDrivingInfos.getInstance().getProductId(),
                SelfDrivingInfos.getInstance().getCityId());

        naviContainer.addView(mapView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // Wraps the map and its container. The same view goes to SelfNaviBusinessFactory and
        // receives the lifecycle and key calls.
        voiceAssistView = new SelfNaviView(this, mapView, naviContainer);

        // 触发自驾出行
        MR2Log.info(LOG_TAG, "start ");

        // The result is cast to SelfNaviPresenter, so the dispatcher must return that type for
        // this scene name or the cast throws ClassCastException. The same name is used by
        // stopScene in onDestroy and in navigationCallback.stopNavi.
        presenter = (SelfNaviPresenter)BusinessDispatcher.getInstance().startScene(this, "SelfNavScene",
                new ISelfNaviContract () {
                    @NonNull
                    @Override
                    public Point getEndPoint() {
                        // Both Point getters return null. Positions reach the scene as NaviPoi
                        // through getStartPoi and getEndPoi.
                        return null;
                    }

                    @Override
                    public KeyReportDialogCallBack getKeyReportCallback() {
                        return keyReportCallback;
                    }

                    @NonNull
                    @Override
                    public Point getStartPoint() {
                        return null;
                    }

                    @Override
                    public NaviPoi getStartPoi() {
                        return startPoi;
                    }

                    @Override
                    public void stopNavi() {
                        // Only records the ready time, from createTime to the first call, once per
                        // instance. It does not finish the activity.
                        if (!timeReported) {
                            DrivingOmega.trackNaviReadyTime(System.currentTimeMillis() - createTime);
                            timeReported = true;
                        }
                    }

                    @Override
                    public NaviPoi getEndPoi() {
                        return endPoi;
                    }

                    @Override
                    public SelfNaviDriverInfo getDriverInfo() {
                        return driverInfo;
                    }

                    @Override
                    public boolean isNavigating() {
                        // Answers with the isMultiRoute extra read in onCreate.
                        return isMultiRoute;
                    }

                    @Override
                    public void setMockEnabled(boolean enabled) {
                        // true closes the multi-route activity. false clears its static route info
                        // and sets result 102, the same as back. Either way this activity
                        // finishes.
                        if(enabled){
                            SelfMultiRoutesActivity.destroyActivity();
                        }else{
                            SelfMultiRoutesActivity.routeInfo = null;
                            Intent intentBack = new Intent(SelfNaviActivity.this,SelfMultiRoutesActivity.class);
                            setResult(102,intentBack);
                        }
                        SelfNaviActivity.this.finish();
                    }

                    @Override
                    public PassengerInfo getPassengerInfo() {
                        return null;
                    }

                    @Override
                    public OrderInfo getOrderInfo() {
                        // Each call returns a new, empty OrderInfo, and passenger info is always
                        // null.
                        return new OrderInfo();
                    }
                },
                new SelfNaviBusinessFactory(voiceAssistView));

        // init runs before start. The matching stop is in onDestroy.
        MapRouterScreenHelper.getInstance(this).init();
        MapRouterScreenHelper.getInstance(this).start();
        initVoiceAssist();

        // The voice manager receives both coordinates so it knows the start and end of this trip.
        if (startPoiLocation != null) {
            VoiceManager.getInstance ().setStartPoi(startPoiLocation.latitude, startPoiLocation.longitude);
        }
        if (endPoiLocation != null) {
            VoiceManager.getInstance ().setEndPoiFromSelfNavi(endPoiLocation.latitude, endPoiLocation.longitude);
        }
        // Uses a local broadcast, so only broadcasts sent through LocalBroadcastManager in this
        // process arrive. Unregistered in onDestroy, and the receiver checks the action again
        // itself.
        LocalBroadcastManager.getInstance(this).registerReceiver(settingReceiver,new IntentFilter("android.intent.action.SettingDirectionReceiver"));
        MR2Log.info(LOG_TAG, "onCreate");
        //P及以上设置刘海屏
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            // The rect is posted as a sticky event, so subscribers that register later still
            // receive it. The event is kept in cutoutEvent so onDestroy removes exactly this one.
            FullscreenUtils.cutoutOverP(this, new GetPCutoutRectListener() {
                @Override
                public void onGetPCutoutRect(Rect rect) {
                    if (destroyed) {
                        return;
                    }
                    cutoutEvent = new GetPCutoutRectEvent(rect);
                    EventBus.getDefault().postSticky(cutoutEvent);
                }
            });
        }

        // refer carries the driver source, and source is "6" for a multi-route launch and empty
        // otherwise.
        MapNavOmega.event("map_selfdriving_navi").add("driver_id", SelfDrivingInfos.getInstance().getDriverId())
                .add("refer", driverInfo.getSource())
                .add("source", isMultiRoute?"6":"")
                .report();

        MR2Log.info(LOG_TAG, "start ok:"+ "refer:" + driverInfo.getSource());
    }

    /**
     * The last sticky cutout event this instance posted. It stays null below API 28 or until the
     * cutout callback runs.
     */
    public GetPCutoutRectEvent cutoutEvent;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set right after super so that callbacks still arriving see the page as gone.
        destroyed = true;

        if (cutoutEvent != null) {
            EventBus.getDefault().removeStickyEvent(cutoutEvent);
        }

        resumedOnce = false;
        timeReported = false;
        // Example: A is running and B is created, so B.onCreate finishes A and registers B. In
        // A.onDestroy, activityRef.get() returns B, so isCurrent is false and A leaves alone the
        // scene and reference B now owns. A null reference also counts as current.
        boolean isCurrent = activityRef == null || activityRef.get() == this;
        if (isCurrent) {
            BusinessDispatcher.getInstance().stopScene("SelfNavScene");
        }
        if (mapView != null) {
            mapView.onDestroy();
        }

        // Runs on every destroy, whether or not isCurrent is true.
        MapRouterScreenHelper.getInstance(this).stop();
        if (isCurrent) {
            clearReference();
        }

        if (SelfDrivingInfos.getInstance().getUserInfo() != null) {
            SelfDrivingInfos.getInstance().getUserInfo().outFullNavi();
            MR2Log.info(LOG_TAG, "outFullNavi");
        }

        // Both singletons are released on every destroy, independent of isCurrent.
        ReportManagerV2.getInstance().release();
        VAManager.getInstance().release();
        // After these lines, the callbacks that read presenter return their defaults, and
        // keyReportCallback, if still held elsewhere, passes a null listener back to VoiceManager.
        if(voiceUIListener != null){
            voiceUIListener = null;
        }

        if(navigationCallback != null){
            navigationCallback = null;
        }

        if(presenter != null){
            presenter = null;
        }

        if(keyReportCallback != null){
            keyReportCallback = null;
        }

        if(voiceAssistView != null){
            voiceAssistView = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(settingReceiver);
        MR2Log.info(LOG_TAG, "onDestroy this =" + this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!MapSettingManager.getInstance(this).getNavVoice()) {
            return super.onKeyDown(keyCode, event);
        }

        if (voiceAssistView != null) {
            if (voiceAssistView.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While the quick-setting panel is showing, the pause is skipped, so the map, view,
        // presenter and voice assistant keep running. onResume resets the flag.
        if(DriverSettingFunctions.quickSettingShowing){
            return;
        }
        if(mapView != null){
            mapView.onPause();
        }

        if(voiceAssistView != null){
            voiceAssistView.setForeground(false);
        }

        if(presenter != null){
            presenter.pause();
        }

        VoiceManager.getInstance().pauseVoiceAssistant(this, LOG_TAG);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resumes the map and view even when the matching pause was skipped.
        if(mapView != null){
            mapView.onResume();
        }

        if(voiceAssistView != null){
            voiceAssistView.setForeground(true);
        }
        DriverSettingFunctions.quickSettingShowing = false;
        // Registers this page again, because the report dialog or another page may have replaced
        // the current voice page while this one was in the background.
        VoiceManager.getInstance().setCurPage("navi_page",voiceUIListener);
        VoiceManager.getInstance().resumeVoiceAssistant(LOG_TAG);
        // The page-show time is sent only on the first resume after onCreate.
        if (!resumedOnce) {
            DrivingOmega.trackPageShowTime(System.currentTimeMillis() - createTime);
            resumedOnce = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(mapView != null){
            // Map lifecycle calls follow the activity's start and stop directly.
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mapView != null){
            mapView.onStop();
        }
    }

    /**
     * Acts only on the SettingDirectionReceiver action with a "setting_nav_tag" extra, and only
     * the "voice_assist" value does anything. The saved setting, not the broadcast, decides
     * whether voice assist is started or quit. Broadcasts are ignored while finishing or before
     * the presenter exists.
     */
    public BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(context == null || intent ==null)
            {
                MR2Log.error(LOG_TAG,"can not receive mapsetting");
                return;
            }

            String tag = intent.getAction();
            if (!TextUtils.isEmpty(tag) && tag.equalsIgnoreCase("android.intent.action.SettingDirectionReceiver")) {
                if(isFinishing() || presenter == null){
                    MR2Log.error(LOG_TAG, "activity is finishing");
                    return;
                }
                String className = intent.getStringExtra("setting_nav_tag");
                MR2Log.debug(LOG_TAG,"onReceive tag =" + className);
                if(TextUtils.isEmpty(className)){
                    return;
                }

                switch (className){
                    case "voice_assist":
                        boolean isAllowVoice = MapSettingManager.getInstance(context).getIsAllowVoiceAssist();
                        MR2Log.info(LOG_TAG, "onReceive isAllowVoiceAssist = " + isAllowVoice);
                        if(isAllowVoice){
                            initVoiceAssist();
                        }else{
                            VoiceManager.getInstance().quitVoiceassist();
                        }
                        break;
                }
            }
        }
    };

    /**
     * Lets VAManager drive the presenter. Getters return 0, false or null when there is no
     * presenter. The setters return 0 when the value changed, 1 when it was already set and 2 on
     * failure.
     */
    public SelfNavigationCallback navigationCallback = new SelfNavigationCallback() {
        @Override
        public void onSessionFinish() {
            // just adapt the for interface,Nothing need to do here.
        }

        @Override
        public void onRecordStart() {
            // just adapt the for interface,Nothing need to do here.
        }

        @Override
        public void onRecordEnd() {
            // just adapt the for interface,Nothing need to do here.
        }

        @Override
        public void onVoiceStart() {
            // just adapt the for interface,Nothing need to do here.
        }

        @Override
        public void onVoiceEnd() {
            // just adapt the for interface,Nothing need to do here.
        }

        @Override
        public int getRemainDistance() {
            return presenter != null ? presenter.getRemainDistance() : 0;
        }

        @Override
        public int getRemainTime() {
            return presenter != null ? presenter.getRemainTime() : 0;
        }

        @Override
        public void onDirectionCommand(int direction) {
            if (presenter != null) {
                presenter.onDirectionCommand(direction);
            }
        }

        @Override
        public boolean isFullScreen() {
            return presenter != null && presenter.isFullScreen();
        }

        // Without a presenter, the scene is stopped directly by its name.
        @Override
        public void stopNavi() {
            if (presenter != null) {
                presenter.stopNavi();
            } else {
                BusinessDispatcher.getInstance().stopScene("SelfNavScene");
            }
        }

        // Returning false reports the search, POI and route actions as not handled by this page.
        @Override
        public boolean handleSearchAction(ActionResult data) {
            return false;
        }

        @Override
        public boolean handlePoiAction(ActionResult data) {
            return false;
        }

        @Override
        public boolean handleFrontCommand(int frontCommand) {
            return presenter != null && presenter.handleFrontCommand(frontCommand);
        }

        // Returns true whenever a presenter exists, whatever the presenter does with the
        // direction.
        @Override
        public boolean handleDirection(int direction) {
            if (presenter != null) {
                presenter.handleDirection(direction);
                return true;
            }
            return false;
        }

        @Override
        public boolean handleRouteAction(ActionResult result) {
            return false;
        }

        @Override
        public boolean onActionExecResult(ActionExecResult result) {
            if (presenter != null) {
                return  presenter.onActionExecResult(result);
            }
            return false;
        }

        // Always reports state 0.
        @Override
        public int getEtaState() {
            return 0;
        }

        @Override
        public boolean changeState(int curState) {
            if(presenter != null){
                return presenter.changeState(curState);
            }
            return false;
        }

        @Override
        public String getRemainDistanceText() {
            if(presenter != null){
                return presenter.getRemainDistanceText();
            }

            return null;
        }

        @Override
        public String getRemainTimeText() {
            if(presenter != null){
                return presenter.getRemainTimeText();
            }

            return null;
        }

        @Override
        public String getCurrentRoadName() {
            if(presenter != null){
                return presenter.getCurrentRoadName();
            }

            return null;
        }

        @Override
        public String getDestinationName() {
            if(presenter != null){
                return presenter.getDestinationName();
            }

            return null;
        }

        // Returns 0 when the setting changed, 1 when it was already set, 2 when it failed.
        @Override
        public int setNavVoice(Context context, boolean on) {
            // Example: on is true and the saved value is false, so the new value is saved. If
            // saving succeeds, the presenter is updated when present and 0 is returned even
            // without a presenter. A failed save returns 2.
            boolean isShowVoice = MapSettingManager.getInstance(context).getNavVoice();
            if (on == isShowVoice) {
                return 1;
            }else{
                boolean isSuccess = MapSettingManager.getInstance(context).saveNavVoice(on);
                if(isSuccess){
                    if(presenter != null){
                        presenter.setNavVoice(on);
                    }
                    return 0;
                }
            }
            return 2;
        }

        @Override
        public int setRouteTraffic(Context context, boolean on) {
            // Same scheme as setNavVoice, applied to the route traffic setting.
            boolean trafficEnabled = MapSettingManager.getInstance(context).getRouteTrafficStatus();
            //相同不需要设置
            if (on == trafficEnabled) {
                return 1;
            }else{
                boolean isSuccess = MapSettingManager.getInstance(context).saveRouteTrafficStatus(on);
                if(isSuccess){
                    if(presenter != null){
                        presenter.setTrafficEnabled(on);
                    }
                    return 0;
                }
            }
            return 2;
        }

        @Override
        public INaviWrapper.TrafficInfo getTrafficInfo() {
            if(presenter != null){
               return presenter.getTrafficInfo();
            }
            return null;
        }

        @Override
        public int setDayNightMode(Context context, String observed) {
            // observed must not be null, since a switch on a null String throws
            // NullPointerException. Example: "night" with saved mode 1 gives 3, which is saved,
            // sent to the presenter, and 0 is returned. An unknown word returns 2.
            int mapModel = -1;
            switch (observed) {
                //日间
                case "day":
                    mapModel = 2;
                    break;
                //夜间
                case "night":
                    mapModel = 3;
                    break;
                case "auto":
                    mapModel = 1;
                    break;
            }
            if (mapModel == -1) {
                return 2;
            }else{
                if (mapModel == MapSettingManager.getInstance(context).getMapNightModeStatus()) {
                    return 1;
                }
                boolean isSuccess = MapSettingManager.getInstance(context).saveMapNightModeStatus(mapModel);
                if (isSuccess) {
                    if(presenter != null){
                        presenter.setDayNightMode(mapModel);
                    }
                    return 0;
                }
            }
            return 2;
        }

        @Override
        public int setPicMode(Context context, int picMode) {
            // Reports success without changing anything.
            return 0;
        }

        @Override
        public int setNavDirection(Context context, String observed) {
            // "auto" switches between the two modes: saved 1 becomes 2 and saved 2 becomes 1. Any
            // other saved value leaves -1 and returns 2. Because auto always picks the other
            // value, the already-set check cannot return 1 for it.
            int navDirection = -1;
            switch (observed) {
                case "follow_car_head":
                    navDirection = 1;
                    break;
                case "north":
                    navDirection = 2;
                    break;
                case "auto":
                    // switches to the other of the two direction modes
                    int navDir = MapSettingManager.getInstance(context).getNavigationDirection();
                    if (navDir == 1) {
                        navDirection = 2;
                    } else if (navDir == 2) {
                        navDirection = 1;
                    }
                    break;
            }
            if (navDirection == -1) {
                return 2;
            }else{
                if (navDirection == MapSettingManager.getInstance(context).getNavigationDirection()) {
                    return 1;
                }
                boolean isSuccess = MapSettingManager.getInstance(context).saveNavigationDirection(navDirection);
                if (isSuccess) {
                    if(presenter != null){
                        presenter.setNavigationDirection(navDirection);
                    }
                    return 0;
                }
            }
            return 2;
        }
    };

    /**
     * Identifies this page as "navi_page" to the voice manager. getCurLatLng wraps the current
     * location in a RpcPoiBaseInfo, or returns null when there is none.
     */
    public VoiceAssistUIListener voiceUIListener = new VoiceAssistUIListener() {
        @Override
        public String getPageId() {
            return PageName.getPageNameForOmega("navi_page");
        }

        @Override
        public String getUiSourcePage() {
            return "navi_page";
        }


        @Override
        public String getLinkName() {
            return null;
        }
        @Override
        public String getDriverId() {
            return SelfDrivingInfos.getInstance().getDriverId();
        }

        @Override
        public RpcPoiBaseInfo getCurLatLng() {
            LatLng latlng = UtilsFunction.getCurrentLatLng(SelfNaviActivity.this);
            if(latlng != null){
                RpcPoiBaseInfo rpcPoiBaseInfo = new RpcPoiBaseInfo();
                rpcPoiBaseInfo.lat = latlng.latitude;
                rpcPoiBaseInfo.lng = latlng.longitude;
                return rpcPoiBaseInfo;
            }else{
                return null;
            }
        }

        @Override
        public Latlng getMapCenter() {
            return null;
        }

        @Override
        public void wakeUp(final boolean isFromUser, final IHintSoundPlayDone iHintSoundPlayDone) {
            // runOnUiThread posts the work when called from another thread and runs it at once on
            // the UI thread. The open flag is saved in the preferences and in VAManager before the
            // presenter is told about the wake-up.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 唤醒后将语音助手按钮切换为开启状态
                    DriverSelfDrivingPref.getInstance(SelfNaviActivity.this).setVoiceAssistOpen(true);
                    VAManager.getInstance().setVoiceAssistOpen(SelfNaviActivity.this,true);
                    if (presenter != null) {
                        presenter.onVoiceWakeUp("navi_page", isFromUser, iHintSoundPlayDone);
                    }
                }
            });
        }

        @Override
        public void onMultiTurnFinish() {

        }

        @Override
        public void audioPermissionForbiden(boolean forbidden) {
            if(presenter != null){
                presenter.audioPermissionForbiden(forbidden);
            }
        }

        @Override
        public void audioPermissionForbiddenInCallState(boolean forbidden) {

        }
    };

    /**
     * While the report dialog is up, the voice page becomes "self_navigation_report" with no
     * listener. Dismissing the dialog restores "navi_page" with voiceUIListener.
     */
    public KeyReportDialogCallBack keyReportCallback = new KeyReportDialogCallBack() {
        @Override
        public void onDialogShow() {
            VoiceManager.getInstance().setCurPage("self_navigation_report", null);
        }

        @Override
        public void onDialogDismiss() {
            VoiceManager.getInstance().setCurPage("navi_page",voiceUIListener);
        }
    };

    public IActionExecutor actionExecutor = new IActionExecutor() {
        @Override
        public void executeAction(ActionResult data) {
            // The session id is read from VoiceManager each time an action runs, not captured when
            // the executor is created.
            ActionExecutor.execute(SelfNaviActivity.this,data, VoiceManager.getInstance().mCurSessionId);
        }
    };
}
