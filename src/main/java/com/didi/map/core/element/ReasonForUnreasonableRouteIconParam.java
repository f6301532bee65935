/*
 * Holds the icon type, restriction type, location, angle and reason ID for an icon that explains
 * an unreasonable route; @Keep stops code shrinking from removing or renaming it, and toString
 * reports the location under the label latLng.
 */
package com.didi.map.core.element;

import androidx.annotation.Keep;

import com.didi.map.outer.model.LatLng;

@Keep
public class ReasonForUnreasonableRouteIconParam {

    /**
     * 图标类型
     */
    public int type;
    /**
     * 限行类型
     */
    public int trafficRegulationsType;
    /**
     * 位置
     */
    public LatLng actualLocation;
    /**
     * 图标角度
     */
    public long iconAngle;

    /**
     * 原因 ID
     */
    public long reasonID;

    @Override
    public String toString() {
        return "ReasonForUnreasonableRouteIconParam{" +
                "type=" + type +
                ", trafficRegulationsType=" + trafficRegulationsType +
                ", latLng=" + actualLocation +
                ", iconAngle=" + iconAngle +
                ", reasonID=" + reasonID +
                '}';
    }
}
