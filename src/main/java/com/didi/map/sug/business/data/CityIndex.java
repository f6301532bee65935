package com.didi.map.sug.business.data;

import java.io.Serializable;

/** One city of the pick list; groupName is the first letter of its pinyin. */
public class CityIndex implements Serializable {
    public int cityID;
    public String cityName;
    public String groupName;
}
