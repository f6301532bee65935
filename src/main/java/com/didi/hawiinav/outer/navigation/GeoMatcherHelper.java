/*
 * Matches points such as lights or toll gates onto a route, drops those already passed, and draws
 * a map marker for each one left. matchWithCache and matchRoute convert the route to server points
 * and wrap each input point in a GeoMatcher; matchWithCache keeps the converted route in a static
 * map keyed by a caller string until clearCache runs. trimByPosition snaps a position with
 * attachPoint, while trimMatchers takes an index and offset directly; both end in removeBehind.
 * drawTollMarkers stores each marker on its matcher, so removeBehind can take it off the map.
 */
package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.core.engine.NavAttachedPoint;
import com.didi.hawiinav.core.engine.car.PassengerCarEngineJNI;
import com.didi.hawiinav.outer.wrapper.NavigationWrapperUtil_V2;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GeoMatcherHelper {

	/**
	 * Icon choice for drawTollMarkers: 0 draws one shared light drawable, 1 a toll bubble that is
	 * shown at once and drawn on top, and 2 a bubble with its text disabled that is added hidden.
	 */
	public static final int ICON_TYPE_LIGHT = 0;
	public static final int ICON_TYPE_TOLL = 1;
	public static final int ICON_TYPE_TOLL_TRANSPARENT = 2;

	@Retention(RetentionPolicy.SOURCE)
	@IntDef(value = { ICON_TYPE_LIGHT, ICON_TYPE_TOLL, ICON_TYPE_TOLL_TRANSPARENT })
	public @interface IconType {
	}

    /**
     * Divided by the first positive match result in matchRoute to cap the loop. Example: a result
     * of 40 at point 0 gives a limit of 200/40 = 5, so points 0 to 4 are matched; a result above
     * 200 gives 0, which ends the loop after the current point.
     */
    public static final long SAMPLE_LIMIT = 200;
    /**
     * Read once when the class loads, so later changes of the switch do not reach matchRoute.
     */
    public static final boolean sampleEnabled = ApolloHawaii.isGeoMatchSampleOpen();

    /**
     * 去重复算
     */
    public static Map<String, List<Point>> matchCache = new HashMap<String, List<Point>>();

    /**
     * On a cache miss the route is converted and stored under header before the empty-headers
     * check, so even a call with no headers fills the cache. On a hit, bodies is ignored even if
     * it differs from the cached route. bodies must be non-null on a miss. Each header point
     * becomes one matcher, in input order.
     */
    public static List<GeoMatcher> matchWithCache(String header, List<LatLng> bodies,
                                                         List<LatLng> headers) {
        List<GeoMatcher> cords = new ArrayList<GeoMatcher>();
        List<Point> bodyPoints = matchCache.get(header);
        if (bodyPoints == null) {
            bodyPoints = new ArrayList<Point>();
            for (LatLng geoPoint : bodies) {
                bodyPoints.add(TransformUtil.latlngToServerPoint(geoPoint));
            }
            // 算一次，缓存
            matchCache.put(header, bodyPoints);
        }
        if (headers == null || headers.size() <= 0) {
            return cords;
        }
        for (LatLng geoPoint : headers) {
            GeoMatcher matcher = new GeoMatcher(new LatLng(geoPoint));
            matcher.matchPoints(bodyPoints);
            cords.add(matcher);
        }
        return cords;
    }

    /**
     * 对绿灯点坐标相应的在原route上做匹配，分别得到在route上的offset和index
     */
    public static List<GeoMatcher> matchRoute(List<LatLng> bodies,
                                                 List<LatLng> headers) {
        List<GeoMatcher> cords = new ArrayList<GeoMatcher>();
        List<Point> bodyPoints = new ArrayList<Point>();
        for (LatLng geoPoint : bodies) {
            bodyPoints.add(TransformUtil.latlngToServerPoint(geoPoint));
        }

        if (headers == null || headers.size() <= 0) {
            return cords;
        }
        // Only the first positive match result sets the limit. The limit starts at the list size,
        // so with sampling off every point is matched.
        boolean firstCulled = false;
        int limit = headers.size();
        for (int i = 0, len = headers.size(); i < len && i < limit; i++) {
            GeoMatcher matcher = new GeoMatcher(new LatLng(headers.get(i)));
            matcher.matchPoints(bodyPoints);
            long result = matcher.getMatchResult();
            if (sampleEnabled && result > 0 && !firstCulled) {
                firstCulled = true;
                limit = (int) (SAMPLE_LIMIT / matcher.getMatchResult());
            }
            cords.add(matcher);
        }

        return cords;
    }

	public static void clearCache() {
		if (matchCache != null) {
			matchCache.clear();
		}
	}

    /**
     * 计算位置点在路线上的吸附点
     */
	public static NavAttachedPoint attachPoint(List<LatLng> routeLatLngs, LatLng original) {
		// Returns null when the route is null or empty or original is null; otherwise it returns
		// the filled attached point and discards the native return value.
		NavAttachedPoint navAttachedPoint = null;
        if (routeLatLngs != null && routeLatLngs.size() > 0 && original != null) {
            List<Point> routePointList = new ArrayList<>();
            for (LatLng geoPoint : routeLatLngs) {
                routePointList.add(TransformUtil.latlngToServerPoint(geoPoint));
            }
            navAttachedPoint = new NavAttachedPoint();
            PassengerCarEngineJNI.matchPointOnRoute(routePointList,
                    TransformUtil.geoPointToServerPoint(NavigationWrapperUtil_V2.latLngToGeoPoint(original)),
                    navAttachedPoint);

        }
		return navAttachedPoint;

	}

    /**
     * 根据绿灯点坐标在route上的offset，index来移除绿灯点
     */
    public static void removeBehind(List<GeoMatcher> greenPointList, int index, double offset) {
        // Walks from the head of the list, removing each matcher at or before (index, offset) and
        // taking its marker off the map. It stops at the first later matcher or at a null entry,
        // so it is correct only for a list sorted as GeoMatcher.compareTo orders it. Unmatched
        // points have index -1 and go whenever index is 0 or more. Example: at (3, 12.0), the
        // points (2, 50.0) and (3, 12.0) are removed and (3, 12.5) stops the walk.
        Iterator<GeoMatcher> proxy = greenPointList.iterator();
        while (proxy.hasNext()) {
            GeoMatcher greenPoint = proxy.next();
            if (null != greenPoint) {
                if (greenPoint.getCoorIndex() < index
                        || (greenPoint.getCoorIndex() == index && greenPoint
                        .getShapOffset() <= offset)) {
                    // 移除过去的绿灯
                    greenPoint.removeMarker();
                    proxy.remove();
                } else {
                    // 因为绿灯点已经按index排序，所以只要有一个不符合被移除的条件剩下的都不符合
                    break;
                }
            } else {
                // 遇到空点即停止
                break;
            }
        }
    }

    /**
     * 根据绿灯点坐标在route上的offset，index来移除绿灯点
     */
    public static synchronized void trimMatchers(LatLng newPoint, int index, double offset,
                                                 List<GeoMatcher> greenPoints) {
        if (newPoint == null) {
            return;
        }

        if (greenPoints == null || greenPoints.size() <= 0) {
            return;
        }
        removeBehind(greenPoints, index, offset);
    }

	/**
	 * 通过位置点与线做吸附， 将开灯的： 此点之前的所有点都除去
	 */
	public static synchronized void trimByPosition(List<LatLng> routeLatLngs, LatLng original, List<GeoMatcher> greenPoints) {
		// Null or empty inputs return with the list unchanged. Each call converts and matches the
		// whole route again, with nothing cached.
		if (original == null) {
			return;
		}
		if (routeLatLngs == null || routeLatLngs.size() <= 0) {
			return;
		}
		if (greenPoints == null || greenPoints.size() <= 0) {
			return;
		}

		NavAttachedPoint navAttachedPoint = attachPoint(routeLatLngs, original);
		if (navAttachedPoint != null) {
			removeBehind(greenPoints, navAttachedPoint.segmentIndex, navAttachedPoint.shapeOffset);
		}
	}

    public static void drawMarkers(DidiMap didimap, List<GeoMatcher> greenPoints,
                                   @IconType int iconType) {
        // Passes no fees and no context, so the toll types never read fees and fall back to the
        // bundled asset icon instead of a rendered bubble.
        drawTollMarkers(didimap, greenPoints, null, null, iconType);
    }

    /**
     * When ctx is non-null and the type is a toll type, tollFees is read by position and needs at
     * least as many entries as tollPoints.
     */
    public static void drawTollMarkers(DidiMap didimap, List<GeoMatcher> tollPoints,List<Long> tollFees, final Context ctx, @IconType int iconType) {
        if (didimap == null || tollPoints == null || tollPoints.size() <= 0) {
            return;
        }

        // 绿灯 red_green_light 白色 toll_bg_wrapper
        BitmapDescriptor bitmapDescriptor = null;
        if (iconType == ICON_TYPE_LIGHT) {
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.red_green_light);
        }
        for (int i = 0; i < tollPoints.size(); i++) {
            GeoMatcher matcher = tollPoints.get(i);
            LatLng latLng = new LatLng(matcher.getLatLng());

            if(iconType == ICON_TYPE_TOLL){
                //根据total fee重画
                if(ctx!=null){
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(TollBitmapConstructor.createTollBitmap(ctx, tollFees.get(i), true));
                }

                // Fallback for when no context was given or fromBitmap returned null. Without a
                // context, the asset descriptor from the first point is reused for every later
                // point, just as the light descriptor is shared.
                if(bitmapDescriptor==null){//兜底图
                    bitmapDescriptor = BitmapDescriptorFactory.fromAsset("navi/toll_icon.png");
                }
            }else if(iconType == ICON_TYPE_TOLL_TRANSPARENT){
                //透明收费框
                if(ctx!=null){
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(TollBitmapConstructor.createTollBitmap(ctx, tollFees.get(i), false));
                }

                if(bitmapDescriptor==null){
                    bitmapDescriptor = BitmapDescriptorFactory.fromAsset("navi/toll_icon_tran.png");
                }
            }

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmapDescriptor)
                    .anchor(0.5f, 0.5f);
                    if(iconType == ICON_TYPE_TOLL || iconType == ICON_TYPE_TOLL_TRANSPARENT){
                        markerOptions.anchor(0.5f, 1f);
                    }

            markerOptions.autoOverturnInfoWindow(true);
            markerOptions.draggable(true);
            markerOptions.is3D(false);
            markerOptions.zIndex(0);
            if(iconType == ICON_TYPE_TOLL){
                markerOptions.zIndex(5);
            }
            markerOptions.setCollideRouteLableBubble(false);

            Marker marker = didimap.addMarker(markerOptions);
            // Transparent toll markers are added hidden and the rest visible. A null marker is
            // stored too, so removeMarker later does nothing for that point.
            if (marker != null) {
                marker.setClickable(false);
                if (iconType == ICON_TYPE_TOLL_TRANSPARENT) {//透明收费点先隐藏
                    marker.setVisible(false);
                } else {
                    marker.setVisible(true);
                }
            }
            tollPoints.get(i).setMarker(marker);
        }
    }

    public static final class TollBitmapConstructor {

        public static final String TOLL_TEXT = "收费";
        public static final String CURRENCY_UNIT = "元";

        /**
         * Measures the view with no size limit, lays it out at the measured size and returns its
         * drawing cache; any exception is printed and gives null.
         */
        public static Bitmap measureToBitmap(View view) {
            Bitmap bitmap = null;
            try {
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(spec, spec);
                view.layout(0, 0, view.getMeasuredWidth(),
                        view.getMeasuredHeight());
                view.buildDrawingCache();
                bitmap = view.getDrawingCache();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * The text is the toll label alone, or the label, a dot, the fee and the currency unit
         * when the fee is positive; for example, a fee of 15 gives 收费·15元. enable sets the
         * TextView's enabled state, and drawTollMarkers passes true for opaque bubbles and false
         * for transparent ones.
         */
        public static Bitmap createTollBitmap(Context ctx, long totalFee, boolean enable) {
            if (ctx == null) {
                return null;
            }
            View tollBubbleView = LayoutInflater.from(ctx).inflate(R.layout.toll_bg_wrapper, null);
            TextView bubbleTV = (TextView)tollBubbleView.findViewById(R.id.route_chooser_fees_bubble_tv);

            StringBuilder sb = new StringBuilder("");
            sb.append(TOLL_TEXT);
            if (totalFee > 0) {
                sb.append("·").append(totalFee).append(CURRENCY_UNIT);
            }
            bubbleTV.setText(sb.toString());
            bubbleTV.setEnabled(enable);

            return measureToBitmap(tollBubbleView);
        }
    }
}
