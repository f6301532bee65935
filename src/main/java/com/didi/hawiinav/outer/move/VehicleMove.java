/*
 * Wraps a native vehicle-movement detector, reached through swig_hawiinav_didi, behind a lazily
 * created singleton. Location fixes enter through setGPSPoint and are copied into RGGPSPoint_t
 * values for native code. Native code is started with default or caller-supplied window parameters
 * and is halted through stop. Once setCallback has registered this object, native code reports
 * results by calling VehicleMoveCallback_CB. Those points are converted to android Location
 * objects and posted to a Handler, so the IVehicleMove callback runs on the handler's thread.
 * getLastGPSPoints and getMoveState read state back from native code on demand.
 */
package com.didi.hawiinav.outer.move;

import android.location.Location;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGPSPoint_tArray;
import com.didi.hawiinav.swig.RGGPSPoint_t_pp;
import com.didi.hawiinav.swig.VehicleMoveParams_t;
import com.didi.hawiinav.swig.swig_hawiinav_didi;
import com.didi.hawiinav.swig.vehicle_move_callback;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆运动状态
 *
 *Sample Call:
 *
 *   VehicleMove.getInstance().start(nParam);//用户自己的参数
 *
 *   VehicleMove.getInstance().setCallback(mCallback);
 *
 *
 */
@Keep
public class VehicleMove extends vehicle_move_callback {

    private static final int MSG_H_MOVEMENT = 1;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first calls
     * getInstance, so that thread must have a Looper and is where IVehicleMove callbacks are
     * delivered.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after stop or before setCallback are dropped because mCallback
            // is null.
            if (MSG_H_MOVEMENT == msg.what && mCallback != null) {
                CallbackWrapper wrapper = (CallbackWrapper) msg.obj;
                printList(wrapper.points);
                mCallback.Callback_VehicleMove(wrapper.status, wrapper.points);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile VehicleMove mInstance;
    private IVehicleMove mCallback = null;

    private VehicleMove(){

    }

    public static VehicleMove getInstance(){
        if (mInstance == null){
            synchronized (VehicleMove.class){
                if(mInstance == null) {
                    mInstance = new VehicleMove();
                }
            }
        }
        return mInstance;
    }

    @NonNull
    private RGGPSPoint_t didiLocationToRGPoint(@NonNull DIDILocation location) {

        RGGPSPoint_t gpsPoint = new RGGPSPoint_t();
        // Only longitude, latitude and speed are copied; no other field of the fix reaches native
        // code.
        gpsPoint.setOrgLng(location.x());
        gpsPoint.setOrgLat(location.u());
        gpsPoint.setVelocity(location.B());

        return gpsPoint;
    }

    private VehicleMoveParams getDefaultParams(){
        VehicleMoveParams nParam = new VehicleMoveParams();
        // Defaults are count 10, validCnt 8 and moveValidCnt 5; paramsToRGParams maps validCnt to
        // the native Fit field.
        nParam.setCount(10);
        nParam.setValidCnt(8);
        nParam.setMoveValidCnt(5);
        return nParam;
    }

    private void log(String string) {
        HWLog.j("CarMove", string);
    }

    @Nullable
    private VehicleMoveParams_t paramsToRGParams(VehicleMoveParams params) {
        // Returns null for null params, and that null is passed straight to VehicleMove_Start.
        VehicleMoveParams_t params_t = null;
        if (params != null) {
            log("paramsToRGParams:" + params.toString());
            params_t = new VehicleMoveParams_t();
            params_t.setCount(params.count);
            params_t.setFit(params.validCnt);
            params_t.setMoveValidCnt(params.moveValidCnt);
        }
        return params_t;
    }

    //orgLat orgLng veolocity
    private List<Location> getLastGPSPoints_Inner(int count) {
        RGGPSPoint_t_pp ppGPSPoint = new RGGPSPoint_t_pp();
        // The native call fills ppGPSPoint with a pointer to its point array and returns how many
        // entries are valid; pointsToList reads only that many.
        int lastCnt =  swig_hawiinav_didi.VehicleMove_GetLastGPSPoints_ForSwig
                (count, ppGPSPoint.cast());

        log("getLast:" + lastCnt);
        RGGPSPoint_tArray lastGPSPoints = RGGPSPoint_tArray.frompointer(ppGPSPoint.value());
        List<Location> lastPoints = pointsToList(lastCnt, lastGPSPoints);
        printList(lastPoints);

        return lastPoints;
    }

    public int getMoveState() {
        return swig_hawiinav_didi.VehicleMove_GetMoveState().swigValue();
    }

    @NonNull
    private List<Location> pointsToList(int lastCnt, RGGPSPoint_tArray lastGPSPoints) {
        ArrayList<Location> lastPoints = new ArrayList<>();
        // A null array yields an empty list, and so does a count of zero or less, because the loop
        // never runs.
        if (lastGPSPoints == null) return lastPoints;

        for(int index = 0; index < lastCnt; index++){
            RGGPSPoint_t element = lastGPSPoints.getitem(index);
            Location point = new Location("");
            point.setLongitude(element.getOrgLng());
            point.setLatitude(element.getOrgLat());
            point.setSpeed(element.getVelocity());
            lastPoints.add(point);
        }
        return lastPoints;
    }

    private void printList(List<Location> points) {
        if (points != null) {
            for (Location point:
                    points) {
                log("P: " + point.getLongitude() + " " + point.getLatitude() + " " + point.getSpeed());
            }
        }
    }

    public boolean isStart() {
        return swig_hawiinav_didi.VehicleMove_IsStart();
    }

    public void setCallback(IVehicleMove ICallback) {
        log("setCallback");
        this.mCallback = ICallback;
        // Registers this object with native code on every call, while the IVehicleMove itself
        // stays on the Java side for the handler to read.
        swig_hawiinav_didi.vehicle_move_setcallback(this);
    }

    public void setGPSPoint(DIDILocation location){
        // Null fixes are ignored, so native code receives no point for them.
        if(location == null) return;
        log("setGPSPoint-" + location.x() + " " + location.u() + " " + location.B());
        RGGPSPoint_t gpsPoint  = didiLocationToRGPoint(location);
        swig_hawiinav_didi.VehicleMove_SetGPSPoint(gpsPoint);

    }

    public void start(){
        log("start-1");
        swig_hawiinav_didi.VehicleMove_Start(paramsToRGParams(getDefaultParams()));
    }

    public void start(@NonNull VehicleMoveParams nParam){
        log("start-2");
        swig_hawiinav_didi.VehicleMove_Start(paramsToRGParams(nParam));
    }

    public List<Location> getLastGPSPoints(int count) {
        return getLastGPSPoints_Inner(count);
    }

    // 停止功能
    public void stop(){
        log("stop");
        // mCallback is cleared before native code stops and pending messages are removed
        // afterward. Even if native code reports during shutdown, no callback reaches the old
        // IVehicleMove, because handleMessage skips messages while mCallback is null.
        mCallback = null;
        swig_hawiinav_didi.VehicleMove_Stop();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public int VehicleMoveCallback_CB(int move, int cnt, RGGPSPoint_t ppGPSPoint) {
        // The native points are copied into Location objects before the message is posted, so the
        // handler works only with Java objects; the method always returns 0.
        log("callback--m:" + move + " Cnt:" + cnt);

        RGGPSPoint_tArray points = RGGPSPoint_tArray.frompointer(ppGPSPoint);
        List<Location> list = pointsToList(cnt, points);

        CallbackWrapper callbackWrapper = new CallbackWrapper();
        callbackWrapper.status = move;
        callbackWrapper.points = list;

        Message msg = Message.obtain();
        msg.what = MSG_H_MOVEMENT;
        msg.obj = callbackWrapper;
        mHandler.sendMessage(msg);

        return 0;
    }

    public static class CallbackWrapper {
        /**
         * The private constructor means only VehicleMove creates wrappers, one per native
         * callback, each carrying the move status and converted points to the handler.
         */
        private CallbackWrapper() {
        }

        public int status;
        public List<Location> points;
    }

}
