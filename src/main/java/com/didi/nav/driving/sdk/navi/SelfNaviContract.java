package com.didi.nav.driving.sdk.navi;

import android.view.KeyEvent;

import com.didi.map.outer.map.DidiMap;

/** The self-drive navigation page's view, as its presenter and the activity use it. */
public interface SelfNaviContract {
    interface ISelfNaviView {
        DidiMap getMap();

        /** True when the view used the key. */
        boolean onKeyDown(int keyCode, KeyEvent event);

        void setForeground(boolean foreground);

        boolean isForeground();

        /** The next manoeuvre: distance to it and the road after it. */
        void showGuidance(String distance, String unit, String roadName);

        void setNight(boolean night);

        /** The guidance panel's close button. */
        void setOnCloseListener(android.view.View.OnClickListener listener);
    }
}
