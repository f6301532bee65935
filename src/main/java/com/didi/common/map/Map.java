/*
 * Wraps a vendor map delegate and forwards nearly every call to it, keeping a little state of its
 * own: cached UiSettings and Projection, the last padding and camera-center ratios, a render-mode
 * value, vendor-change listeners and a registry of added elements keyed by group tag. Most methods
 * return early with a fallback value when no delegate is set. They also catch
 * MapNotExistApiException and pass it to MapExceptionHandler: lifecycle-style calls use
 * handleLifecycleException and the rest use handleException. Each add...ToGroup method asks the
 * delegate to create the element and then records it in MapElementManager under the tag. The
 * removal and clear methods undo both the delegate side and that record. resetDelegate swaps the
 * delegate and drops the cached and recorded state, so the getters rebuild against the new one.
 */
package com.didi.common.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.didi.common.map.constant.DiDiMapLanguage;
import com.didi.common.map.internal.IMapDelegate;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.internal.IMarkerDelegate;
import com.didi.common.map.internal.IProjectionDelegate;
import com.didi.common.map.internal.MapExceptionHandler;
import com.didi.common.map.model.BezierCurve;
import com.didi.common.map.model.BezierCurveOption;
import com.didi.common.map.model.BitmapTileOverlay;
import com.didi.common.map.model.BitmapTileOverlayOptions;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleLocation;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.HeatOverlay;
import com.didi.common.map.model.HeatOverlayOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.MapAnnotation;
import com.didi.common.map.model.MapTrafficIcon;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerGroup;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.MaskLayer;
import com.didi.common.map.model.MaskLayerOptions;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.Polygon;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.collision.CollisionGroup;
import com.didi.common.map.model.collision.CollisionGroupOption;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.common.tools.MapApolloTools;
import com.didi.sdk.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 地图操作的核心类
 */
public final class Map {
    /**
     * Vendor-specific implementation that receives almost all calls. While it is null, most
     * methods do nothing and return null, false, -1, 0 or an empty string. resetDelegate replaces
     * it.
     */
    public IMapDelegate delegate;
    public Context context;
    /**
     * Built lazily by getUiSettings. resetDelegate nulls it, so the next call builds a new one for
     * the new delegate.
     */
    public UiSettings uiSettings;
    /**
     * Built lazily by getProjection and cleared by resetDelegate, in the same way as uiSettings.
     */
    public Projection projection;
    /**
     * Group registry that is filled only by the add...ToGroup and addMarkerGroup paths.
     * resetDelegate replaces it with an empty manager, so groups recorded before the swap can no
     * longer be looked up.
     */
    public MapElementManager elementManager;
    /**
     * Last values given to setPadding. It stays null until the first call, and getPadding returns
     * null while it is null. getCenterPoint treats a null padding as zero on every side.
     */
    public MapPadding padding = null;
    /**
     * Camera center as fractions of map width and height. It changes only after
     * delegate.setCameraCenter returns without throwing. getCameraCenter reports it back.
     */
    public float cameraCenterX = 0.5f;
    public float cameraCenterY = 0.5f;
    /**
     * Stored only here and never sent to the delegate. It stays -1 until setMapMode is called, and
     * isDefaultMapMode tests it against 0.
     */
    public int mapMode = -1;
    /**
     * Created on the first addVendorChangeListener call. All reads and writes happen under this
     * object's monitor.
     */
    public ArrayList<OnMapVendorChangeListener> vendorChangeListeners;
    /**
     * Host view used for the vendor query and switch, touch listeners, placed views, refreshes and
     * the size ratios in setPadding.
     */
    public MapView mapView;

    /**
     * uiSettings and projection stay null here and are built on first use by getUiSettings and
     * getProjection. The element manager starts with no groups.
     */
    public Map(Context ctx, IMapDelegate mapDelegate, MapView mapView) {
        context = ctx;
        delegate = mapDelegate;
        this.mapView = mapView;
        elementManager = new MapElementManager();
    }

    /**
     * Swaps in the new delegate and discards uiSettings, projection and the element registry, so
     * the lazy getters and group lookups start fresh. The old delegate is not told to remove its
     * elements here.
     */
    public void resetDelegate(IMapDelegate delegate) {
        this.delegate = delegate;
        uiSettings = null;
        projection = null;
        elementManager = new MapElementManager();
    }

    public IMapDelegate getDelegate() {
        return delegate;
    }

    /**
     * Both vendor methods go through mapView rather than the delegate.
     */
    public MapVendor getMapVendor() {
        return mapView.getMapVendor();
    }

    public void switchMapVendor(MapVendor mapVendor) {
        mapView.switchMapVendor(mapVendor);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Each lifecycle forwarder returns silently when no delegate is set. A MapNotExistApiException
     * from the delegate goes to handleLifecycleException, not handleException.
     */
    public void onCreate(Bundle bundle) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.onCreate(bundle);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleLifecycleException(e);
        }
    }

    public void onStart() {
        if (delegate == null) {
            return;
        }
        try {
            delegate.onStart();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleLifecycleException(e);
        }
    }

    public void onPause() {
        if (delegate == null) {
            return;
        }
        try {
            delegate.onPause();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleLifecycleException(e);
        }
    }

    public void onResume() {
        if (delegate == null) {
            return;
        }
        try {
            delegate.onResume();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleLifecycleException(e);
        }
    }

    public void onStop() {
        if (delegate == null) {
            return;
        }
        try {
            delegate.onStop();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleLifecycleException(e);
        }
    }

    public void onDestroy() {
        if (delegate == null) {
            return;
        }
        try {
            delegate.onDestroy();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleLifecycleException(e);
        }
    }

    public void onLowMemory() {
        if (delegate == null) {
            return;
        }
        try {
            delegate.onLowMemory();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleLifecycleException(e);
        }
    }

    /**
     * Forwards to the delegate's onSaveInstanceState, with the same guard and handler as the other
     * lifecycle calls.
     */
    public void saveInstanceState(Bundle bundle) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.onSaveInstanceState(bundle);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleLifecycleException(e);
        }
    }

    /**
     * Unlike the lifecycle forwarders, this has no catch block, so anything delegate.destroy
     * throws reaches the caller.
     */
    public void destroy() {
        if (delegate == null) {
            return;
        }
        delegate.destroy();
    }

    // === ------------------ UI设置--------------------------------

    /**
     * 避免每次调用都new语句,比较消耗。
     *
     * @return 获取地图UI设置的管理类
     */
    public UiSettings getUiSettings() {
        // With no delegate, this logs a stack trace and returns null. If building the settings
        // throws, the cache stays null and null is returned, so the next call tries again.
        if (delegate == null) {
            DiDiMapTraceLog.logTrace("didi-map", "getUiSettings()--mMapDelegate == null--return-null--StackTrace=" + Log.getStackTraceString(new Throwable()));
            return null;
        }
        if (uiSettings == null) {
            try {
                // The settings object wraps the delegate's own settings delegate. It is kept until
                // resetDelegate clears it.
                uiSettings = new UiSettings(delegate.getUiSettingsDelegate());
            } catch (MapNotExistApiException e) {
                DiDiMapTraceLog.logTrace("didi-map", "getUiSettings()--catch MapNotExistApiException --StackTrace=" + Log.getStackTraceString(new Throwable()));
                MapExceptionHandler.handleException(e);
            }
        }
        return uiSettings;
    }

    /**
     * @return TileOverlay
     */
    public BitmapTileOverlay addBitmapTileOverlay(BitmapTileOverlayOptions options) {
        // Returns null when the options or their tile provider are missing. The overlay is never
        // put in a group, so removeElementGroup, setGroupVisible and getElementsInGroup never see
        // it.
        if (options == null) {
            return null;
        }
        if (options.getTileProvider() == null) {
            return null;
        }
        if (delegate == null) {
            return null;
        }
        try {
            return delegate.addBitmapTileOverlay(options);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return null;
        }
    }

    /**
     * @return HeatMap
     */
    public HeatOverlay addHeatOverlay(HeatOverlayOptions options) {
        // Options without data give null. Like tile overlays, heat overlays are not recorded in
        // any group.
        if (options == null) {
            return null;
        }
        if (options.getData() == null) {
            return null;
        }
        if (delegate == null) {
            return null;
        }
        try {
            return delegate.addHeatOverlay(options);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return null;
        }
    }

    /**
     * 避免每次调用都new语句,比较消耗。
     *
     * @return 获取地图视角转换管理类
     */
    public Projection getProjection() {
        // Built once and then cached, like getUiSettings. A thrown exception leaves the cache
        // null, so the next call retries; with no delegate the result is null.
        if (delegate == null) {
            DiDiMapTraceLog.logTrace("didi-map", "getProjection()--mMapDelegate == null--return-null--StackTrace="
                    + Log.getStackTraceString(new Throwable()));
            return null;
        }
        if (projection == null) {
            try {
                // The projection wraps the delegate's projection delegate as it stands at first
                // use.
                IProjectionDelegate projectionDelegate = delegate.getProjectionDelegate();
                projection = new Projection(projectionDelegate);
            } catch (MapNotExistApiException e) {
                DiDiMapTraceLog.logTrace("didi-map", "getProjection()--catch MapNotExistApiException --StackTrace="
                        + Log.getStackTraceString(new Throwable()));
                MapExceptionHandler.handleException(e);
            }
        }
        return projection;
    }

    /**
     * 清除地图上的图标，包含marker，line，circle等
     */
    public void clearMap() {
        // The delegate is cleared first and the group registry second. If delegate.clear throws,
        // the registry is left untouched because the second call is skipped.
        if (delegate == null) {
            return;
        }
        try {
            delegate.clear();
            MapElementManager.clearAll(elementManager);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 从地图上移除一个元素
     */
    public void removeElement(IMapElement element) {
        // A null element is ignored. The order is: hide any marker info window and drop it from
        // its info-window group, then remove it from the delegate, then remove one occurrence from
        // every group.
        if (delegate == null) {
            return;
        }
        if (element == null) {
            return;
        }
        removeMarkerInfoWindow(element);
        delegate.remove(element);
        MapElementManager.removeElementFromAll(elementManager, element);
    }

    /**
     * 移除该group中的所有地图元素
     */
    public void removeElementGroup(String tag) {
        if (delegate == null) {
            return;
        }
        // getGroupElements returns the live group list, not a copy, or null for an unknown tag.
        ArrayList list = MapElementManager.getGroupElements(elementManager, tag);
        if (list == null) {
            return;
        }
        // A group that is recorded but empty is simply dropped, and nothing is sent to the
        // delegate.
        if (list.isEmpty()) {
            MapElementManager.removeGroup2(elementManager, tag);
            return;
        }
        // The raw list comes from getGroupElements, hence the cast. Each element's info window is
        // hidden before the delegate removes it.
        for (IMapElement element : (ArrayList<IMapElement>) list) {
            removeMarkerInfoWindow(element);
            delegate.remove(element);
        }
        // The whole tag is dropped in one step. Elements that also sit in other groups stay
        // recorded there.
        MapElementManager.removeGroup2(elementManager, tag);
    }

    /**
     * 隐藏Marker的InfoWindow，并将其从对应的group中移除
     */
    public final void removeMarkerInfoWindow(IMapElement element) {
        // Only Marker instances are handled; other elements pass through untouched. The
        // info-window group key is the marker id plus "infoWindow_tag", so id "m7" gives
        // "m7infoWindow_tag". A null or empty id skips the group step, but the window is still
        // hidden.
        if (delegate == null) {
            return;
        }
        if (element instanceof Marker) {
            Marker marker = (Marker) element;
            marker.hideInfoWindow();
            if (!TextUtils.isEmpty(marker.getId())) {
                MapElementManager.removeGroupElement(elementManager, marker.getId() + "infoWindow_tag", element);
            }
        }
    }

    /**
     * @return 当前地图的类型
     */
    public int getMapType() {
        // Returns 1 both when there is no delegate and when the delegate throws.
        if (delegate == null) {
            return 1;//默认
        }
        try {
            return delegate.getMapType();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return 1;//默认
        }
    }

    /**
     * 设置地图的类型
     *
     * @param type 地图的类型
     */
    public void setMapType(int type) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setMapType(type);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * Forwarded without a catch, so delegate exceptions propagate.
     */
    public void setMapTheme(int theme) {
        if (delegate != null) {
            delegate.setMapTheme(theme);
        }
    }

    /**
     * @return 是否显示路况图层
     */
    public boolean isTrafficEnabled() {
        // Returns false without a delegate or when the delegate throws.
        if (delegate == null) {
            return false;
        }
        try {
            return delegate.isTrafficEnabled();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return false;
        }
    }

    /**
     * 为地图设置 SurfaceChangeListener
     */
    public void setSurfaceChangeListener(SurfaceChangeListener surfaceChangeListener) {
        if (null != delegate) {
            delegate.setSurfaceChangeListener(surfaceChangeListener);
        }
    }

    /**
     * Handed to the delegate by setSurfaceChangeListener, and the delegate decides when to call
     * it.
     */
    public interface SurfaceChangeListener {
        void onSurfaceChange();
    }

    public void setUserPhoneNum(String userPhoneNum) {
        if (null != delegate) {
            delegate.setUserPhoneNum(userPhoneNum);
        }
    }

    /**
     * The byte array and its type code are forwarded unchanged.
     */
    public void setVioParkingRegionData(byte[] data, int dataType) {
        if (null != delegate) {
            delegate.setVioParkingRegionData(data, dataType);
        }
    }

    /**
     * Forwarded with no catch block.
     */
    public void setInfoWindowStillVisible(boolean visible) {
        if (delegate == null) {
            return;
        }
        delegate.setInfoWindowStillVisible(visible);
    }

    public void setInfoWindowUnique(boolean isUnique) {
        if (null != delegate) {
            delegate.setInfoWindowUnique(isUnique);
        }
    }

    public void setZOrderOnTop(boolean on) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setZOrderOnTop(on);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public void setZOrderMediaOverlay(boolean on) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setZOrderMediaOverlay(on);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public void setZoomInTapCenterSwitch(boolean on) {
        delegate.setZoomInTapCenterSwitch(on);
    }

    public void setZoomOutTapCenterSwitch(boolean on) {
        delegate.setZoomOutTapCenterSwitch(on);
    }

    /**
     * The callback is passed straight to the delegate.
     */
    public void setFrameCallback(FrameCallback frameCallback) {
        if (null != delegate) {
            delegate.setFrameCallback(frameCallback);
        }
    }

    public interface FrameCallback {
        void onFirstFrameFinished();
    }

    /**
     * The rectangle array is forwarded as given.
     */
    public void setMapElementsRect(Rect[] rect) {
        if (null != delegate) {
            delegate.setMapElementsRect(rect);
        }
    }

    /**
     * @param tag 相当于设置设置一个uuid
     * @param p1  位置
     */
    public void setTrafficIconPosition(int index, String tag, LatLng p1) {
        // index, tag and position are forwarded unchanged. The tag acts as an identifier, as the
        // comment above says.
        if (delegate != null) {
            delegate.setTrafficIconPosition(index, tag, p1);
        }
    }

    /**
     * 是否显示路况事件
     */
    public void setShowTrafficEvent(boolean show) {
        if (delegate != null) {
            delegate.setShowTrafficEvent(show);
        }
    }

    /**
     * 是否需要展示FakeTraffic的Icon
     */
    public void setShowFakeTrafficEvent(boolean isShowFakeTraffic) {
        if (delegate != null) {
            delegate.setShowFakeTrafficEvent(isShowFakeTraffic);
        }
    }

    /**
     * The listener is registered on mapView, not on the delegate, yet a delegate is still
     * required. Nothing happens when mapView is null.
     */
    public void addTouchEventListener(MapView.TouchEventListener listener) {
        if (delegate == null) {
            return;
        }
        if (null != mapView) {
            mapView.addTouchEventListener(listener);
        }
    }

    /**
     * Does the same as addTouchEventListener, since it also calls mapView.addTouchEventListener.
     */
    public void setTouchEventListener(MapView.TouchEventListener listener) {
        if (delegate == null) {
            return;
        }
        if (null != mapView) {
            mapView.addTouchEventListener(listener);
        }
    }

    /**
     * 将view放置在地图上
     *
     * @param view 要放置的View
     * @param lat  纬度
     * @param lng  经度
     */
    public void placeView(View view, float lat, float lng) {
        // Placement is done by mapView. This method only checks that a delegate exists and that
        // mapView is set.
        if (delegate == null) {
            return;
        }
        if (null != mapView) {
            mapView.placeView(view, lat, lng);
        }
    }


    /**
     * Same as placeView, with the angle passed through to mapView.
     */
    public void placeViewWithAngle(View view, float lat, float lng, int angle) {
        if (delegate == null) {
            return;
        }
        if (null != mapView) {
            mapView.placeViewWithAngle(view, lat, lng, angle);
        }
    }

    /**
     * Asks mapView to refresh; the delegate is only checked for null.
     */
    public void invalidateMapView() {
        if (delegate == null) {
            return;
        }
        if (null != mapView) {
            mapView.refreshMap();
        }
    }

    /**
     * 获取当前地图的中心点
     *
     * @return 当前地图的中心点
     */
    public PointF getCenterPoint() {
        // Gives the screen point at the middle of the area left inside the stored padding. With a
        // 1080x1920 view and padding left 100, top 200, right 0, bottom 400: x = 100 +
        // (1080-100-0)/2 = 590 and y = 200 + (1920-200-400)/2 = 860. The division is integer, so
        // odd spans round down.
        if (delegate == null) {
            return null;
        }
        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;
        if (padding != null) {
            paddingLeft = padding.left;
            paddingTop = padding.top;
            paddingRight = padding.right;
            paddingBottom = padding.bottom;
        }
        // Both sizes are 0 when the view is missing or not laid out yet, which puts the center at
        // the padding's top-left corner.
        int viewWidth = getMapWidth();
        int viewHeight = getMapViewHeight();
        int centerX = paddingLeft + (viewWidth - paddingLeft - paddingRight) / 2;
        int centerY = paddingTop + (viewHeight - paddingTop - paddingBottom) / 2;
        return new PointF(centerX, centerY);
    }

    /**
     * @param left   左边界
     * @param top    上边界
     * @param right  右边界
     * @param bottom 下边界
     * @return 当前Padding的中心点
     */
    public PointF getCenterPointWithPadding(int left, int top, int right, int bottom) {
        // Same arithmetic as getCenterPoint, but it uses the four given values and ignores the
        // stored padding. setPadding uses it to find the center for padding that is about to be
        // applied.
        if (delegate == null) {
            return null;
        }
        int viewWidth = getMapWidth();
        int viewHeight = getMapViewHeight();
        int centerX = left + (viewWidth - left - right) / 2;
        int centerY = top + (viewHeight - top - bottom) / 2;
        return new PointF(centerX, centerY);
    }

    /**
     * 获取当前地图的中心点经纬度
     *
     * @return 当前地图的经纬度坐标
     */
    public LatLng getCenterLatLng() {
        // Converts getCenterPoint through the delegate's projection delegate, fetched on each call
        // instead of the cached projection field. Returns null when any step has no result.
        if (delegate == null) {
            return null;
        }
        PointF screenPoint = getCenterPoint();
        if (screenPoint == null) return null;
        IProjectionDelegate projectionDelegate = delegate.getProjectionDelegate();
        if (projectionDelegate == null) {
            return null;
        }
        return projectionDelegate.fromScreenLocation(screenPoint);
    }

    /**
     * 设置地图Padding，快捷方法，实际上内部调用对应SDK的setPadding和占中心功能
     *
     * @param left   左边
     * @param top    上边
     * @param right  右边
     * @param bottom 底边
     */
    public void setPadding(int left, int top, int right, int bottom) {
        // Works out where the center will be under the new padding, as fractions of mapView's
        // size. For example, width 1000 with left 200 and right 0 gives center x 600 and offsetX
        // 0.6. For vendors other than TENCENT and DIDI, the camera center is moved there without
        // animation. The padding is then stored, sent to the delegate and applied to mapView.
        if (delegate == null) {
            return;
        }
        try {
            // The delegate was checked above, so this call cannot return null here.
            PointF oldCenterPointF = getCenterPointWithPadding(left, top, right, bottom);
            float offsetX = oldCenterPointF.x / this.mapView.getWidth();
            float offsetY = oldCenterPointF.y / this.mapView.getHeight();
            // setCameraCenterAnimated also updates cameraCenterX and cameraCenterY, so
            // getCameraCenter reflects the shift on those vendors.
            if (getMapVendor() != MapVendor.TENCENT && getMapVendor() != MapVendor.DIDI) {
                setCameraCenterAnimated(offsetX, offsetY, false);
            }
            // The padding holder is created once and then updated in place. Its private
            // constructor is reachable because the holder class is nested in Map.
            if (this.padding == null) {
                this.padding = new MapPadding();
            }
            this.padding.left = left;
            this.padding.top = top;
            this.padding.right = right;
            this.padding.bottom = bottom;
            // The delegate gets the padding only after the local copy is stored. If the delegate
            // throws, the local values have already changed.
            this.delegate.setPadding(left, top, right, bottom);
            this.mapView.updatePadding(false);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 获取地图的View宽度
     */
    public int getMapWidth() {
        // The local mapView here is the delegate's view, not the MapView field. A missing view or
        // a negative width gives 0.
        View mapView = getView();
        if (mapView == null) {
            return 0;
        }
        return mapView.getWidth() > 0 ? mapView.getWidth() : 0;
    }

    /**
     * 获取地图的View高度
     */
    public int getMapViewHeight() {
        // Same rule as getMapWidth, for height.
        View mapView = getView();
        if (mapView == null) {
            return 0;
        }
        return mapView.getHeight() > 0 ? mapView.getHeight() : 0;
    }

    /**
     * 获取子类的View
     */
    public View getView() {
        // Returns the delegate's own view, or null without a delegate or when the delegate throws.
        if (delegate == null) {
            return null;
        }
        try {
            return delegate.getView();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return null;
        }
    }

    /**
     * 获取地图最大zoom级别
     */
    public double getMaxZoomLevel() {
        // -1 marks that no zoom limit is available, either because there is no delegate or because
        // it threw.
        if (delegate == null) {
            return -1;
        }
        try {
            return delegate.getMaxZoomLevel();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return -1;
        }
    }

    /**
     * 获取地图最小zoom级别
     */
    public double getMinZoomLevel() {
        // Same -1 fallback as getMaxZoomLevel.
        if (delegate == null) {
            return -1;
        }
        try {
            return delegate.getMinZoomLevel();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return -1;
        }
    }

    /**
     * 设置是否显示3D楼块图层
     */
    public void setBuildingsEnabled(boolean enable) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setBuildingsEnabled(enable);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 3D楼块图层是否开启
     */
    public boolean isBuildingsEnabled() {
        if (delegate == null) {
            return false;
        }
        try {
            return delegate.isBuildingsEnabled();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return false;
        }
    }

    /**
     * 设置是否显示室内地图
     */
    public boolean setIndoorEnabled(boolean enabled) {
        // Returns whatever the delegate reports. It is false without a delegate or when the
        // delegate throws.
        if (delegate == null) {
            return false;
        }
        try {
            return delegate.setIndoorEnabled(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return false;
        }
    }

    /**
     * 是否显示室内地图
     */
    public boolean isIndoorEnabled() {
        if (delegate == null) {
            return false;
        }
        try {
            return delegate.isIndoorEnabled();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return false;
        }
    }

    /**
     * 获取当前地图渲染模式
     */
    public int getMapMode() {
        // Reports only the value last given to setMapMode; the delegate is never asked.
        return mapMode;
    }

    /**
     * 设置地图渲染模式
     */
    public void setMapMode(int mode) {
        this.mapMode = mode;
    }

    /**
     * False whenever no delegate is set, even if mapMode is 0.
     */
    public boolean isDefaultMapMode() {
        if (delegate == null) {
            return false;
        }
        return mapMode == 0;
    }

    public void setAboardPointJson(String json) {
        if (delegate != null) {
            delegate.setAboardPointJson(json);
        }
    }

    /**
     * 设置地图元素点击监听：
     * onTrafficIconClick(MapTrafficIcon icon)  -  交通信息回调
     * onPoiIconClick(String poi)      -  Poi回调
     * onAnnotationClick(MapAnnotation annotation)  -  MapAnnotation回调
     */
    public void setMapElementClickListener(OnMapElementClickListener clickListener) {
        if (delegate != null) {
            delegate.setMapElementClickListener(clickListener);
        }
    }

    public void setPoiHidden(int poiId, LatLng latLngNear, boolean display) {
        if (delegate != null) {
            delegate.setPoiHidden(poiId, latLngNear, display);
        }
    }

    /**
     * 设置地图倾斜角度
     */
    public void setSkewAngle(float angle) {
        if (delegate != null) {
            delegate.setSkewAngle(angle);
        }
    }

    /**
     * 获取地图实际倾斜角度
     */
    public float getSkewAngle() {
        // 0 is returned when no delegate exists.
        if (delegate != null) {
            return delegate.getSkewAngle();
        }
        return 0;
    }

    /**
     * 获取地图最大倾斜角度
     */
    public float getMaxSkew() {
        // Also falls back to 0 without a delegate.
        if (delegate != null) {
            return delegate.getMaxSkew();
        }
        return 0;
    }

    /**
     * 设置地图最大倾斜角度
     */
    public void setMaxSkew(float maxSkew) {
        if (delegate != null) {
            delegate.setMaxSkew(maxSkew);
        }
    }

    /**
     * 设置地图旋转
     *
     * @param angle 旋转角度值
     */
    public void setRotateAngle(float angle) {
        if (delegate != null) {
            delegate.setRotateAngle(angle);
        }
    }

    public void setMapCenterAndScale(float centerX, float centerY, float rotateAngle) {
        if (delegate == null) {
            return;
        }
        // The three values are forwarded with no catch.
        delegate.setMapCenterAndScale(centerX, centerY, rotateAngle);
    }

    public void setScaleCenter(float x, float y) {
        if (delegate == null) {
            return;
        }
        delegate.setScaleCenter(x, y);
    }

    /**
     * 地图的中心点的坐标,XY值是相对地图宽高的比例，默认[0.5, 0.5]
     */
    public void setCameraCenter(float widthRatio, float heightRatio) {
        // The fields change only after the delegate accepts the ratios. If it throws,
        // getCameraCenter keeps reporting the previous pair.
        if (delegate == null) {
            return;
        }
        try {
            delegate.setCameraCenter(widthRatio, heightRatio);
            this.cameraCenterX = widthRatio;
            this.cameraCenterY = heightRatio;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * Same as setCameraCenter, but the animation flag goes to the delegate. setPadding calls this
     * with false.
     */
    public void setCameraCenterAnimated(float widthRatio, float heightRatio, boolean isAnimation) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setCameraCenter(widthRatio, heightRatio, isAnimation);
            this.cameraCenterX = widthRatio;
            this.cameraCenterY = heightRatio;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * Builds a new two-element array, x then y, on each call. It holds the last values set through
     * this class, not a reading from the delegate.
     */
    public float[] getCameraCenter() {
        return new float[]{cameraCenterX, cameraCenterY};
    }

    /**
     * 设置地图的语言
     *
     * @param language {@link com.didi.common.map.constant.DiDiMapLanguage}
     */
    public void setLanguage(DiDiMapLanguage language) {
        // A null language is ignored rather than forwarded.
        if (delegate != null && language != null) {
            delegate.setLanguage(language);
        }
    }

    /**
     * 获取当前设置的语言
     *
     * @return {@link com.didi.common.map.constant.DiDiMapLanguage}
     */
    public DiDiMapLanguage getLanguage() {
        if (delegate != null) {
            return delegate.getLanguage();
        }
        return null;
    }

    public MaskLayer addMaskLayer(MaskLayerOptions options) {
        if (delegate == null) {
            return null;
        }
        // Tag-less adders put the element in DEFAULT_GROUP.
        return addMaskLayerToGroup(MapElementManager.DEFAULT_GROUP, options);
    }

    /**
     * The layer is recorded under tag only when the delegate returns one. A delegate exception
     * gives null and nothing is recorded.
     */
    public MaskLayer addMaskLayerToGroup(String tag, MaskLayerOptions options) {
        if (delegate == null) {
            return null;
        }
        if (options == null) {
            return null;
        }
        try {
            MaskLayer maskLayer = delegate.addMaskLayer(options);
            if (maskLayer != null) {
                MapElementManager.addElement(elementManager, tag, maskLayer);
            }
            return maskLayer;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
        return null;
    }

    /**
     * Marker相关
     */

    public Marker addMarker(MarkerOptions options) {
        if (delegate == null) {
            return null;
        }
        return addMarkerToGroup(MapElementManager.DEFAULT_GROUP, options);
    }


    /**
     * Needs options with a position. The options are attached to the marker before it is recorded,
     * and the tag must be non-null because the registry is a ConcurrentHashMap.
     */
    public Marker addMarkerToGroup(String tag, MarkerOptions options) {
        if (delegate == null) {
            return null;
        }
        if (options == null) {
            return null;
        }
        if (options.getPosition() == null) {
            return null;
        }
        try {
            Marker marker = delegate.addMarker(options);
            if (marker != null) {
                marker.setOptions(options);
                MapElementManager.addElement(elementManager, tag, marker);
            }
            return marker;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
        return null;
    }

    public Marker addMarkerWithDelegate(IMarkerDelegate markerDelegate, MarkerOptions options) {
        if (delegate == null) {
            return null;
        }
        return addDelegateMarkerToGroup(MapElementManager.DEFAULT_GROUP, markerDelegate, options);
    }

    /**
     * Adds a marker backed by a caller-supplied marker delegate. A null or empty tag is rejected
     * up front, and unlike addMarkerToGroup no position is required.
     */
    public Marker addDelegateMarkerToGroup(String tag, IMarkerDelegate markerDelegate, MarkerOptions options) {
        if (delegate == null) {
            return null;
        }
        if (markerDelegate == null) {
            return null;
        }
        if (options == null) {
            return null;
        }
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        try {
            Marker marker = delegate.addMarker(markerDelegate, options);
            if (marker != null) {
                marker.setOptions(options);
                MapElementManager.addElement(elementManager, tag, marker);
            }
            return marker;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
        return null;
    }

    /**
     * 相机操作
     */
    /**
     * 停止动画
     */
    public void stopAnimation() {
        if (delegate == null) {
            return;
        }
        try {
            delegate.stopAnimation();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 移动摄像头
     *
     * @param update 移动相机的参数
     */
    public void moveCamera(CameraUpdate update) {
        // Both camera moves forward the update object unchanged; any difference between them is
        // the delegate's.
        if (delegate == null) {
            return;
        }
        try {
            delegate.moveCamera(update);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 移动地图API
     */
    public void animateCamera(CameraUpdate update) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.animateCamera(update);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * The callback goes to the delegate together with the update.
     */
    public void animateCameraWithCallback(CameraUpdate update, CancelableCallback callback) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.animateCameraWithCallback(update, callback);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 移动地图API，通过移动时间设置动画播放时间。
     */
    public void animateCameraWithDuration(CameraUpdate update, int duration, CancelableCallback callback) {
        // The duration is passed as given, and its unit is defined by the delegate.
        if (delegate == null) {
            return;
        }
        try {
            delegate.animateCameraWithDurationAndCallback(update, duration, callback);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 计算可以将所传的两个点都放入地图当中的相机位置
     */
    public CameraPosition calculateSpanCameraPosition(int paddingLeft, int paddingRight,
                                                      int paddingTop, int paddingBottom,
                                                      LatLng latLng1, LatLng latLng2) {
        // target starts at (0,0) and is handed to the delegate. Whatever it holds afterward
        // becomes the returned camera target.
        if (delegate == null) {
            return null;
        }
        try {
            LatLng target = new LatLng(0, 0);
            // On GOOGLE with the tool flag off, null is passed instead of target, so the result
            // keeps target at (0,0) and only the zoom comes from the calculation.
            float zoom = delegate.calculateZoomToSpanLevel(paddingLeft, paddingRight, paddingTop, paddingBottom,
                    latLng1, latLng2, getMapVendor() == MapVendor.GOOGLE && !MapApolloTools.isGoogleZoomCenterEnabled(getContext()) ? null : target);
            // Tilt and bearing come from the current camera. When the camera position is
            // unavailable, both are 0.
            CameraPosition old = getCameraPosition();
            if (null != old) {
                return new CameraPosition(target, zoom, old.tilt, old.bearing);
            }
            return new CameraPosition(target, zoom, 0, 0);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
        return null;
    }

    /**
     * @return 计算显示给定地理边界所需要的缩放级别
     */
    public float calculateZoomToSpan(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom,
                                     LatLng latLng1, LatLng latLng2) {
        // Returns only a zoom level, passing null for the target. It gives -1 without a delegate
        // or on failure.
        if (delegate == null) {
            return -1;
        }
        try {
            return delegate.calculateZoomToSpanLevel(paddingLeft, paddingRight, paddingTop, paddingBottom, latLng1, latLng2, null);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
        return -1;
    }

    /**
     * Corner-based variant, with the same -1 fallback.
     */
    public float calculateZoomToSpanLevel(LatLng southwest, LatLng northeast) {
        if (delegate == null) {
            return -1;
        }
        try {
            return delegate.calculateZoomToSpanLevel(southwest, northeast);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
        return -1;
    }

    /**
     * Forwarded without a catch. It returns null without a delegate.
     */
    public CameraPosition calculateCameraPositionForElements(List<IMapElement> elements, List<LatLng> latLngpoints, int left, int top, int right, int bottom) {
        if (this.delegate != null) {
            return this.delegate.calculateZoomToSpanLevel(elements, latLngpoints, left, top, right, bottom);
        }
        return null;
    }

    /**
     * Same as the method above, with a fixed center passed to the delegate.
     */
    public CameraPosition calculateCameraPositionForElementsWithCenter(List<IMapElement> elements, List<LatLng> latLngpoints, int left, int top, int right, int bottom, LatLng center) {
        if (this.delegate != null) {
            return this.delegate.calculateZoomToSpanLevel(elements, latLngpoints, left, top, right, bottom, center);
        }
        return null;
    }

    /**
     * 地图截屏
     */
    public void captureMapView(OnCaptureMapViewListener listener, Bitmap.Config bitmapConfigARGB8888) {
        // The capture result is delivered through the listener's onCaptureFinish, not returned.
        if (delegate == null) {
            return;
        }
        try {
            delegate.captureMapView(listener, bitmapConfigARGB8888);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 当前地图视角的状态
     */
    public CameraPosition getCameraPosition() {
        // Null is returned both without a delegate and after the delegate throws, so callers such
        // as calculateSpanCameraPosition must handle null.
        if (delegate == null) {
            return null;
        }
        try {
            return delegate.getCameraPosition();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
        return null;
    }

    /**
     * 实时定位小蓝点的中心位置
     *
     * @return 定位结果,LatLng
     */
    public LatLng getReportCarPosition() {
        if (delegate != null) {
            return delegate.getReportCarPosition();
        }
        return null;
    }

    /**
     * Returns an empty string, not null, when no delegate exists.
     */
    public String getRouterEventId() {
        if (delegate != null) {
            return delegate.getRouterEventId();
        }
        return "";
    }

    /**
     * Circle相关
     */

    public Circle addCircle(CircleOptions options) {
        if (delegate == null) {
            return null;
        }
        return addCircleToGroup(MapElementManager.DEFAULT_GROUP, options);
    }

    /**
     * The options are attached to the circle before it is recorded under tag.
     */
    public Circle addCircleToGroup(String tag, CircleOptions options) {
        if (null == delegate) {
            return null;
        }
        if (null == options) {
            return null;
        }
        try {
            Circle circle = delegate.addCircle(options);
            if (circle != null) {
                circle.setOptions(options);
                MapElementManager.addElement(elementManager, tag, circle);
            }
            return circle;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
        return null;
    }

    public CircleLocation addLocationCircle(CircleOptions options) {
        return addLocationCircleToGroup(MapElementManager.DEFAULT_GROUP, options);
    }

    /**
     * Records the created location circle under tag with its options attached, like
     * addCircleToGroup.
     */
    public CircleLocation addLocationCircleToGroup(String tag, CircleOptions options) {
        if (null == options) {
            return null;
        }
        try {
            CircleLocation circle = delegate.addLocationCircle(options);
            if (circle != null) {
                circle.setOptions(options);
                MapElementManager.addElement(elementManager, tag, circle);
            }
            return circle;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
        return null;
    }

    /**
     * Polygon相关
     */

    public Polygon addPolygon(PolygonOptions options) {
        if (delegate == null) {
            return null;
        }
        return addPolygonToGroup(MapElementManager.DEFAULT_GROUP, options);
    }

    /**
     * A null or empty point list gives null before the delegate is called.
     */
    public Polygon addPolygonToGroup(String tag, PolygonOptions options) {
        if (delegate == null) {
            return null;
        }
        if (options == null) {
            return null;
        }
        List<LatLng> list = options.getPoints();
        if (list == null || list.isEmpty()) {
            return null;
        }
        try {
            Polygon polygon = delegate.addPolygon(options);
            if (polygon != null) {
                polygon.setOptions(options);
                MapElementManager.addElement(elementManager, tag, polygon);
            }
            return polygon;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
        return null;
    }

    public void addPolygonClickListener(OnPolygonClickListener listener) {
        try {
            delegate.addOnPolygonClickListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public void removePolygonClickListener(OnPolygonClickListener listener) {
        try {
            delegate.removeOnPolygonClickListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * line相关
     */

    public static final class ColorTextureType {
        /**
         * Codes accepted by setLineColorTexture, which forwards them unchanged.
         */
        public static final int TYPE_101 = 101;
        public static final int TYPE_102 = 102;
        public static final int TYPE_103 = 103;
    }

    public Line addLine(LineOptions options) {
        if (delegate == null) {
            return null;
        }
        return addLineToGroup(MapElementManager.DEFAULT_GROUP, options);
    }

    /**
     * Needs a non-empty point list. Unlike the circle and polygon paths, setOptions is not called
     * on the returned line before it is recorded.
     */
    public Line addLineToGroup(String tag, LineOptions options) {
        if (delegate == null) {
            return null;
        }
        if (options == null) {
            return null;
        }
        List<LatLng> list = options.getPoints();
        if (list == null || list.isEmpty()) {
            return null;
        }
        try {
            Line line = delegate.addLine(options);
            if (line != null) {
                MapElementManager.addElement(elementManager, tag, line);
            }
            return line;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
        return null;
    }

    /**
     * @param textureType {@link ColorTextureType}
     */
    public void setLineColorTexture(int textureType) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setLineColorTexture(textureType);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * Curves are not recorded in any group.
     */
    public BezierCurve addBezierCurve(BezierCurveOption curveOption) {
        if (delegate != null) {
            return delegate.addBezierCurve(curveOption);
        }
        return null;
    }

    /**
     * Collision groups are not recorded in the element registry either.
     */
    public CollisionGroup addCollisionGroup(CollisionGroupOption groupOption) {
        if (delegate != null) {
            return delegate.addCollisionGroup(groupOption);
        }
        return null;
    }

    /**
     * Delegate failures go to handleLifecycleException here, not handleException.
     */
    public void setContentDescription(String description) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setContentDescription(description);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleLifecycleException(e);
        }
    }

    /**
     * 设置该group中相应地图元素的可见性
     */
    public void setGroupVisible(String tag, boolean visible) {
        // Reads the group through the instance method. An unknown tag does nothing, and an empty
        // group is dropped without any visibility change. Otherwise each element applies the new
        // visibility itself.
        if (delegate == null) {
            return;
        }
        ArrayList<IMapElement> list = elementManager.getGroup(tag);
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            elementManager.removeGroup(tag);
            return;
        }
        for (IMapElement mapItem : list) {
            mapItem.setVisible(visible);
        }
    }

    /**
     * 设置是否显示路况图层
     */
    public void setTrafficEnabled(boolean trafficEnabled) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setTrafficEnabled(trafficEnabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 获取当前地图的 Padding
     *
     * @return 地图的 Padding，未设置时为 null
     */
    public Padding getPadding() {
        // Returns a new Padding built from the stored values, so changing it does not affect this
        // map.
        return this.padding == null ? null : new Padding(padding.left, padding.top, padding.right, padding.bottom);
    }

    /**
     * @return 当前 map 的 realView
     */
    public Object getRealMapView() {
        if (delegate != null) {
            return delegate.getRealMapView();
        }
        return null;
    }

    /**
     * 获取某个Group下的所有IMapElement
     */
    public ArrayList<IMapElement> getElementsInGroup(String tag) {
        // Returns the registry's live list, not a copy, so changing it changes the group
        // bookkeeping. The result is null for an unknown tag or without a delegate.
        if (delegate == null) {
            return null;
        }
        return elementManager.getGroup(tag);
    }

    public void clearRouteNameSegments() {
        if (null != delegate) {
            delegate.clearRouteNameSegments();
        }
    }

    // 只清除实时路况图标
    public void clearRealTrafficIcon() {
        // The null check sits inside the try here, but the result is the same as elsewhere:
        // nothing happens without a delegate.
        try {
            if (null != delegate) {
                delegate.clearRealTrafficIcon();
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 添加地图手势监听
     */
    public void addMapGestureListener(OnMapGestureListener gestureListener) {
        // Registration is left to the delegate; this class keeps no copy of gesture listeners.
        if (null == delegate) {
            return;
        }
        try {
            delegate.addOnMapGestureListener(gestureListener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 地图相机移动监听
     */
    public void addCameraChangeListener(OnCameraChangeListener cameraChangeListener) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.addOnCameraChangeListener(cameraChangeListener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }


    /**
     * 手势监听回调
     */
    public interface OnMapGestureListener {
        //单击时回调
        boolean onSingleTap(float x, float y);

        //双击时回调
        boolean onDoubleTap(float x, float y);

        //长按时回调
        boolean onLongPress(float x, float y);

        //按下时回调
        boolean onDown(float x, float y);

        //松开时回调
        boolean onUp(float x, float y);

        //滑动时回调
        boolean onScroll(float x, float y);

        //快抛时回调
        boolean onFling(float x, float y);

        //地图稳定之后回调
        void onMapStable();
    }

    /**
     * 地图所有手势监听回调
     */
    public interface OnMapAllGestureListener {
        boolean onDoubleTap(float x, float y);

        boolean onDoubleTapDown(float x, float y);

        boolean onDoubleTapMove(float x, float y);

        boolean onDoubleTapUp(float x, float y);

        boolean onDown(float x, float y);

        boolean onFling(float x, float y);

        boolean onLongPress(float x, float y);

        void onMapStable();

        boolean onMove(float x, float y);

        boolean onScroll(float x, float y);

        boolean onSingleTap(float x, float y);

        boolean onTwoFingerDown();

        boolean onTwoFingerMoveAgainst(PointF first, PointF second, double distance, double scale);

        boolean onTwoFingerMoveHorizontal(float distance);

        boolean onTwoFingerMoveVertical(float distance);

        boolean onTwoFingerRotate(PointF first, PointF second, float angle);

        boolean onTwoFingerSingleTap();

        boolean onTwoFingerUp();

        boolean onUp(float x, float y);
    }

    /**
     * 地图相机移动监听
     */
    public interface OnCameraChangeListener {
        /**
         * 相机移动回调
         *
         * @param cameraPosition 相机位置
         */
        void onCameraChange(CameraPosition cameraPosition);
    }

    /**
     * Removal is forwarded as is; whether an unregistered listener matters is up to the delegate.
     */
    public void removeCameraChangeListener(OnCameraChangeListener cameraChangeListener) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.removeOnCameraChangeListener(cameraChangeListener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 地图单击监听
     */
    public void addMapClickListener(OnMapClickListener listener) {
        if (null == delegate) {
            return;
        }
        try {
            delegate.addOnMapClickListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 地图单击监听
     */
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public void removeMapClickListener(OnMapClickListener listener) {
        if (null == delegate) {
            return;
        }
        try {
            delegate.removeOnMapClickListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 地图双击监听
     */
    public interface OnMapDoubleClickListener {
        void onDoubleClick(LatLng latLng);
    }

    public void addMapDoubleClickListener(OnMapDoubleClickListener listener) {
        if (null == delegate) {
            return;
        }
        try {
            delegate.addOnMapDoubleClickListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public void removeMapDoubleClickListener(OnMapDoubleClickListener listener) {
        if (null == delegate) {
            return;
        }
        try {
            delegate.removeOnMapDoubleClickListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public void removeMapGestureListener(OnMapGestureListener gestureListener) {
        if (null == delegate) {
            return;
        }
        try {
            delegate.removeOnMapGestureListener(gestureListener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }


    /**
     * 地图长按监听
     */
    public void addMapLongClickListener(OnMapLongClickListener listener) {
        if (null == delegate) {
            return;
        }
        try {
            delegate.addOnMapLongClickListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public interface OnMapLongClickListener {
        void onLongClick(LatLng latLng);
    }

    public void removeMapLongClickListener(OnMapLongClickListener listener) {
        if (null == delegate) {
            return;
        }
        try {
            delegate.removeOnMapLongClickListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 地图Marker点击监听
     */
    public interface OnMarkerClickListener {
        //返回值 消费事件 ：true 消费事件，false 不消费事件
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);

        void onInfoWindowClickLocation(int width, int height, int x, int y);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface MultiPositionInfoWindowAdapter {
        View getDefaultView();

        View[] getInfoWindowViews();

        View[] getOtherInfoWindowViews();
    }

    public interface InfoWindowAnimationAdapter {
        AnimationListener getAnimationListener(Marker marker);

        Animation getEnterAnimation(Marker marker);

        Animation getExitAnimation(Marker marker);

        Animation getHideAnimation(Marker marker);

        Animation getShowAnimation(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoContents(Marker marker, Position position);

        View[] getInfoWindow(Marker marker, Position position);

        enum Position {
            TOP,
            BOTTOM,
            LEFT,
            RIGHT,
            LEFT_TOP,
            RIGHT_TOP,
            RIGHT_BOTTOM,
            LEFT_BOTTOM
        }
    }

    public interface OnLineClickListener {
        void onLineClick(Line line);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }


    public interface OnScrollListener {
        void onScroll2();
    }

    public void addScrollListener(OnScrollListener scrollListener) {
        if (null == delegate) {
            return;
        }
        try {
            delegate.addOnScrollListener(scrollListener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public void removeScrollListener(OnScrollListener scrollListener) {
        if (null == delegate) {
            return;
        }
        try {
            delegate.removeOnScrollListener(scrollListener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public interface OnFlingListener {
        void onFling2();
    }

    public void addFlingListener(OnFlingListener flingListener) {
        if (null == delegate) {
            return;
        }
        try {
            delegate.addOnFlingListener(flingListener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public void removeFlingListener(OnFlingListener flingListener) {
        if (null == delegate) {
            return;
        }
        try {
            delegate.removeOnFlingListener(flingListener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public void addZoomChangeListener(OnZoomChangeListener zoomChangeListener) {
        if (null == delegate) {
            return;
        }
        try {
            delegate.addOnZoomChangeListener(zoomChangeListener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public void removeZoomChangeListener(OnZoomChangeListener zoomChangeListener) {
        if (null == delegate) {
            return;
        }
        try {
            delegate.removeOnZoomChangeListener(zoomChangeListener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 地图Zoom级别发生变化时的监听
     */
    public interface OnZoomChangeListener {
        void onZoomChange(double tZoom);
    }

    /**
     * Called by notifyVendorChanged with the vendor value it receives.
     */
    public interface OnMapVendorChangeListener {
        void onVendorCreate(MapVendor mapVendor);
    }

    /**
     * Runs under the same monitor as add and remove, so the list does not change between threads
     * during delivery. A listener must not add or remove vendor listeners from inside
     * onVendorCreate, because the list is being iterated and ArrayList's iterator fails fast.
     */
    public void notifyVendorChanged(MapVendor currentMapVendor) {
        if (null == delegate) {
            return;
        }
        synchronized (this) {
            if (vendorChangeListeners != null) {
                for (OnMapVendorChangeListener vendorChangeListener : vendorChangeListeners) {
                    vendorChangeListener.onVendorCreate(currentMapVendor);
                }
            }
        }
    }

    /**
     * The list is created even when the listener is null. A null listener is then skipped, and a
     * listener equal to one already present is not added twice.
     */
    public synchronized void addVendorChangeListener(OnMapVendorChangeListener changeListener) {
        if (null == delegate) {
            return;
        }
        if (vendorChangeListeners == null) {
            vendorChangeListeners = new ArrayList<OnMapVendorChangeListener>();
        }
        if (changeListener == null) {
            return;
        }
        if (vendorChangeListeners.contains(changeListener)) {
            return;
        }
        vendorChangeListeners.add(changeListener);
    }

    /**
     * Removes only when the listener is present. Without a delegate or before any add, nothing
     * happens.
     */
    public synchronized void removeVendorChangeListener(OnMapVendorChangeListener changeListener) {
        if (null == delegate) {
            return;
        }
        if (vendorChangeListeners == null) {
            return;
        }
        if (vendorChangeListeners.contains(changeListener)) {
            vendorChangeListeners.remove(changeListener);
        }
    }

    /**
     * 截屏监听
     */
    public interface OnCaptureMapViewListener {
        void onCaptureFinish(Bitmap bmp);
    }

    /**
     * 地图加载完成
     */
    public void addMapLoadedCallback(OnMapLoadedCallback callback) {
        if (null == delegate) {
            return;
        }
        try {
            delegate.addOnMapLoadedCallback(callback);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 移除地图加载完毕回调
     */
    public void removeMapLoadedCallback(OnMapLoadedCallback callback) {
        if (null == delegate) {
            return;
        }
        try {
            delegate.removeOnMapLoadedCallback(callback);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapElementClickListener {
        void onTrafficIconClick(MapTrafficIcon icon);

        void onAnnotationClick(MapAnnotation annotation);

        void onPoiIconClick(String poi);
    }

    /**
     * 地图所有手势监听
     */
    public void addMapAllGestureListener(OnMapAllGestureListener gestureListener) {
        // Failures here go to handleLifecycleException, unlike the other listener methods.
        if (null == delegate) {
            return;
        }
        try {
            delegate.addOnMapAllGestureListener(gestureListener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleLifecycleException(e);
        }
    }

    /**
     * Uses the same lifecycle handler as the add method.
     */
    public void removeMapAllGestureListener(OnMapAllGestureListener gestureListener) {
        if (null == delegate) {
            return;
        }
        try {
            delegate.removeOnMapAllGestureListener(gestureListener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleLifecycleException(e);
        }
    }


    /**
     * 添加默认名称的MarkerGroup
     *
     * @return 当前默认名称的MarkerGroup
     */
    public MarkerGroup addDefaultMarkerGroup() {
        if (delegate == null) {
            return null;
        }
        return addMarkerGroup(MapElementManager.DEFAULT_GROUP);
    }

    /**
     * 添加MarkerGroup
     *
     * @param tag MarkerGroup所在group的tag
     * @return MarkerGroup
     */
    public MarkerGroup addMarkerGroup(String tag) {
        // The marker group is itself recorded as an element under tag, so removing that tag or
        // clearing the map also drops it from the registry.
        if (delegate == null) {
            return null;
        }
        try {
            MarkerGroup markerGroup = delegate.addMarkerGroup();
            if (markerGroup != null) {
                MapElementManager.addElement(elementManager, tag, markerGroup);
            }
            return markerGroup;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
        return null;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setMyLocationEnabled(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public boolean isMyLocationEnabled() {
        if (delegate == null) {
            return false;
        }
        try {
            return delegate.isMyLocationEnabled();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return false;
        }
    }

    /**
     * Returns null without a delegate or when the delegate throws.
     */
    public Location getMyLocation() {
        if (delegate == null) {
            return null;
        }
        try {
            return delegate.getMyLocation();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
        return null;
    }

    /**
     * Passed to animateCameraWithCallback and animateCameraWithDuration, which hand it to the
     * delegate.
     */
    public interface CancelableCallback {
        /**
         * 移动结束时回调
         */
        void onFinish();

        /**
         * 移动被取消时回调
         */
        void onCancel();
    }

    /**
     * Bookkeeping of map elements by group tag, kept apart from what the delegate draws. The group
     * map is a ConcurrentHashMap, but every check-then-act on it runs under a lock on
     * elementGroups, and appends to a single group also lock that group's list. A group is dropped
     * once a removal leaves it empty, so a missing tag and an empty group usually mean the same
     * thing to callers.
     */
    public static class MapElementManager {
        /**
         * Tag used by every add method that takes no tag, and by addDefaultMarkerGroup.
         */
        public static final String DEFAULT_GROUP = "GROUP_DEFAULT";
        /**
         * ConcurrentHashMap rejects null keys, so a null tag throws NullPointerException on
         * lookup. Its values are never null.
         */
        public final ConcurrentHashMap<String, ArrayList<IMapElement>> elementGroups = new ConcurrentHashMap<String, ArrayList<IMapElement>>();

        /**
         * Private, yet Map can still construct it because nested classes share private access.
         */
        private MapElementManager() {
        }

        /**
         * Duplicates are kept: adding the same element twice stores it twice. The removal methods
         * take out one occurrence per call, so one removal leaves one copy behind.
         */
        public final void addElementToGroup(String groupName, IMapElement element) {
            Logger.d("zl map addElement tag = " + groupName + " ,element = " + element);
            // Locks elementGroups and then the group list. toArraySnapshot takes this same list
            // monitor when it copies a collection.
            synchronized (elementGroups) {
                final ArrayList<IMapElement> list = getOrCreateGroup(groupName);
                synchronized (list) {
                    list.add(element);
                }
            }
        }

        /**
         * Walks every group and removes at most one occurrence of element from each. Any group
         * that is empty afterward is dropped, including groups that were already empty. Removal
         * through the entry iterator is allowed while iterating the concurrent map.
         */
        public final void removeElementFromAllGroups(IMapElement element) {
            synchronized (elementGroups) {
                Iterator<java.util.Map.Entry<String, ArrayList<IMapElement>>> iterator = elementGroups.entrySet().iterator();
                while (iterator.hasNext()) {
                    java.util.Map.Entry<String, ArrayList<IMapElement>> entry = iterator.next();
                    ArrayList<IMapElement> list = entry.getValue();
                    if (list != null && list.contains(element)) {
                        list.remove(element);
                    }
                    if (list.isEmpty()) {
                        if (entry.getKey() != null) {
                            iterator.remove();
                        }
                    }
                }
            }
        }

        /**
         * An unknown tag does nothing. A known group is dropped when it ends up empty, even if
         * element was not in it.
         */
        public final void removeElementFromGroup(String groupName, IMapElement element) {
            synchronized (elementGroups) {
                ArrayList<IMapElement> list = elementGroups.get(groupName);
                if (list != null && list.contains(element)) {
                    list.remove(element);
                    Logger.d("Map zl map removeElement(tag,element) e=" + element + ",tag = " + groupName + ", mElementsGroup.size()  = " + elementGroups.size()
                            + " , " + elementGroups.toString());
                }
                if (list != null && list.isEmpty()) {
                    elementGroups.remove(groupName);
                    Logger.d("Map zl map removeElement(tag,element) removeGroup= " + groupName + ", mElementsGroup.size()  = " + elementGroups.size() + " , "
                            + elementGroups.toString());
                }
            }
        }

        /**
         * Hands back the stored list itself, so callers see and can change live contents.
         */
        public final ArrayList<IMapElement> getGroup(String tag) {
            synchronized (elementGroups) {
                return elementGroups.get(tag);
            }
        }

        /**
         * A null tag is ignored. Only the record is dropped; the delegate keeps drawing the
         * elements.
         */
        public final void removeGroup(String tag) {
            synchronized (elementGroups) {
                if (tag != null && elementGroups.containsKey(tag)) {
                    elementGroups.remove(tag);
                    Logger.d("Map zl map removeGroup(1)= " + tag + ", mElementsGroup.size()  = " + elementGroups.size() + " , " + elementGroups.toString());
                }
            }
        }

        /**
         * The lookup and insert happen under one lock, so two threads adding to a new tag share
         * one list. Calling this directly can leave an empty group recorded.
         */
        public final ArrayList<IMapElement> getOrCreateGroup(String tag) {
            ArrayList<IMapElement> list = null;
            synchronized (elementGroups) {
                list = elementGroups.get(tag);
                if (list == null) {
                    list = new ArrayList<IMapElement>();
                    elementGroups.put(tag, list);
                }
            }
            return list;
        }

        /**
         * Drops every group record; the delegate is not touched.
         */
        public final void clearElements() {
            synchronized (elementGroups) {
                if (!elementGroups.isEmpty()) {
                    elementGroups.clear();
                }
            }
        }

        /**
         * Static wrappers that each call the matching instance method on the given manager; most
         * of Map goes through these.
         */
        public static void addElement(MapElementManager mapElementManager, String tag, IMapElement mapElement) {
            mapElementManager.addElementToGroup(tag, mapElement);
        }

        public static void removeElementFromAll(MapElementManager mapElementManager, IMapElement mapElement) {
            mapElementManager.removeElementFromAllGroups(mapElement);
        }

        public static void removeGroupElement(MapElementManager mapElementManager, String tag, IMapElement mapElement) {
            mapElementManager.removeElementFromGroup(tag, mapElement);
        }

        public static ArrayList getGroupElements(MapElementManager mapElementManager, String mapTraffic) {
            return mapElementManager.getGroup(mapTraffic);
        }

        public static void removeGroup2(MapElementManager mapElementManager, String mapTraffic) {
            mapElementManager.removeGroup(mapTraffic);
        }

        public static void clearAll(MapElementManager mapElementManager) {
            mapElementManager.clearElements();
        }
    }

    /**
     * Copies the collection while holding its monitor, the same one addElementToGroup takes on a
     * group list. A snapshot of a group therefore never overlaps an append. It returns null for no
     * delegate, a null collection or an empty one, so an empty group gives null rather than a
     * zero-length array; a three-element list gives a length-3 array.
     */
    public final Object[] toArraySnapshot(Collection collection) {
        if (null == delegate) {
            return null;
        }
        if (collection == null) {
            return null;
        }
        Object[] array = null;
        synchronized (collection) {
            if (collection.size() > 0) {
                array = collection.toArray();
            }
        }
        return array;
    }

    /**
     * Mutable holder behind setPadding and getPadding, in the same units as the view width and
     * height that getCenterPoint combines it with.
     */
    public static class MapPadding {
        public int left = 0;
        public int top = 0;
        public int right = 0;
        public int bottom = 0;

        private MapPadding() {
        }
    }
}
