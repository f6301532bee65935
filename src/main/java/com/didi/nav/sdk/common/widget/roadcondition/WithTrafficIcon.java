package com.didi.nav.sdk.common.widget.roadcondition;

import android.view.View;

import com.didi.map.core.element.MapTrafficIcon;

/** A traffic event icon on the road condition bar, at its ratio of the route. */
public class WithTrafficIcon {
    public final MapTrafficIcon trafficIcon;
    public final float ratio;
    public final int iconResId;
    /** The placed icon; null while it is not placed (e.g. it would overlap another). */
    public View iconView;

    public WithTrafficIcon(MapTrafficIcon trafficIcon, float ratio, int iconResId) {
        this.trafficIcon = trafficIcon;
        this.ratio = ratio;
        this.iconResId = iconResId;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }
}
