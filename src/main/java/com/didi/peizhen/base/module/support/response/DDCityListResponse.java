/*
 * Holds a city list reply: a trace id, an error number and message, and a list of named DDCityList
 * groups. toString nests the output of the groups and their items.
 */
package com.didi.peizhen.base.module.support.response;

import com.didi.peizhen.support.annotation.KeepClassMember;

import java.util.ArrayList;

@KeepClassMember
public class DDCityListResponse {

    public String traceid;
    public String errmsg;
    public int errno;
    public ArrayList<DDCityList> data;

    @Override
    public String toString() {
        return "DDCityListResponse{" +
                "traceid='" + traceid + '\'' +
                ", errmsg='" + errmsg + '\'' +
                ", errno=" + errno +
                ", data=" + data +
                '}';
    }
}
