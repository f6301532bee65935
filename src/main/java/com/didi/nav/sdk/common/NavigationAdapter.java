/*
 * Wraps one navigation engine wrapper for a single map and request, configuring it once in the
 * constructor and then forwarding most calls to it after logging their arguments. Route setup goes
 * through initCalculateRouteParam, which copies start, end and order points into adapter fields.
 * The route downloader's doParamGet reads those fields back each time the engine asks for request
 * parameters. searchNavigationRoute then picks the basic NaviPlanner, the extended NaviPlanner or
 * the wrapper's own calculation, based on reqParam's source. A static list of soft references
 * tracks every wrapper any adapter creates: the constructor adds to it, and stopNavi removes from
 * it before destroying the wrapper.
 */
package com.didi.nav.sdk.common;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.hawaii.apiinject.annotations.ClassLogInject;
import com.didi.hawaii.apiinject.annotations.MethodLogIgnore;
import com.didi.hawiinav.outer.navigation.NaviWrapper;
import com.didi.hawiinav.v2.request.params.DriverParams;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.planner.NaviPlanner;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.data.MultiRouteEtaEdaInfo;
import com.didi.nav.sdk.common.daynight.DayNightManager;
import com.didi.nav.sdk.common.navigation.ReqParam;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.NavigationOmegaReport;
import com.didi.navi.core.model.NavMatchedRouteInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.model.RemainTrafficInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.OnNavigationTtsListener;
import com.didi.navi.outer.navigation.OnTrafficForPushListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Most methods below forward to naviWrapper only when it is non-null. Otherwise they return null,
 * 0, false, -1 or an empty string, or do nothing.
 */
@ClassLogInject(methodModifiers = 1, methodReg = "\\w*")
public class NavigationAdapter
{
  public static final String TAG = "NavigationAdapter ";

  /**
   * Shared by every adapter in the process, with one soft-reference entry per wrapper created.
   * Entries are added in the constructor and removed in stopNavi. A soft reference can read back
   * as null once its wrapper is collected, and removeNavWrapper drops such entries as it scans.
   */
  public static List<SoftReference<INaviWrapper>> navWrappers;
  public final Handler mainHandler;
  /**
   * Created once in the constructor and never replaced, so after stopNavi destroys it the adapter
   * keeps pointing at the destroyed instance.
   */
  public final INaviWrapper naviWrapper;
  /**
   * startGps and endGps are changed in place by initCalculateRouteParam and reached by reference
   * from doParamGet, so each route request reads the latest coordinates.
   */
  public final NavigationGpsDescriptor startGps = new NavigationGpsDescriptor();
  public final NavigationGpsDescriptor endGps = new NavigationGpsDescriptor();
  /**
   * Planner of the most recent basic or extended search, or null. It is cancelled before being
   * replaced and by both stop methods.
   */
  public NaviPlanner naviPlanner;
  /**
   * Sent as the way points of each route request. It is rebuilt by initCalculateRouteParam from
   * orderPoints when that is set, and otherwise from the routeOrderPoints argument.
   * getOrderPointList returns this same list object.
   */
  public final List<DriverRouteParamReq.OrderPoint> orderPointList = new ArrayList();
  /**
   * The four end-point fields are read by doParamGet. initCalculateRouteParam and setEndNaviPoi
   * set them, and searchNavigationRouteWithRouteId resets them to empty strings and zero.
   */
  public String endPoiId = "";
  public String endPoiName = "";
  public String endChooseFlag = "";
  public int endPointSource = 0;
  /**
   * Stays null until setOrderPoints is called. Once non-null, it replaces the per-call order
   * points when orderPointList is rebuilt.
   */
  public List<DriverRouteParamReq.OrderPoint> orderPoints = null;

  public DidiMap mMap;

  /**
   * Cached copy of the last mode given to setPassPointNavMode, returned without asking the
   * wrapper.
   */
  public int passPointNavMode = 0;
  /**
   * The coordinate list handed to the wrapper's setWayPoints, cleared and refilled on every
   * initCalculateRouteParam call.
   */
  public List<LatLng> wayPoints = new ArrayList();
  /**
   * Kept so setDayNightMode can call the listener directly; it is also installed as the wrapper's
   * navigation callback.
   */
  public INaviWrapper.OnNavigationListener navigationListener = null;
  public final ReqParam reqParam;
  /**
   * Last day/night flag forwarded to the wrapper. It starts false, so a first
   * setDayNightMode(false) sends nothing to the wrapper.
   */
  public boolean dayNightMode = false;

  public NavigationAdapter(@NonNull Context context, @NonNull DidiMap didiMap, @NonNull ReqParam reqParam)
  {
    this.naviWrapper = new NaviWrapper(context, didiMap, reqParam.isUseSoloNavThread());
    this.mainHandler = new Handler(Looper.getMainLooper());

    // Registering here reports any wrappers already in the shared list, so an adapter created
    // while others are still registered is noted together with their hash codes.
    addNavWrapper(this.naviWrapper);
    this.reqParam = reqParam;
    // The global navigation id is only overwritten when the request carries an order id. A null or
    // empty one leaves any earlier id in place.
    if (!TextUtils.isEmpty(reqParam.getOrderId()))
      NavigationGlobal.setGlobalNavigationId(reqParam.getOrderId());
    mMap = didiMap;
    DayNightManager.e(context);
    // Apart from scene, mode and strategy taken from reqParam, this option is the same for every
    // adapter. setParallelOffRouteEnable, setUseOperationAutoBack and setDynamicRouteState later
    // read it back and change single fields.
    INaviWrapper.Option option = new INaviWrapper.Option();
    option.setCrossingEnlargePictureEnable(true);
    option.setDynamicRouteForced(true);
    option.setEraseLine(true);
    option.setAutoChooseNaviRoute(true);
    option.setNavigationLineWidth(14);
    option.setDynamicRouteEnabled(true);
    option.setCompassMode(true);
    option.setElectriEyesPictureEnable(true);
    option.setVehicle("car");
    option.setPlanScene(reqParam.getNavScene());
    option.setNaviMode(reqParam.getNaviMode());
    option.setPlanStrategy(reqParam.getPlanStrategy());
    this.naviWrapper.setOption(option);
    // doParamGet runs when the wrapper needs request parameters and reads the adapter's state at
    // that moment. Changes made later by initCalculateRouteParam, setEndNaviPoi or
    // updatePassengerTraceId reach the next request without registering a new downloader.
    this.naviWrapper.setRouteDownloader(new OnNavigationDataDownloaderJson()
    {
      public DriverRouteParamReq doParamGet()
      {
        DriverRouteParamReq.Builder builder = new DriverRouteParamReq.Builder();
        MR2Log.d(NavigationAdapter.TAG, "doParamGet: " + NavigationAdapter.this.reqParam);
        // The request mixes three sources: reqParam for order and request flags, the
        // NavigationGlobalInfo singleton for driver, app and city data, and adapter fields for
        // start, end and way points. The static getters reach those fields from inside the
        // anonymous class.
        builder.bizType(NavigationAdapter.this.reqParam.getBizType()).clientVersion(NavigationGlobalInfo.getInstance().getAppVersion()).driverId(NavigationGlobalInfo.getInstance().getDriverId()).from(NavigationAdapter.getStartGps(NavigationAdapter.this)).to(NavigationAdapter.getEndGps(NavigationAdapter.this)).toUid(NavigationAdapter.getEndPoiId(NavigationAdapter.this)).poiId(NavigationAdapter.this.reqParam.getPoiId()).toName(NavigationAdapter.getEndPoiName(NavigationAdapter.this)).toChooseFlag(NavigationAdapter.getEndChooseFlag(NavigationAdapter.this)).remark(NavigationGlobalInfo.getInstance().getDriverPhone()).ticket(NavigationGlobalInfo.getInstance().getDriverTicket()).traverId(NavigationGlobalInfo.getInstance().getOrderId()).wayPoints(NavigationAdapter.getOrderPointList(NavigationAdapter.this)).autoNav(NavigationAdapter.this.reqParam.isAutoNav()).naviEngine(NavigationAdapter.this.reqParam.getNaviEngine()).orderId(NavigationAdapter.this.reqParam.getOrderId()).orderStage(NavigationAdapter.this.reqParam.getOrderStage()).dispatchId(NavigationAdapter.this.reqParam.getDispatchId()).dispatchType(NavigationAdapter.this.reqParam.getDispatchType()).multiRouteTraceId(NavigationAdapter.this.reqParam.getMultiRouteTraceId()).cityId(NavigationGlobalInfo.getInstance().getCityId()).tag(NavigationAdapter.this.reqParam.getTag()).requestExtendData(NavigationAdapter.this.reqParam.isRequestExtendData()).source(NavigationAdapter.this.reqParam.getSource()).manualStartPoint(NavigationAdapter.this.reqParam.isManualStartPoint()).tripId(NavigationAdapter.this.reqParam.getTripId()).pointSource(NavigationAdapter.getEndPointSource(NavigationAdapter.this)).pageType(NavigationAdapter.this.reqParam.getPageType());
        return builder.build();
      }

      public void onRouteGet(byte[] data)
        throws Exception
      {
      }
    });
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: NavigationAdapter (").append(context).append(",").append(didiMap).append(",").append(reqParam).append(")").toString());
  }

  // Sources that plan through NaviPlanner with the extended parameter set
  public final boolean useExtendedPlanner(int source)
  {
    // Example: source 9007 gives true here and false in useBasicPlanner, so searchNavigationRoute
    // takes the extended branch.
    return (source == 10000) || (source == 9007) || (source == 9008);
  }

  // Sources that plan through NaviPlanner with the basic parameter set
  public final boolean useBasicPlanner(int source)
  {
    // Source 9 is the only member below 9000. Source 10000 gives false here and true in
    // useExtendedPlanner.
    return (source == 9) || (source == 9006) || (source == 9000) || (source == 9001) || (source == 9002) || (source == 9003) || (source == 9004) || (source == 9005);
  }

  /**
   * A null start POI or start point leaves startGps and the wrapper's start as they were. The same
   * holds at the end, where the earlier end ID, name and source also survive. Route strategy from
   * reqParam is applied last, after the way points.
   */
  public final void initCalculateRouteParam(NaviPoi startNaviPoi, NaviPoi endNaviPoi, List<DriverRouteParamReq.OrderPoint> routeOrderPoints)
  {
    if (this.naviWrapper == null) {
      return;
    }
    if ((startNaviPoi != null) && (startNaviPoi.point != null))
    {
      // startGps is updated field by field instead of being replaced, so doParamGet always reaches
      // the same descriptor object through getStartGps.
      this.startGps.latitude = startNaviPoi.point.latitude;
      this.startGps.longitude = startNaviPoi.point.longitude;
      this.naviWrapper.setStartPosition(this.startGps);
    }
    if ((endNaviPoi != null) && (endNaviPoi.point != null))
    {
      this.endGps.latitude = endNaviPoi.point.latitude;
      this.endGps.longitude = endNaviPoi.point.longitude;
      // A null uid or name is stored as an empty string, so doParamGet never receives null for
      // them. endChooseFlag is cleared on every call that has an end point.
      String uid = endNaviPoi.uid;
      String str2 = "";
      if (uid == null) {
        uid = str2;
      }
      this.endPoiId = uid;
      MR2Log.d(TAG, "initCalculateRouteParam, endPoiID = " + this.endPoiId);
      String name = endNaviPoi.name;
      if (name != null)
        str2 = name;
      this.endPoiName = str2;
      this.endChooseFlag = "";
      this.endPointSource = endNaviPoi.pointSource;
      // The same end point is given to the wrapper both as destination and as guideline target.
      this.naviWrapper.setDestinationPosition(endNaviPoi.point);
      this.naviWrapper.setGuidelineDest(endNaviPoi.point);
    }
    else
    {
      MR2Log.d(TAG, "initCalculateRouteParam, endNaviPoi is null");
    }
    // Both lists are emptied before they are refilled, so a second call does not add to the points
    // of the previous route. A null or empty routeOrderPoints with no stored orderPoints leaves the
    // wrapper with no way points.
    this.orderPointList.clear();
    this.wayPoints.clear();
    // Order points saved with setOrderPoints take priority over routeOrderPoints for orderPointList. The
    // way points sent to the wrapper still come from routeOrderPoints in both branches.
    if (this.orderPoints == null)
    {
      if ((routeOrderPoints != null) && (!routeOrderPoints.isEmpty()))
      {
        // Example: with orderPoints null and route points A then B, orderPointList and wayPoints
        // each end up holding two entries, A before B.
        this.orderPointList.addAll(routeOrderPoints);
        Iterator iterator = routeOrderPoints.iterator();
        while (iterator.hasNext())
        {
          DriverRouteParamReq.OrderPoint orderPoint = (DriverRouteParamReq.OrderPoint)iterator.next();
          this.wayPoints.add(orderPoint.point);
        }
      }
    }
    else
    {
      // Example: with three stored order points and two route points, orderPointList holds the
      // three stored ones while the wrapper is given two way points.
      this.orderPointList.addAll(this.orderPoints);
      // In this branch routeOrderPoints is iterated directly when it is non-null. A null routeOrderPoints leaves
      // the wrapper with no way points.
      if (routeOrderPoints != null)
      {
        Iterator iterator = routeOrderPoints.iterator();
        while (iterator.hasNext())
        {
          DriverRouteParamReq.OrderPoint orderPoint = (DriverRouteParamReq.OrderPoint)iterator.next();
          this.wayPoints.add(orderPoint.point);
        }
      }
    }
    // Called even when wayPoints is empty, so every route setup hands the wrapper the list built
    // by this call.
    this.naviWrapper.setWayPoints(this.wayPoints);
    // Re-sent on each route setup. With no strategy in reqParam, the wrapper is not given one
    // here.
    if (this.reqParam.getRouteStrategy() != null)
      setRouteStrategy(this.reqParam.getRouteStrategy().isAutoRecommend(), this.reqParam.getRouteStrategy().isTimeFirst(), this.reqParam.getRouteStrategy().isHighwayFirst(), this.reqParam.getRouteStrategy().isAvoidJam(), this.reqParam.getRouteStrategy().isAvoidCharge(), this.reqParam.getRouteStrategy().isAvoidRestrict());
  }

  /**
   * Navigation is stopped and the wrapper removed from the map first, then seven of the listeners
   * set through this adapter are detached, and onDestroy runs last. A null wrapper is ignored.
   */
  public static void destroyWrapper(INaviWrapper wrapper)
  {
    if (wrapper != null)
    {
      wrapper.stopNavi();
      wrapper.removeFromMap();
      wrapper.setTtsListener(null);
      wrapper.setDynamicRouteListener(null);
      wrapper.setTrafficForPushListener(null);
      wrapper.setNaviCallback(null);
      wrapper.setSearchRouteCallbck(null);
      wrapper.setSearchOffRouteCallback(null);
      wrapper.setNavigationRequestStateCallback(null);
      wrapper.onDestroy();
    }
  }

  public List<Long> getOptionalNavRouteIds()
  {
    MR2Log.d(TAG, "NavigationAdapter: getOptionalNavRouteIds ()");
    if (this.naviWrapper != null)
      return this.naviWrapper.getOptionalNavRouteIds();
    return null;
  }

  public void setNaviScene(int NaviScene)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setNaviScene (").append(NaviScene).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setNaviScene(NaviScene);
  }

  /**
   * Gives 0 until setPassPointNavMode is first called.
   */
  @MethodLogIgnore
  public int getPassPointNavMode()
  {
    return this.passPointNavMode;
  }

  public void setNavigationLineMargin3DOffset(int leftMargin, int topMargin, int rightMargin, int bottomMargin)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setNavigationLineMargin3DOffset (").append(leftMargin).append(",").append(topMargin).append(",").append(rightMargin).append(",").append(bottomMargin).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setNavigationLineMargin3DOffset(leftMargin, topMargin, rightMargin, bottomMargin);
  }

  @MethodLogIgnore
  public int getRemainingDistance(int routeId)
  {
    // 0 stands for both a missing wrapper and a real zero distance; callers cannot tell the two
    // apart.
    if (this.naviWrapper != null)
      return this.naviWrapper.getRemainingDistance(routeId);
    return 0;
  }

  /**
   * The listener is stored even without a wrapper, because setDayNightMode calls it directly.
   */
  public void setNavigationListener(INaviWrapper.OnNavigationListener listener)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setNavigationListener (").append(listener).append(")").toString());
    this.navigationListener = listener;
    if (this.naviWrapper != null)
      this.naviWrapper.setNaviCallback(listener);
  }

  @MethodLogIgnore
  public int getRemainingTime(int routeId)
  {
    if (this.naviWrapper != null)
      return this.naviWrapper.getRemainingTime(routeId);
    return 0;
  }

  public void setNavigationLostListener(INaviWrapper.OnNavigationLostListener listener)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setNavigationLostListener (").append(listener).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setSearchOffRouteCallback(listener);
  }

  /**
   * routeId is narrowed to int before the call, so only its low 32 bits reach the wrapper. For
   * example, 4294967297 arrives as 1.
   */
  public RemainTrafficInfo getRemainTrafficInfo(long routeId)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: getRemainTrafficInfo (").append(routeId).append(")").toString());
    if (this.naviWrapper != null)
      return this.naviWrapper.getRemainTrafficInfo((int)routeId);
    return null;
  }

  public void setNavigationRequestStateCallback(INaviWrapper.OnNavigationRequestStateListener callback)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setNavigationRequestStateCallback (").append(callback).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setNavigationRequestStateCallback(callback);
  }

  /**
   * Looks up the current route twice; an empty string means either no wrapper or no current route.
   */
  @MethodLogIgnore
  public String getRouteId()
  {
    if (getCurrentRoute() != null)
      return getCurrentRoute().getRouteId();
    return "";
  }

  /**
   * Forwards to the wrapper's plain line margin. setNavigationLineMargin3DOffset above uses the 3D
   * variant.
   */
  public void setNavigationViewMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setNavigationViewMargin (").append(leftMargin).append(",").append(topMargin).append(",").append(rightMargin).append(",").append(bottomMargin).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setNavigationLineMargin(leftMargin, topMargin, rightMargin, bottomMargin);
  }

  @MethodLogIgnore
  public String getGlobalNavigationId()
  {
    return NavigationGlobal.getGlobalNavigationId();
  }

  public void setOnOrderTravel(boolean onOrderTravel)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setOnOrderTravel (").append(onOrderTravel).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setOnOrderTravel(onOrderTravel);
  }

  public INaviWrapper.TrafficInfo getTrafficInfo()
  {
    MR2Log.d(TAG, "NavigationAdapter: getTrafficInfo ()");
    if (this.naviWrapper != null)
      return this.naviWrapper.getTrafficInfo();
    return null;
  }

  /**
   * Only stores the list, which takes effect at the next initCalculateRouteParam. Passing null
   * returns route setup to the per-call order points.
   */
  public void setOrderPoints(List<DriverRouteParamReq.OrderPoint> orderPoints)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setOrderPoints (").append(orderPoints).append(")").toString());
    this.orderPoints = orderPoints;
  }

  /**
   * -1 is returned only when there is no wrapper, and that case also logs a warning.
   */
  public float getTurnDistancePercent()
  {
    MR2Log.d(TAG, "NavigationAdapter: getTurnDistancePercent ()");
    if (this.naviWrapper != null)
      return this.naviWrapper.getTurnDistancePercent();
    MR2Log.warn(TAG, " getTurnDistancePercent navWrapper is null");
    return -1.0F;
  }

  /**
   * Read, change one field, write back: only the soft way-out flag changes, so the constructor's
   * other option settings are kept.
   */
  public void setParallelOffRouteEnable(boolean handleSoftWayOut)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setParallelOffRouteEnable (").append(handleSoftWayOut).append(")").toString());
    if (this.naviWrapper != null)
    {
      INaviWrapper.Option option = this.naviWrapper.getOption();
      option.setHandleSoftWayOut(handleSoftWayOut);
      this.naviWrapper.setOption(option);
    }
  }

  /**
   * Asks the wrapper instead of returning the wayPoints field, and gives null without a wrapper.
   */
  @MethodLogIgnore
  public List<LatLng> getWayPoints()
  {
    if (this.naviWrapper != null)
      return this.naviWrapper.getWayPoints();
    return null;
  }

  /**
   * The mode is cached before forwarding, so getPassPointNavMode returns it even when there is no
   * wrapper.
   */
  public void setPassPointNavMode(int mode)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setPassPointNavMode (").append(mode).append(")").toString());
    this.passPointNavMode = mode;
    if (this.naviWrapper != null)
      this.naviWrapper.setPassPointNavMode(mode);
  }

  public void hideNewVecEnlargeMap(boolean isRemoveData)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: hideNewVecEnlargeMap (").append(isRemoveData).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.hideNewVecEnlargeMap(isRemoveData);
  }

  public void setQueryMultiRouteLightOrderNav(boolean isQueryMultiRouteLightOrderNav)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setQueryMultiRouteLightOrderNav (").append(isQueryMultiRouteLightOrderNav).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setQueryMultiRouteLightOrderNav(isQueryMultiRouteLightOrderNav);
  }

  @MethodLogIgnore
  public void setRealDayNight(boolean isRealDayNight)
  {
    if (this.naviWrapper != null)
      this.naviWrapper.setRealDayNight(isRealDayNight);
  }

  @MethodLogIgnore
  public boolean isMandatoryLocalNav()
  {
    if (this.naviWrapper != null)
      return this.naviWrapper.IsMandatoryLocalNav();
    return false;
  }

  public void setRouteStrategy(boolean isAutoRecommend, boolean isTimeFirst, boolean isHighwayFirst, boolean isAvoidJam, boolean isAvoidCharge, boolean isAvoidRestrict)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setRouteStrategy (").append(isAutoRecommend).append(",").append(isTimeFirst).append(",").append(isHighwayFirst).append(",").append(isAvoidJam).append(",").append(isAvoidCharge).append(",").append(isAvoidRestrict).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setRouteStrategy(isAutoRecommend, isTimeFirst, isHighwayFirst, isAvoidJam, isAvoidCharge, isAvoidRestrict);
  }

  @MethodLogIgnore
  public boolean isNight()
  {
    if (this.naviWrapper != null)
      return this.naviWrapper.isNight();
    return false;
  }

  /**
   * Safety notices go through the generic push path with type 1.
   */
  public void setSafeNotifyJsonData(String jsonData)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setSafeNotifyJsonData (").append(jsonData).append(")").toString());
    navPushData(1, jsonData);
  }

  public void setSpecialLightMode(boolean isLightMode)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setSpecialLightMode (").append(isLightMode).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setSpecialLightMode(isLightMode);
  }

  public void setTrafficDataForPush(byte[] data)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setTrafficDataForPush (").append(data).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setTrafficDataForPush(data);
  }

  public void navPushData(int type, String data)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: navPushData (").append(type).append(",").append(data).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.navPushData(type, data);
  }

  public void setTrafficDialogState(long keyId, boolean isShow)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setTrafficDialogState (").append(keyId).append(",").append(isShow).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setTrafficDialogState(keyId, isShow);
  }

  public void dismissNaviMissionDialog()
  {
    MR2Log.d(TAG, "NavigationAdapter: naviMissionDialogDisMiss ()");
    if (this.naviWrapper != null)
      this.naviWrapper.naviMissionDialogDisMiss();
  }

  public void setTrafficForPushListener(OnTrafficForPushListener listener)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setTrafficForPushListener (").append(listener).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setTrafficForPushListener(listener);
  }

  public void showNaviMissionDialog(long unfinishRouteId)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: naviMissionDialogShow (").append(unfinishRouteId).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.naviMissionDialogShow(unfinishRouteId);
  }

  public void setTrafficGuideBarn(double factor, PointF offsetAnchor, PointF offsetLabel, double skew)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setTrafficGuideBarn (").append(factor).append(",").append(offsetAnchor).append(",").append(offsetLabel).append(",").append(skew).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setTrafficGuideBarn(factor, offsetAnchor, offsetLabel, skew);
  }

  public void notifyBigShow(boolean isShow, float scale)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: notifyBigShow (").append(isShow).append(",").append(scale).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.notifyBigShow(isShow, scale);
  }

  public void setTrafficGuideIconState(boolean state)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setTrafficGuideIconState (").append(state).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setTrafficGuideIconState(state);
  }

  public void notifyTrafficDialogShow(long strategyId, boolean isShow)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: notifyTrafficDialogShow (").append(strategyId).append(",").append(isShow).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.notifyTrafficDialogShow(strategyId, isShow);
  }

  public void setTtsListener(OnNavigationTtsListener ttsListener)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setTtsListener (").append(ttsListener).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setTtsListener(ttsListener);
  }

  public boolean playManualVoice()
  {
    MR2Log.d(TAG, "NavigationAdapter: playManualVoice ()");
    if (this.naviWrapper != null)
      return this.naviWrapper.playMannalVoice();
    return false;
  }

  /**
   * The flag becomes the option's integer model, true giving 1 and false giving 0. All other
   * option fields stay as read.
   */
  public void setUseOperationAutoBack(boolean useOperationAutoBack)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setUseOperationAutoBack (").append(useOperationAutoBack).append(")").toString());
    if (this.naviWrapper != null)
    {
      INaviWrapper.Option option = this.naviWrapper.getOption();
      int autoOperationModel;
      if (useOperationAutoBack)
        autoOperationModel = 1;
      else
        autoOperationModel = 0;
      option.setAutoOperationModel(autoOperationModel);
      this.naviWrapper.setOption(option);
    }
  }

  public void refreshRoute(int type)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: refreshRoute (").append(type).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.refreshRoute(type);
  }

  public void setVoiceAssistantState(int state)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setVoiceAssistantState (").append(state).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setVoiceAssistantState(state);
  }

  public void refreshRouteWithOption(int type, INaviWrapper.RefreshOption option)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: refreshRoute (").append(type).append(",").append(option).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.refreshRoute(type, option);
  }

  public void showNewVecEnlargeMap()
  {
    MR2Log.d(TAG, "NavigationAdapter: showNewVecEnlargeMap ()");
    if (this.naviWrapper != null)
      this.naviWrapper.showNewVecEnlargeMap();
  }

  public void rejectChargeRoute()
  {
    MR2Log.d(TAG, "NavigationAdapter: rejectChargeRoute ()");
    if (this.naviWrapper != null)
      this.naviWrapper.rejectChargeRoute();
  }

  public void startNavi(@NonNull NavigationPlanDescriptor plan)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: startNavi (").append(plan).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.startNavi(plan);
  }

  public void removeFromMap()
  {
    MR2Log.d(TAG, "NavigationAdapter: removeFromMap ()");
    if (this.naviWrapper != null)
      this.naviWrapper.removeFromMap();
  }

  /**
   * Ends this adapter's use of its wrapper. The wrapper leaves the shared list before it is
   * destroyed, and then any pending planner is cancelled. Because naviWrapper is final, later
   * calls still reach the destroyed wrapper.
   */
  public void stopNavi()
  {
    MR2Log.d(TAG, "NavigationAdapter: stopNavi ()");
    removeNavWrapper(this.naviWrapper);
    destroyWrapper(this.naviWrapper);
    if (this.naviPlanner != null)
    {
      this.naviPlanner.cancel();
      this.naviPlanner = null;
    }
  }

  /**
   * Stops guidance and cancels the planner, but neither unregisters nor destroys the wrapper, so
   * it stays in the shared list with its listeners attached.
   */
  public void stopSDKNavi()
  {
    MR2Log.d(TAG, "NavigationAdapter: stopSDKNavi ()");
    if (this.naviWrapper != null)
      this.naviWrapper.stopNavi();
    if (this.naviPlanner != null)
    {
      this.naviPlanner.cancel();
      this.naviPlanner = null;
    }
  }

  /**
   * In the planner branches the listener goes only to NaviPlanner. Only the fallback installs it
   * as the wrapper's search callback, and scene is used only there.
   */
  public void searchNavigationRoute(NaviPoi startNaviPoi, NaviPoi endNaviPoi, List<DriverRouteParamReq.OrderPoint> routeOrderPoints, SearchNavigationRouteScene scene, INaviWrapper.OnNavigationPlanListener listener)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: searchNavigationRoute (").append(startNaviPoi).append(",").append(endNaviPoi).append(",").append(routeOrderPoints).append(",").append(scene).append(",").append(listener).append(")").toString());
    if (this.naviWrapper == null)
      return;
    MR2Log.d(TAG, "searchNavigationRoute, endNaviPoi = " + endNaviPoi);
    // Runs before the branch choice, so the wrapper and doParamGet hold the new start, end and way
    // points whichever path computes the route.
    initCalculateRouteParam(startNaviPoi, endNaviPoi, routeOrderPoints);
    // Planner choice depends on reqParam.getSource(). Basic sources are tried first, then extended ones.
    // Any other value falls through to the wrapper's own route calculation with the scene code.
    // The two source sets do not overlap, so the check order does not change the result.
    if (useBasicPlanner(this.reqParam.getSource()))
    {
      DriverParams driverParams = new DriverParams(NavigationGlobalInfo.getInstance().getDriverTicket(), NavigationGlobalInfo.getInstance().getDriverPhone(), NavigationGlobalInfo.getInstance().getDriverId(), NavigationGlobalInfo.getInstance().getAppVersion(), NavigationGlobalInfo.getInstance().getCityId(), this.reqParam.getBizType(), this.reqParam.getSource(), this.reqParam.getDispatchId(), this.reqParam.getDispatchType());
      // Cancelling first leaves at most one planner from this adapter in naviPlanner at any time.
      if (this.naviPlanner != null)
        this.naviPlanner.cancel();
      // The basic planner gets DriverParams without reqParam.isRequestExtendData() and null in the fourth slot. The
      // extended planner below passes more of reqParam.
      this.naviPlanner = new NaviPlanner(driverParams, startNaviPoi, endNaviPoi, null, this.reqParam.getTripId(), this.reqParam.getPlanScene(), listener);
      this.naviPlanner.execute();
      return;
    }
    if (useExtendedPlanner(this.reqParam.getSource()))
    {
      DriverParams driverParams = new DriverParams(NavigationGlobalInfo.getInstance().getDriverTicket(), NavigationGlobalInfo.getInstance().getDriverPhone(), NavigationGlobalInfo.getInstance().getDriverId(), NavigationGlobalInfo.getInstance().getAppVersion(), NavigationGlobalInfo.getInstance().getCityId(), this.reqParam.getBizType(), this.reqParam.getSource(), this.reqParam.getDispatchId(), this.reqParam.getDispatchType(), this.reqParam.isRequestExtendData());
      if (this.naviPlanner != null)
        this.naviPlanner.cancel();
      this.naviPlanner = new NaviPlanner(driverParams, startNaviPoi, endNaviPoi, this.reqParam.getPassPoints(), this.reqParam.getRouteStrategy(), this.reqParam.getPlanScene(), this.reqParam.getTripId(), this.reqParam.getExtendInfo(), listener);
      this.naviPlanner.execute();
      return;
    }
    // The callback is installed before calculateRoute starts, so the wrapper has a listener for
    // the result.
    this.naviWrapper.setSearchRouteCallbck(listener);
    this.naviWrapper.calculateRoute(scene.getValue());
  }

  /**
   * Returns true whenever a wrapper exists; the result does not report whether the switch itself
   * succeeded.
   */
  public boolean switchToRoadType(RoadType roadType)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: switchToRoadType (").append(roadType).append(")").toString());
    if (this.naviWrapper != null)
    {
      this.naviWrapper.switchToRoadType(roadType.getValue());
      return true;
    }
    return false;
  }

  /**
   * Start and end become bare POIs holding only coordinates, and the end ID, name, flag and source
   * are cleared so nothing from an earlier destination reaches the next doParamGet. These resets
   * happen even when there is no wrapper. The route then comes from syncPassengerRoute, with no
   * planner and no check of reqParam's source.
   */
  public void searchNavigationRouteWithRouteId(LatLng startPoint, LatLng endPoint, List<DriverRouteParamReq.OrderPoint> routeOrderPoints, long mulReqId, long passengerEndTime, String toastText, SearchNavigationRouteScene scene, INaviWrapper.OnNavigationPlanListener listener)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: searchNavigationRouteWithRouteId (").append(startPoint).append(",").append(endPoint).append(",").append(routeOrderPoints).append(",").append(mulReqId).append(",").append(passengerEndTime).append(",").append(toastText).append(",").append(scene).append(",").append(listener).append(")").toString());
    NaviPoi startNaviPoi = new NaviPoi();
    startNaviPoi.point = startPoint;
    NaviPoi endNaviPoi = new NaviPoi();
    endNaviPoi.point = endPoint;
    this.endPoiId = "";
    MR2Log.d(TAG, "searchNavigationRouteWithRouteId, endPoiID is null");
    this.endPoiName = "";
    this.endChooseFlag = "";
    this.endPointSource = 0;
    if (this.naviWrapper == null)
      return;
    // initCalculateRouteParam sets endPointSource again from the bare POI and keeps the ID and
    // name empty when the POI has none.
    initCalculateRouteParam(startNaviPoi, endNaviPoi, routeOrderPoints);
    this.naviWrapper.setSearchRouteCallbck(listener);
    this.naviWrapper.syncPassengerRoute(mulReqId, passengerEndTime, toastText);
  }

  public void switchToYawRoadType(boolean paramBoolean)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: switchToYawRoadType (").append(paramBoolean).append(")").toString());
    int roadType;
    // true sends code 50 and false sends 60 through the same wrapper call as switchToRoadType.
    // Neither code is a RoadType value, and those run from 1 to 4.
    if (this.naviWrapper != null)
    {
      if (paramBoolean)
        roadType = 50;
      else
        roadType = 60;
      this.naviWrapper.switchToRoadType(roadType);
    }
  }

  public void selectMapLine(long lineIndex)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: selectMapLine (").append(lineIndex).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.selectMapLine(lineIndex);
  }

  public void updateDefaultPosition(DIDILocation location)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: updateDefaultPosition (").append(location).append(")").toString());
    // A null location is ignored, and so is every call made without a wrapper.
    if ((location != null) && (this.naviWrapper != null))
      this.naviWrapper.updateDefaultPosition(new LatLng(location.u(), location.x()), location.o());
  }

  public void sendActionToNG(int action)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: sendActionToNG (").append(action).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.sendActionToNG(action);
  }

  /**
   * Changes reqParam in place. doParamGet reads the trace ID from reqParam, so the next route
   * request carries the new value.
   */
  public void updatePassengerTraceId(String traceId)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: updatePassengerTraceId (").append(traceId).append(")").toString());
    if (this.reqParam != null)
      this.reqParam.setMultiRouteTraceId(traceId);
  }

  public void setAccidentDialogState(long lastUpdateTimeStamp, boolean isRequest)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setAccidentDialogState (").append(lastUpdateTimeStamp).append(",").append(isRequest).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setAccidentDialogState(lastUpdateTimeStamp, isRequest);
  }

  public void zoomAndOverView(List<IMapElement> elements, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: zoomAndOverView (").append(elements).append(",").append(paramInt1).append(",").append(paramInt2).append(",").append(paramInt3).append(",").append(paramInt4).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.zoomAndOverview(elements, paramInt1, paramInt2, paramInt3, paramInt4);
  }

  public void setAutoSetNaviMode(boolean isAuto)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setAutoSetNaviMode (").append(isAuto).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setAutoSetNaviMode(isAuto);
  }

  /**
   * The wrapper takes the route points first and the labels second, the reverse of this method's
   * parameter order.
   */
  public void zoomToLeftRoute(List<IMapElement> labelsToDisappear, List<LatLng> remainingRoutePoints, int showHiScaleMap)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: zoomToLeftRoute (").append(labelsToDisappear).append(",").append(remainingRoutePoints).append(",").append(showHiScaleMap).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.zoomToLeftRoute(remainingRoutePoints, labelsToDisappear, showHiScaleMap);
  }

  public void setCalculateRouteCallback(INaviWrapper.OnCalculateRouteListener listener)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setCalculateRouteCallback (").append(listener).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setCalculateRouteCallback(listener);
  }

  public void zoomToLeftRouteWithBounds(List<IMapElement> labelsToDisappear, List<LatLng> remainingRoutePoints, int showHiScaleMap, List<DidiMap.ViewBounds> ignoredBounds, int paddingTop, int paddingRight, int paddingBottom, int paddingLeft)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: zoomToLeftRoute (").append(labelsToDisappear).append(",").append(remainingRoutePoints).append(",").append(showHiScaleMap).append(",").append(ignoredBounds).append(",").append(paddingTop).append(",").append(paddingRight).append(",").append(paddingBottom).append(",").append(paddingLeft).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.zoomToLeftRoute(remainingRoutePoints, labelsToDisappear, showHiScaleMap, ignoredBounds, paddingTop, paddingRight, paddingBottom, paddingLeft);
  }

  public boolean changeBetterRoute()
  {
    MR2Log.d(TAG, "NavigationAdapter: changeBetterRoute ()");
    if (this.naviWrapper != null)
      return this.naviWrapper.changeBetterRoute();
    return false;
  }

  /**
   * The same bitmap is passed for both marker arguments.
   */
  public void setCarMarkerBitmap(BitmapDescriptor bitmap)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setCarMarkerBitmap (").append(bitmap).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setCarMarkerBitmap(bitmap, bitmap);
  }

  public void changeDestination(NaviPoi poi, INaviWrapper.OnNavigationPlanListener listener)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: changeDestination (").append(poi).append(",").append(listener).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.changeDestination(poi, listener);
  }

  public void setCurRoadNameVisible(boolean isVisible)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setCurRoadNameVisible (").append(isVisible).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setCurRoadNameVisible(isVisible);
  }

  /**
   * Sends the enum's code to fullScreen2D; for example, FULL_2D_SECOND sends 22.
   */
  public void changeNavigationViewModel(ViewMode viewMode)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: changeNavigationViewModel (").append(viewMode).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.fullScreen2D(viewMode.getValue());
  }

  /**
   * The wrapper is told only when the flag differs from the cached one, while the listener is
   * called on every call. Example: two calls with true reach the wrapper once and the listener
   * twice.
   */
  @MethodLogIgnore
  public void setDayNightMode(boolean isNight)
  {
    if (isNight != this.dayNightMode)
    {
      MR2Log.d("daynight", "setDayNightMode:" + isNight);
      if (this.naviWrapper != null)
        this.naviWrapper.setDayNight(isNight);
      this.dayNightMode = isNight;
    }
    if (this.navigationListener != null)
      this.navigationListener.X(isNight);
  }

  /**
   * false keeps the old route and true takes the new one. Without a wrapper nothing happens.
   */
  public void chooseDynamicRoute(boolean chooseNew)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: chooseDynamicRoute (").append(chooseNew).append(")").toString());
    if (this.naviWrapper != null)
      if (!chooseNew)
        this.naviWrapper.chooseOldRoute();
      else
        this.naviWrapper.chooseNewRoute();
  }

  public void setDestinationPosition(LatLng endNaviPoi)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setDestinationPosition (").append(endNaviPoi).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setDestinationPosition(endNaviPoi);
  }

  public void setDynamicRouteListener(DynamicRouteListener listener)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setDynamicRouteListener (").append(listener).append(")").toString());
    if (this.naviWrapper != null)
      this.naviWrapper.setDynamicRouteListener(listener);
  }

  public void closeCurrentMJO()
  {
    MR2Log.d(TAG, "NavigationAdapter: closeCurrentMJO ()");
    if (this.naviWrapper != null)
      this.naviWrapper.closeCurrentMJO();
  }

  /**
   * One flag switches both erasing of the driven line and dynamic rerouting, leaving the rest of
   * the option as read.
   */
  public void setDynamicRouteState(boolean flag)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setDynamicRouteState (").append(flag).append(")").toString());
    if (naviWrapper != null)
    {
      INaviWrapper.Option option = naviWrapper.getOption();
      option.setEraseLine(flag);
      option.setDynamicRouteEnabled(flag);
      naviWrapper.setOption(option);
    }
  }

  public void doPassPointChangedRequest(List<NavigationNodeDescriptor> passPoints)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: doPassPointChangedRequest (").append(passPoints).append(")").toString());
    if (naviWrapper != null)
      naviWrapper.doPassPointChangedRequest(passPoints);
  }

  public void setElements4FullScreen(List<IMapElement> elements)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setElements4FullScreen (").append(elements).append(")").toString());
    if (naviWrapper != null)
    {
      naviWrapper.setElements4FullScreen(elements);
      return;
    }
  }

  /**
   * Looked up on the map object, not the wrapper, and gives null only when mMap is null.
   */
  public List<TrafficEventRoutePoint> findTrafficDataByEventId(long eventId)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: findTrafficDataByEventId (").append(eventId).append(")").toString());
    if (mMap != null)
      return mMap.findTrafficDataByEventId(eventId);
    return null;
  }

  public void setEnableMJO(boolean enable)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setEnableMJO (").append(enable).append(")").toString());
    if (naviWrapper != null)
      naviWrapper.setMJOEnable(enable);
  }

  public void forcePassNext()
  {
    MR2Log.d(TAG, "NavigationAdapter: forcePassNext ()");
    if (naviWrapper != null)
      naviWrapper.forcePassNext();
  }

  /**
   * Updates only the fields doParamGet reads. Unlike initCalculateRouteParam, it leaves endGps,
   * endChooseFlag and the wrapper's destination unchanged. A null POI or null point changes
   * nothing.
   */
  public void setEndNaviPoi(NaviPoi endNaviPoi)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setEndNaviPoi (").append(endNaviPoi).append(")").toString());
    if ((endNaviPoi != null) && (endNaviPoi.point != null))
    {
      String uid = endNaviPoi.uid;
      String str2 = "";
      if (uid == null)
        uid = str2;
      endPoiId = uid;
      MR2Log.d(TAG, "setEndNaviPoi, endPoiID = " + endPoiId);
      String name = endNaviPoi.name;
      if (name != null)
        str2 = name;
      endPoiName = str2;
      endPointSource = endNaviPoi.pointSource;
    }
    else
    {
      MR2Log.d(TAG, "endNaviPoi is null");
    }
  }

  @MethodLogIgnore
  public LatLng getCarPosition()
  {
    if (naviWrapper != null)
      return naviWrapper.getCarPosition();
    return null;
  }

  public void setFullScreenViewBounds(List<DidiMap.ViewBounds> viewBounds, int x, int y, int width, int height)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setFullScreenViewBounds (").append(viewBounds).append(",").append(x).append(",").append(y).append(",").append(width).append(",").append(height).append(")").toString());
    if (naviWrapper != null)
    {
      naviWrapper.setFullScreenViewBounds(viewBounds, x, y, width, height);
      return;
    }
  }

  @MethodLogIgnore
  public NavigationPlanDescriptor getCurrentRoute()
  {
    if (naviWrapper != null)
      return naviWrapper.getCurrentRoute();
    return null;
  }

  public void setGuideInfo(NaviPoi poi, String info)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setGuideInfo (").append(poi).append(",").append(info).append(")").toString());
    if (naviWrapper != null)
    {
      naviWrapper.setGuideInfo(poi, info);
      return;
    }
  }

  @MethodLogIgnore
  public float getDrivedDistance()
  {
    if (naviWrapper != null)
      return naviWrapper.getDrivedDistance();
    return 0.0F;
  }

  public void setGuidelineDest(LatLng dest)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setGuidelineDest (").append(dest).append(")").toString());
    if (naviWrapper != null)
    {
      naviWrapper.setGuidelineDest(dest);
      return;
    }
  }

  /**
   * Asks for voice content slot 2; getNgVoicePrimaryContent uses slot 1. Both give an empty string
   * without a wrapper.
   */
  @MethodLogIgnore
  public String getNgVoiceSecondaryContent()
  {
    if (naviWrapper != null)
      return naviWrapper.getNGVoiceContent(2);
    return "";
  }

  public void setKeepTrafficEvent(boolean keepTrafficEvent)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setKeepTrafficEvent (").append(keepTrafficEvent).append(")").toString());
    if (naviWrapper != null)
      naviWrapper.setKeepTrafficEvent(keepTrafficEvent);
  }

  /**
   * Gives an empty string when there is no wrapper or no matched route info; the info is fetched
   * twice.
   */
  @MethodLogIgnore
  public String getMatchedRouteId()
  {
    if ((naviWrapper != null) && (naviWrapper.getMatchedRouteInfo() != null))
      return naviWrapper.getMatchedRouteInfo().d();
    return "";
  }

  public void setLandScapeView(boolean isLandScape)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setLandScapeView (").append(isLandScape).append(")").toString());
    if (naviWrapper != null)
      naviWrapper.setLandScapeView(isLandScape);
  }

  @MethodLogIgnore
  public LatLng getMatchedPoint()
  {
    if (naviWrapper != null)
      return naviWrapper.getMatchedPoint();
    return null;
  }

  public void setMapVisibility(boolean visible)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setMapVisibility (").append(visible).append(")").toString());
    if (naviWrapper != null)
      naviWrapper.setMapVisibility(visible);
  }

  @MethodLogIgnore
  public NavMatchedRouteInfo getMatchedRouteInfo()
  {
    if (naviWrapper != null)
      return naviWrapper.getMatchedRouteInfo();
    return null;
  }

  public void setMp3PkgDirName(String mp3PkgDirName)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setMp3PkgDirName (").append(mp3PkgDirName).append(")").toString());
    if (naviWrapper != null)
    {
      naviWrapper.setMp3PkgDirName(mp3PkgDirName);
      return;
    }
  }

  /**
   * Parses routeId as a long, then fills the three fields from route properties 0, 1 and 2. Any
   * exception is caught and gives null, never a partly filled object. That covers a null or
   * non-numeric routeId such as "12a" and a missing wrapper.
   */
  public MultiRouteEtaEdaInfo getMultiRouteEtaEdaInfo(String routeId)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: getMultiRouteEtaEdaInfo (").append(routeId).append(")").toString());
    MultiRouteEtaEdaInfo info;
    try
    {
      long id = Long.valueOf(routeId);
      info = new MultiRouteEtaEdaInfo();
      info.c = naviWrapper.getNavRouteProperty(id, 0);
      info.a = naviWrapper.getNavRouteProperty(id, 1);
      info.b = naviWrapper.getNavRouteProperty(id, 2);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
    return info;
  }

  public void setNGVoicePlayMode(int mode)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setNGVoicePlayMode (").append(mode).append(")").toString());
    if (naviWrapper != null)
      naviWrapper.setNGVoicePlayMode(mode);
  }

  @MethodLogIgnore
  public String getNgVoicePrimaryContent()
  {
    if (naviWrapper != null)
      return naviWrapper.getNGVoiceContent(1);
    return "";
  }

  public void setNaviMissionListener(NaviMissionListener listener)
  {
    MR2Log.d(TAG, new StringBuffer().append("NavigationAdapter: setNaviMissionListener (").append(listener).append(")").toString());
    if (naviWrapper != null)
      naviWrapper.setNaviMissionListener(listener);
  }

  /**
   * The static accessors below are used by doParamGet. Each returns the live field, so
   * getOrderPointList and the GPS getters hand out objects that initCalculateRouteParam later
   * changes.
   */
  public static int getEndPointSource(NavigationAdapter adapter)
  {
    return adapter.endPointSource;
  }

  public static List getOrderPointList(NavigationAdapter adapter)
  {
    return adapter.orderPointList;
  }

  public static String getEndChooseFlag(NavigationAdapter adapter)
  {
    return adapter.endChooseFlag;
  }

  public static String getEndPoiName(NavigationAdapter adapter)
  {
    return adapter.endPoiName;
  }

  public static String getEndPoiId(NavigationAdapter adapter)
  {
    return adapter.endPoiId;
  }

  public static NavigationGpsDescriptor getEndGps(NavigationAdapter adapter)
  {
    return adapter.endGps;
  }

  public static NavigationGpsDescriptor getStartGps(NavigationAdapter adapter)
  {
    return adapter.startGps;
  }

  /**
   * If the list already has entries, they are logged and reported with their hash codes, a cleared
   * reference showing as " null". The count reported includes cleared entries. Duplicates are not
   * checked, so adding the same wrapper twice leaves two entries.
   */
  public static void addNavWrapper(INaviWrapper wrapper)
  {
    MR2Log.d(TAG, "addNavWrapper:" + wrapper.hashCode());
    // The list is created on first use and never set back to null, so later calls only append.
    if (navWrappers == null)
    {
      navWrappers = new ArrayList();
    }
    else
    {
      if (navWrappers.size() > 0)
      {
        Iterator iterator = navWrappers.iterator();
        int count = 0;
        String hashes = "";
        while (iterator.hasNext())
        {
          SoftReference reference = (SoftReference)iterator.next();
          if ((reference != null) && (reference.get() != null))
            hashes = hashes + ((INaviWrapper)reference.get()).hashCode();
          else
            hashes = hashes + " null";
          count++;
        }
        MR2Log.d(TAG, "addNavWrapper:hasmore:" + hashes);
        NavigationOmegaReport.reportMultiWrapper(hashes, count);
      }
    }
    // Added after the report, so the reported count covers only wrappers registered before this
    // one.
    navWrappers.add(new SoftReference(wrapper));
  }

  /**
   * Scans the whole list, removing the entry that holds this exact wrapper and every cleared
   * reference met along the way. Other live wrappers are only logged. An empty or never-created
   * list just logs.
   */
  public static void removeNavWrapper(INaviWrapper wrapper)
  {
    if ((navWrappers != null) && (navWrappers.size() > 0))
    {
      Iterator iterator = navWrappers.iterator();
      while (iterator.hasNext())
      {
        SoftReference reference = (SoftReference)iterator.next();
        if ((reference != null) && (reference.get() != null))
        {
          INaviWrapper registeredWrapper = (INaviWrapper)reference.get();
          // The hash comparison only chooses the log message. Removal still requires the same
          // instance, so a different wrapper with an equal hash is kept.
          if (registeredWrapper.hashCode() == wrapper.hashCode())
          {
            if (registeredWrapper == wrapper)
            {
              // Removing through the iterator lets the scan continue over the rest of the list
              // without a ConcurrentModificationException.
              iterator.remove();
              MR2Log.d(TAG, "removeNavWrapper:" + wrapper.hashCode() + ", has a " + registeredWrapper.hashCode() + " and removed");
            }
            else
            {
              MR2Log.d(TAG, "removeNavWrapper:" + wrapper.hashCode() + ", has a " + registeredWrapper.hashCode() + " but not the same");
            }
          }
          else
          {
            MR2Log.d(TAG, "removeNavWrapper:" + wrapper.hashCode() + ", has a " + registeredWrapper.hashCode() + " but not the same");
          }
        }
        else
        {
          iterator.remove();
          MR2Log.d(TAG, "removeNavWrapper:" + wrapper.hashCode() + ", has a null and removed");
        }
      }
      return;
    }
    MR2Log.d(TAG, "removeNavWrapper:" + wrapper.hashCode() + ", but empty");
  }

  /**
   * Codes sent to fullScreen2D by changeNavigationViewModel. Declaration order differs from code
   * order, so getValue must be used, not ordinal.
   */
  public static enum ViewMode
  {
    LIGHT(5),
    FULL_3D(1),
    FULL_3D_NORTH(3),
    FULL_2D(2),
    FULL_2D_SECOND(22),
    FULL_2D_PASSPOINT(4);

    private final int value;

    private ViewMode(int value)
    {
      this.value = value;
    }

    public int getValue()
    {
      return this.value;
    }
  }

  /**
   * Codes sent by switchToRoadType. As with ViewMode, the codes are not the ordinals; MAIN_ROAD is
   * ordinal 0 but sends 3.
   */
  public static enum RoadType
  {
    MAIN_ROAD(3),
    SERVING_ROAD(4),
    UPSTAIRS(1),
    DOWNSTAIRS(2);

    private final int value;

    private RoadType(int value)
    {
      this.value = value;
    }

    public int getValue()
    {
      return this.value;
    }
  }

  /**
   * Codes given to calculateRoute in searchNavigationRoute's fallback. No constant uses 5, so from
   * CALC_TYPE_CHANGE_PASSPOINT on the ordinal and the value differ: ordinal 5 sends 6.
   */
  public static enum SearchNavigationRouteScene
  {
    CALC_TYPE_DRAW_NAV(0),
    CALC_TYPE_DRAW_LINE(1),
    CALC_TYPE_DRIVER_CHANGE_DESTINATION(2),
    CALC_TYPE_SYNC_PASSENGER(3),
    CALC_TYPE_PASSENGER_CHANGE_DESTINATION(4),
    CALC_TYPE_CHANGE_PASSPOINT(6),
    CALC_TYPE_CHANGE_PASSPOINT_AND_DEST(7);

    private final int value;

    private SearchNavigationRouteScene(int value)
    {
      this.value = value;
    }

    public int getValue()
    {
      return this.value;
    }
  }
}
