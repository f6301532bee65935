/*
 * Carries the current driver and session context (IDs, phone number, business type, credential
 * strings, city, coordinates, order and caller values) as a Parcelable bundle of public fields.
 * Callers fill it through the no-argument constructor and field writes. writeToParcel and the
 * Parcel constructor move all fourteen fields in one fixed order, and CREATOR lets the platform
 * rebuild it on the receiving side. @Keep keeps the class and its members from being removed or
 * renamed when the code is shrunk.
 */
package com.didi.map.sug.business.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class SugDriverInfo implements Parcelable {
    /**
     * The platform looks this field up by name during unparcelling, so its name and static
     * modifiers must not change.
     */
    public static final Creator<SugDriverInfo> CREATOR = new Creator<SugDriverInfo>() {
        @Override
        public SugDriverInfo createFromParcel(Parcel source) {
            return new SugDriverInfo(source);
        }

        @Override
        public SugDriverInfo[] newArray(int size) {
            return new SugDriverInfo[size];
        }
    };

    public long driverId; //司机ID
    public String driverPhoneNum; //司机手机号
    public int bizType; //业务类型
    public String token; // token
    public String ticket; // ticket
    public String sA3Token; // sA3Token
    public String cityName; //城市名
    public int roadDestDist;
    public String orderID; //订单ID
    public int cityId; //城市ID
    public double lat; //经纬度
    public double lng; //经纬度
    public String callerId;
    public String oldManSignKey;

    /**
     * Every field starts at 0, 0.0 or null; nothing here checks that required values were set
     * before the object is parcelled.
     */
    public SugDriverInfo() {
    }

    /**
     * Prints every field, including the token, ticket and sA3Token values, so any log that uses
     * this output contains them.
     */
    @Override
    public String toString() {
        return "SugDriverInfo{" +
                "driverId=" + driverId +
                ", driverPhoneNum='" + driverPhoneNum + '\'' +
                ", bizType=" + bizType +
                ", token='" + token + '\'' +
                ", ticket='" + ticket + '\'' +
                ", sA3Token='" + sA3Token + '\'' +
                ", cityName='" + cityName + '\'' +
                ", roadDestDist=" + roadDestDist +
                ", orderID='" + orderID + '\'' +
                ", cityId=" + cityId +
                ", lat=" + lat +
                ", lng=" + lng +
                ", callerId='" + callerId + '\'' +
                ", oldManSignKey='" + oldManSignKey + '\'' +
                '}';
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All fourteen fields are written in declaration order, and the Parcel constructor must read
     * them in that same order; adding a field means adding it at the same position in both
     * methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.driverId);
        dest.writeString(this.driverPhoneNum);
        dest.writeInt(this.bizType);
        dest.writeString(this.token);
        dest.writeString(this.ticket);
        dest.writeString(this.sA3Token);
        dest.writeString(this.cityName);
        dest.writeInt(this.roadDestDist);
        dest.writeString(this.orderID);
        dest.writeInt(this.cityId);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.callerId);
        dest.writeString(this.oldManSignKey);
    }

    /**
     * Reads the fourteen values back in writeToParcel's order. A long, int or double read at a
     * string's position would misalign every value after it.
     */
    public SugDriverInfo(Parcel in) {
        this.driverId = in.readLong();
        this.driverPhoneNum = in.readString();
        this.bizType = in.readInt();
        this.token = in.readString();
        this.ticket = in.readString();
        this.sA3Token = in.readString();
        this.cityName = in.readString();
        this.roadDestDist = in.readInt();
        this.orderID = in.readString();
        this.cityId = in.readInt();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.callerId = in.readString();
        this.oldManSignKey = in.readString();
    }
}
