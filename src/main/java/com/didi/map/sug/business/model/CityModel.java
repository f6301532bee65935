package com.didi.map.sug.business.model;

import android.content.Context;

import com.didi.map.sug.base.ResultCallback;
import com.didi.map.sug.business.data.CityList;

/** The city list from the search server (/geo/cities), with its version. */
public class CityModel implements ICityModel {
    public CityModel(Context context) {
    }

    @Override
    public void getCityList(int version, ResultCallback<CityList> callback) {
        SugServer.get("geo/cities", new String[]{"version", String.valueOf(version)}, CityList.class, callback);
    }
}
