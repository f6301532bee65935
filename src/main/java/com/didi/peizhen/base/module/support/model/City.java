/*
 * Holds one city's name, id, pinyin spelling and hot-city flag, orders cities by pinyin without
 * regard to case, and can pass through an Android Parcel. Only name, id and pinyin are written to
 * the parcel, so a City rebuilt from one has isHotCity false.
 */
package com.didi.peizhen.base.module.support.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.peizhen.support.annotation.KeepClassMember;

@KeepClassMember
public class City implements Parcelable, Comparable<City> {

    public String cityName;
    public int cityId;
    public String pinYin;
    public boolean isHotCity;

    public City() { }

    /**
     * Delegates with isHotCity false; cityId stays 0 in both of these constructors.
     */
    public City(String cityName, String pinYin) {
        this(cityName, pinYin, false);
    }

    public City(String cityName, String pinYin, boolean isHotCity) {
        super();
        this.cityName = cityName;
        this.pinYin = pinYin;
        this.isHotCity = isHotCity;
    }

    /**
     * Reads the fields in the order writeToParcel writes them (name, id, pinyin); changing one
     * order without the other garbles every parcel.
     */
    public City(Parcel in) {
        cityName = in.readString();
        cityId = in.readInt();
        pinYin = in.readString();
    }

    @Override
    public int compareTo(City another) {
        // Upper-cases both spellings before comparing, so "beijing" sorts before "Shanghai" as
        // "BEIJING" < "SHANGHAI"; a null pinYin on either side throws NullPointerException.
        return pinYin.toUpperCase().compareTo(another.pinYin.toUpperCase());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeInt(cityId);
        dest.writeString(pinYin);
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
