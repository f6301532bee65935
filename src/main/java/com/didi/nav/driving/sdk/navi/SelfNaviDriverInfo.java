/*
 * Holds driver and dispatch details for a self-driving navigation session and passes them between
 * Android components as a Parcelable. A referral code is stored in source, either a base value (0
 * to 6) or an X value (501 to 504). The static mapper turns it into a route source number and
 * getSourceName turns it into a label. The no-arg constructor takes bizType from ApolloControl,
 * while the Parcel constructor restores every field in the order writeToParcel writes them.
 */
package com.didi.nav.driving.sdk.navi;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.nav.driving.sdk.util.ApolloControl;

public class SelfNaviDriverInfo implements Parcelable {
    /**
     * Base referral codes; PORTAL_TYPE_NAVIGATION shares this range although its prefix differs.
     */
    public static final int REFER_NONE = 0;

    //来源类
    public static final int REFER_HEAT = 1;
    public static final int REFER_MARKET = 2;
    public static final int PORTAL_TYPE_NAVIGATION = 3;
    public static final int REFER_TOHOTAREA = 4;
    public static final int REFER_X = 5;
    public static final int REFER_SELFDRVING = 6;

    //X来源类
    public static final int REFER_X_NONE = 501;
    public static final int REFER_X_HOMEPAGE = 502;
    public static final int REFER_X_MARKET = 503;
    public static final int REFER_X_TOHOTAREA = 504;

    private static final String SELF_NAVI_TICKET = "YOUR_SELF_NAVI_TICKET";

    private String driverId;
    private String driverPhoneNum;
    private int bizType;
    private int source;
    /**
     * Starts as SELF_NAVI_TICKET; the setter below leaves it unchanged, so only unparcelling can
     * replace it.
     */
    private String driverTicket = SELF_NAVI_TICKET;
    private String carPoolState;
    private String dispatchType;
    private String dispatchId;

    // Maps a refer type to the route source code
    public static int convertRefer2RouteSource(int from){
        // Several inputs share an output: REFER_HEAT (1) and REFER_X_HOMEPAGE (502) both give 5,
        // REFER_X and X codes 501, 503 and 504 all give 9005, and any unlisted value, for example
        // 7, falls to default and gives 9000, the same as REFER_NONE.
        switch (from){
            case SelfNaviDriverInfo.REFER_NONE:
                return 9000;
            case SelfNaviDriverInfo.REFER_HEAT:
                return 5;
            case SelfNaviDriverInfo.PORTAL_TYPE_NAVIGATION:
                return 9003;
            case SelfNaviDriverInfo.REFER_MARKET:
                return 9002;
            case SelfNaviDriverInfo.REFER_TOHOTAREA:
                return 9004;
            case SelfNaviDriverInfo.REFER_X:
                return 9005;
            case SelfNaviDriverInfo.REFER_SELFDRVING:
                return  9006;
            case SelfNaviDriverInfo.REFER_X_HOMEPAGE:
                return 5;
            case SelfNaviDriverInfo.REFER_X_MARKET:
            case SelfNaviDriverInfo.REFER_X_NONE:
            case SelfNaviDriverInfo.REFER_X_TOHOTAREA:
                return 9005;
            default:
                return 9000;
        }
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public int getSource() {
        return this.source;
    }

    public String getSourceName(){
        // Stays "homepage" for any source the switch does not list, including REFER_SELFDRVING
        // (6), while REFER_NONE (0) gives the literal text "null".
        String result = "homepage";
        switch (source){
            case REFER_NONE:
                result = "null";
                break;
            case REFER_HEAT:
                result = "heatmap";
                break;
            case PORTAL_TYPE_NAVIGATION:
                result  = "portal_type_navigation";
                break;
            case REFER_MARKET:
                result = "market";
                break;
            case REFER_TOHOTAREA:
                result = "tohotarea";
                break;
            case REFER_X:
            case REFER_X_NONE:
                result = "Xversion";
                break;
            case REFER_X_HOMEPAGE:
                result = "X_homepage";
                break;
            case REFER_X_MARKET:
                result = "X_market";
                break;
            case REFER_X_TOHOTAREA:
                result = "X_tohotarea";
                break;
        }
        return result;
    }

    public String getDriverTicket() {
        return driverTicket;
    }

    public void setDriverTicket(String driverTicket) {
    }

    public String getCarPoolState() {
        return carPoolState;
    }

    public void setCarPoolState(String carPoolState) {
        this.carPoolState = carPoolState;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }

    public String getDriverPhoneNum() {
        return driverPhoneNum;
    }

    public void setDriverPhoneNum(String driverPhoneNum) {
        this.driverPhoneNum = driverPhoneNum;
    }

    public SelfNaviDriverInfo() {
        // Objects built by the Parcel constructor instead keep the bizType that was written, not a
        // fresh ApolloControl value.
        bizType = ApolloControl.getBizType();
    }

    @Override
    public String toString() {
        // driverPhoneNum is left out of this text.
        return "SelfNaviDriverInfo{" +
                "driverId='" + driverId + '\'' +
                ", bizType=" + bizType +
                ", source=" + source +
                ", driverTicket='" + driverTicket + '\'' +
                ", carPoolState='" + carPoolState + '\'' +
                ", dispatchType='" + dispatchType + '\'' +
                ", dispatchId='" + dispatchId + '\'' +
                '}';
    }


    /**
     * The reads must match writeToParcel in both order and type. Adding a field means adding it at
     * the same position in both methods, or every later field is read from the wrong slot.
     */
    public SelfNaviDriverInfo(Parcel in) {
        driverId = in.readString();
        driverPhoneNum = in.readString();
        bizType = in.readInt();
        source = in.readInt();
        driverTicket = in.readString();
        carPoolState = in.readString();
        dispatchType = in.readString();
        dispatchId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(driverId);
        dest.writeString(driverPhoneNum);
        dest.writeInt(bizType);
        dest.writeInt(source);
        dest.writeString(driverTicket);
        dest.writeString(carPoolState);
        dest.writeString(dispatchType);
        dest.writeString(dispatchId);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild objects and arrays from a
     * Parcel.
     */
    public static final Creator<SelfNaviDriverInfo> CREATOR = new Creator<SelfNaviDriverInfo>() {
        @Override
        public SelfNaviDriverInfo createFromParcel(Parcel in) {
            return new SelfNaviDriverInfo(in);
        }

        @Override
        public SelfNaviDriverInfo[] newArray(int size) {
            return new SelfNaviDriverInfo[size];
        }
    };
}
