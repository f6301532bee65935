/*
 * Groups a list of DDCityItem entries under one name. The list's own toString calls each item's
 * toString in turn.
 */
package com.didi.peizhen.base.module.support.response;

import com.didi.peizhen.support.annotation.KeepClassMember;

import java.util.ArrayList;

@KeepClassMember
public class DDCityList {
    public String name;
    public ArrayList<DDCityItem> cities;

    @Override
    public String toString() {
        return "DDCityList{" +
                "name='" + name + '\'' +
                ", cities=" + cities +
                '}';
    }
}
