/*
 * Holds one city entry with a name, tags, a numeric city id and coordinates. Here lat and lng are
 * strings, not the doubles used by the request types. toString prints every field, quoting the two
 * text fields.
 */
package com.didi.peizhen.base.module.support.response;

import com.didi.peizhen.support.annotation.KeepClassMember;

@KeepClassMember
public class DDCityItem {
    public String name;
    public String tags;
    public int cityid;       // 城市 ID
    public String lat;       // 纬度
    public String lng;       // 经度

    @Override
    public String toString() {
        return "DDCityItem{" +
                "name='" + name + '\'' +
                ", tags='" + tags + '\'' +
                ", cityid=" + cityid +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}
