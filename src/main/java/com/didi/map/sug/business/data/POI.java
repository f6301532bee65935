/*
 * A Parcelable record for one place: its name, address texts, city name and id, id string,
 * latitude and longitude, and two integer tags (coType, fetchType). writeToParcel and the Parcel
 * constructor walk the same eleven fields in the same order, which is how a POI is rebuilt from
 * the bytes.
 */
package com.didi.map.sug.business.data;

import android.os.Parcel;
import android.os.Parcelable;

public class POI
        implements Parcelable {
    public POI() {
    }

    /**
     * CREATOR lets Android rebuild POI objects and arrays from a Parcel by handing the source to
     * the Parcel constructor below.
     */
    public static final Parcelable.Creator<POI> CREATOR = new Parcelable.Creator<POI>() {
        @Override
        public POI createFromParcel(Parcel source) {
            return new POI(source);
        }

        @Override
        public POI[] newArray(int size) {
            return new POI[size];
        }
    };

    /**
     * Set to 0 by both getPOI converters in this package.
     */
    public int coType;

    // POI所在城市信息
    public String poiCity;

    // POI名字
    public String poiName;

    // POI经纬度
    public double longitude;
    public double latitude;

    // POI的地址信息
    public String poiAddress;

    // POI ID
    public String poiId;

    public String poiAddressAll;

    // POI CityID
    public int poiCityId;

    public String srctag;

    // POI类型
    public int fetchType;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in POI(Parcel) exactly; the Parcel has no
        // field names, so reordering or adding a field on only one side shifts every later value.
        dest.writeInt(coType);
        dest.writeString(poiCity);
        dest.writeString(poiName);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(poiAddress);
        dest.writeString(poiId);
        dest.writeString(poiAddressAll);
        dest.writeInt(poiCityId);
        dest.writeString(srctag);
        dest.writeInt(fetchType);
    }

    /**
     * Reads fields in the order writeToParcel wrote them: int, two strings, two doubles, three
     * strings, int, string, int.
     */
    public POI(Parcel source) {
        coType = source.readInt();
        poiCity = source.readString();
        poiName = source.readString();
        longitude = source.readDouble();
        latitude = source.readDouble();
        poiAddress = source.readString();
        poiId = source.readString();
        poiAddressAll = source.readString();
        poiCityId = source.readInt();
        srctag = source.readString();
        fetchType = source.readInt();
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }
}
