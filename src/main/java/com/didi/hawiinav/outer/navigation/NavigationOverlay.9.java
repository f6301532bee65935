package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.core.auto.NavCarUpdater;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polygon;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.util.CrashTryCatcher;
import java.util.List;

public class NavigationOverlay implements INavigationView {

    public final String curRouteNameIcon;
    public final String totalOverview;
    public final String confirmOverview;
    public final String startTag;
    public final String endTag;
    public final String bizTag;
    public String currentRouteId;

    public class NavWalkingCarUpdater implements NavCarUpdater {

        public static final float SPACING = 0.1f;
        public int currentIndex = 0;

        public int maxIndex = 0;

        private NavWalkingCarUpdater() {
        }

        // 点到线段两端的距离之和与线段长度相差不足0.2时，视为点在线段上
        private boolean isNearSegment(LatLng p1, LatLng p2, LatLng matchedPoint) {
            if (p1 == null || p2 == null) {
                return false;
            }
            // The sum of the two partial distances is never below the segment length, so the gap
            // only grows as the point moves off the line. For example, a 100 segment with partial
            // distances 50.05 and 50.1 gives a gap of 0.15, which counts as near. matchedPoint
            // must be non-null; the handler checks this before calling.
            return Math.abs(TransformUtil.distanceBetween(p1.latitude,
                    p1.longitude, p2.latitude, p2.longitude)
                    - TransformUtil.distanceBetween(p1.latitude,
                    p1.longitude, matchedPoint.latitude, matchedPoint.longitude)
                    - TransformUtil.distanceBetween(
                    matchedPoint.latitude, matchedPoint.longitude,
                    p2.latitude, p2.longitude)) < 0.2f;
        }

        /**
         * Runs on the main looper, so the polyline is only changed on the main thread, whichever
         * thread calls updateMatchedPoint. Any exception is dropped without a report.
         */
        public Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    int index = msg.arg1;
                    final LatLng matchedPoint = (LatLng) msg.obj;
                    if (matchedPoint == null) {
                        return;
                    }
                    // While maxIndex is still 0, only updates for index 0 are accepted.
                    if (maxIndex == 0 && index > 0) {
                        return;
                    }
                    if (index < 0) {
                        return;
                    }
                    if (NavigationOverlay.getMainPolyline(NavigationOverlay.this) != null) {
                        index = locateIndex(index, matchedPoint);
                        // At the last route point there is no following segment to test, so the
                        // point is inserted only if it equals that route point exactly.
                        if(index == NavigationOverlay.getRoutePoints(NavigationOverlay.this).size() - 1) {
                            if(!matchedPoint.equals(NavigationOverlay.getRoutePoints(NavigationOverlay.this).get(index))) {
                                return;
                            }
                        }
                        if(index+1 < NavigationOverlay.getRoutePoints(NavigationOverlay.this).size()) {
                            final LatLng p1 = (LatLng) NavigationOverlay.getRoutePoints(NavigationOverlay.this).get(index);
                            final LatLng p2 = (LatLng) NavigationOverlay.getRoutePoints(NavigationOverlay.this).get(index + 1);
                            // Points farther than the tolerance from the segment at the located
                            // index are dropped, so currentIndex does not advance.
                            if (!isNearSegment(p1, p2, matchedPoint)) {
                                return;
                            }
                        }
                        currentIndex = index;
                        HWLog.log(1, "insertPoint4=", currentIndex + "," + matchedPoint.toString());
                        NavigationOverlay.getMainPolyline(NavigationOverlay.this).insertPoint(currentIndex, matchedPoint);
                    }
                } catch (Exception e) {
                }
            }
        };

        @Override
        public void updateMatchedPoint(int segIndex, int locIndex, LatLng matchedPoint, boolean locValid) {
            // Only segIndex and matchedPoint are forwarded; locIndex and locValid are ignored.
            Message msg = new Message();
            msg.arg1 = segIndex;
            msg.obj = matchedPoint;
            handler.sendMessage(msg);
        }

        /**
         * 从当前索引起到maxIndex为止，查找matchedPoint所在的segment
         */
        public final int locateIndex(int index, LatLng matchedPoint) {
            // The search starts at max(currentIndex, index), so the located segment never moves
            // back along the route.
            int ix = Math.max(currentIndex, index);
            if(ix < 0) {
                ix = 0;
            }
            if(ix >= NavigationOverlay.getRoutePoints(NavigationOverlay.this).size()) {
                return NavigationOverlay.getRoutePoints(NavigationOverlay.this).size() - 1;
            }
            // This clamps maxIndex itself, not just a local copy.
            if(maxIndex >= NavigationOverlay.getRoutePoints(NavigationOverlay.this).size()) {
                maxIndex = NavigationOverlay.getRoutePoints(NavigationOverlay.this).size() - 1;
            }
            // The segment starting at maxIndex is never tested. For example, with start 3 and
            // maxIndex 6, segments 3, 4 and 5 are checked, and 3 is returned if none is near.
            while(ix < maxIndex) {
                if(ix == NavigationOverlay.getRoutePoints(NavigationOverlay.this).size()-1
                        || NavigationOverlay.getRoutePoints(NavigationOverlay.this).size() <= 0) {
                    return ix;
                }
                final LatLng p1 = (LatLng)NavigationOverlay.getRoutePoints(NavigationOverlay.this).get(ix);
                final LatLng p2 = (LatLng)NavigationOverlay.getRoutePoints(NavigationOverlay.this).get(ix + 1);
                if(isNearSegment(p1, p2, matchedPoint)) {
                    return ix;
                }
                ix++;
            }
            return Math.max(currentIndex, index);
        }

        /**
         * 将第一个点插入到线段中
         */
        public synchronized void insertFirstPoint() {
            try {
                if (NavigationOverlay.getMainPolyline(NavigationOverlay.this) != null
                        && NavigationOverlay.getRoutePoints(NavigationOverlay.this) != null
                        && NavigationOverlay.getRoutePoints(NavigationOverlay.this).size() > 0) {
                    NavigationOverlay.getMainPolyline(NavigationOverlay.this)
                            .insertPoint(0, (LatLng) NavigationOverlay.getRoutePoints(NavigationOverlay.this).get(0));
                }
            } catch (Exception e) {
                // Unlike the handler, a failure here is reported rather than dropped.
                CrashTryCatcher.report(e);
            }
        }

        /**
         * 记录最大索引
         */
        public synchronized void raiseMaxIndex(int index) {
            // An index of 0 or one below the current maximum is ignored, so maxIndex only grows
            // here and shrinks only through the clamp in locateIndex.
            if (index == 0 || index < maxIndex) {
                return;
            }
            maxIndex = index;
        }

        /**
         * Only currentIndex is cleared; maxIndex keeps its value.
         */
        public synchronized void reset() {
            currentIndex = 0;
        }
    }

    public class NaviLinearLayout extends LinearLayout {
        public NaviLinearLayout(Context context) {
            super(context);
        }

        /**
         * Every touch that reaches this layout is consumed and never passed on to its parent.
         */
        @Override public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    public class OverlayStatus {
        public boolean showRoute = true;
        public boolean showTraffic = true;
        public boolean cameraFollow = true;
        public boolean arrowVisible = true;
        public int carState = 1;
        public boolean dialogShown = false;
        public boolean cameraFollow2 = true;
        public boolean detailVisible = true;
        public boolean arrowVisible2 = true;
        public boolean compassVisible = true;
        public boolean hidden = false;
        public boolean arrowVisible3 = true;

        private OverlayStatus() {
        }
    }


    @Override
    public void setMapVisibility(boolean visible) {
    }

    @Override
    public void setDestinationAOI(Polygon aoiView) {
    }

    @Override
    public void setUseDefaultRes(boolean useDefaultRes) {
    }

    @Override
    public void setGuideInfo(NaviPoi srcGuideInfo, String mainName) {
    }

    @Override
    public void setTrafficGuideIconState(boolean b) {
    }

    @Override
    public void setTrafficGuideBarn(double stateExpanse, PointF fromPoint, PointF toPoint, double time) {
    }

    @Override
    public void setLandScapeView(boolean isLandScape) {
    }

    @Override
    public void setShowNaviBar(boolean show) {
    }

    @Override
    public void notifyTrafficDialogShow(long routeId, boolean isShow) {

    }

    @Override
    public void zoomAndOverview(List<IMapElement> elements, int itemPaddingLeft, int itemPaddingRight, int itemPaddingTop, int itemPaddingBottom) {

    }

    @Override
    public LatLng getMatchedPoint() {
        // Always null, so callers must handle a missing matched point.
        return null;
    }

    @Override
    public void naviMissionDialogShow(long missionId) {

    }

    @Override
    public void naviMissionDialogDisMiss() {

    }

    @Override
    public void setNaviMissionListener(NaviMissionListener naviMissionListener) {

    }
}
