/*
 * Holds one navigation GPS fix in plain Java fields and copies it to and from the native
 * RGGPSPoint_t. fromRGGPSPoint reads the route-matched map position (coordinate index, shape
 * offset, geo point) plus heading, accuracy, speed, time and source into a new instance.
 * toRGGpsPoint goes the other way through the single native call RG_Convert2GpsPoint, which also
 * carries the original-fix, FLP and satellite fields. The three string builders give comma, "||"
 * and labelled forms of the same values for logging.
 */
package com.didi.hawiinav.core.model.car;

import androidx.annotation.Keep;

import com.didi.hawiinav.common.utils.MercatorUtils;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.hawiinav.swig.swig_hawiinav_didi;
import com.didi.map.outer.model.LatLng;

/**
 * 导航GPS点，
 * 用于与SWIG组件的RGGPSPoint_t对象进行数据交换。
 */
@Keep
public class RouteGuidanceGPSPoint {

    /**
     * Defaults to (0,0), so a fresh instance can be logged or converted without a null check on
     * point.
     */
    public LatLng point = new LatLng(0 ,0); // gps坐标点
    public int segmentIndex; // 形状点索引
    public double shapeOffset; //在segment_index对应的形状点上的偏移
    public float heading; //航向
    public float accuracy; //GPS定位的精度
    public float velocity; //GPS定位的速度
    public long timestamp; //时间戳
    public int source; //定位源
    public int matchedStatus; // 匹配状态

    // Original GPS info, non-changed
    public double orgLng = -1.0;
    /**
     * -1 marks these original-fix values as unset. fromRGGPSPoint never fills them; they only
     * travel outward through convert2RGGpsPoint.
     */
    public double orgLat = -1.0;
    public float orgDir = -1.0f;
    public float orgAcc = -1.0f;

    //增加FLP属性信息
    public float flpBearing = -1.0f;
    /**
     * Like the original-fix fields, these FLP defaults stay in place after fromRGGPSPoint and are
     * only sent to native code.
     */
    public float flpConfidence = -1.0f;
    public int flpVdrConfidence = 0;
    public int flpStatus = -1;

    //Gps定位关键字段
    public int gpsProvider = -1;//定位类型
    public int satellitesNum = -1; //卫星数量

    /**
     * Builds a new point from a native one. Only the route-matched fields and the basic motion
     * fields are copied; the org*, FLP, gpsProvider and satellitesNum fields keep their defaults.
     */
    public static RouteGuidanceGPSPoint fromRGGPSPoint(RGGPSPoint_t rggpsPoint) {
        RouteGuidanceGPSPoint gpsPoint = new RouteGuidanceGPSPoint();
        //计算匹配状态
        RGMapRoutePoint_t mapPos = rggpsPoint.getRouteMapPos();
        RGGeoPoint_t geoPoint = mapPos.getGeoPoint();
        gpsPoint.segmentIndex = mapPos.getCoorIdx();

        // An index of -1 gives matchedStatus 1, and any other index, such as 0 or 17, gives 0.
        // segmentIndex itself keeps the -1.
        if (-1 == gpsPoint.segmentIndex) {
            gpsPoint.matchedStatus = 1;
        } else {
            gpsPoint.matchedStatus = 0;
        }

        // The native longitude and latitude pass through MercatorUtils.d before becoming the
        // LatLng, rather than being copied as-is.
        gpsPoint.point = MercatorUtils.d(geoPoint.getLng(), geoPoint.getLat());
        gpsPoint.heading = rggpsPoint.getHeading();
        gpsPoint.accuracy = rggpsPoint.getLocationAccuracy();
        gpsPoint.velocity = rggpsPoint.getVelocity();
        gpsPoint.timestamp = rggpsPoint.getTimestamp();
        gpsPoint.source = rggpsPoint.getSource();
        gpsPoint.shapeOffset = mapPos.getShapeOffset();
        return gpsPoint;
    }

    /**
     * A null target is silently ignored. shapeOffset and matchedStatus are not passed. The long
     * timestamp is narrowed to int for the native call.
     */
    private void convert2RGGpsPoint(RGGPSPoint_t gpsPoint) {
        if (gpsPoint == null) return;

        swig_hawiinav_didi.RG_Convert2GpsPoint(gpsPoint,
                heading,
                accuracy,
                point.longitude,
                point.latitude,
                segmentIndex,
                source,
                (int) timestamp,
                velocity,
                flpBearing,
                flpConfidence,
                flpVdrConfidence,
                flpStatus,
                gpsProvider,
                orgLng,
                orgLat,
                orgDir,
                orgAcc,
                satellitesNum
        );
    }

    /**
     * Produces thirteen comma-joined values in a fixed order. The tenth is always the literal 0.0,
     * so any reader of this format must keep that column.
     */
    public String getGpsLogStr(){
        StringBuilder sb = new StringBuilder();
        sb.append(point.toString()).append(",")
                .append(accuracy).append(",")
                .append(heading).append(",")
                .append(velocity).append(",")
                .append(timestamp).append(",")
                .append(flpBearing).append(",")
                .append(flpConfidence).append(",")
                .append(flpVdrConfidence).append(",")
                .append(flpStatus).append(",")
                .append(0.0).append(",")
                .append(source).append(",")
                .append(gpsProvider).append(",")
                .append(satellitesNum);
        return sb.toString();
    }

    /**
     * Key=value pairs joined by "||", e.g.
     * "cooridx=3||lng=116.3||lat=39.9||dir=90.0||timestamp=...||speed=...".
     */
    public String getLogStr() {
        final StringBuilder builder = new StringBuilder();
        builder.append("cooridx=").append(segmentIndex)
                .append("||").append("lng=").append(point.longitude)
                .append("||").append("lat=").append(point.latitude)
                .append("||").append("dir=").append(heading)
                .append("||").append("timestamp=").append(timestamp)
                .append("||").append("speed=").append(velocity);
        return builder.toString();
    }

    /**
     * Allocates a fresh native point on each call and fills it from this instance.
     */
    public RGGPSPoint_t toRGGpsPoint() {
        RGGPSPoint_t gpsPoint = new RGGPSPoint_t();
        convert2RGGpsPoint(gpsPoint);
        return gpsPoint;
    }

    /**
     * Labelled form for debugging. Unlike getGpsLogStr, it leaves out gpsProvider and
     * satellitesNum.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("index:").append(segmentIndex).append(",")
                .append("pt(").append(point.toString()).append("),")
                .append("dir:").append(heading).append(",")
                .append("timestamp:").append(timestamp).append(",")
                .append("speed:").append(velocity).append(",")
                .append("src:").append(source).append(",")
                .append("accuracy:").append(accuracy).append(",")
                .append("flpBearing:").append(flpBearing).append(",")
                .append("flpConfidence:").append(flpConfidence).append(",")
                .append("flpVdrConfidence:").append(flpVdrConfidence).append(",")
                .append("flpStatus:").append(flpStatus);
        return builder.toString();
    }

    /**
     * Fills the caller's native object and returns the same reference. A null argument is returned
     * as null, unchanged.
     */
    public RGGPSPoint_t toRGGpsPoint(RGGPSPoint_t gpsPoint) {
        convert2RGGpsPoint(gpsPoint);
        return gpsPoint;
    }
}
