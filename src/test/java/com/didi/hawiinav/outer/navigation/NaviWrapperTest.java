package com.didi.hawiinav.outer.navigation;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NaviWrapperTest {

    @Test
    public void constructsOverTheMap() {
        Application app = RuntimeEnvironment.getApplication();
        DidiMap map = new MapView(app).getMap();
        NaviWrapper wrapper = new NaviWrapper(app, map, false);
        assertNotNull(wrapper);
        wrapper.set3D(true);
        wrapper.setDayNight(true);
        wrapper.stopNavi();
    }
}
