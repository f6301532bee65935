package com.didi.map.sug.business.data;

import java.io.Serializable;
import java.util.ArrayList;

/** The server's city list: groups of cities, and the list's version. */
public class CityList implements Serializable {
    public int version;
    public ArrayList<CityGroup> list;

    public static class CityGroup implements Serializable {
        public String groupName;
        public ArrayList<CityIndex> allList;
    }
}
