/*
 * Creates the date picker through HummerxDrnViewPackage as a React host would and passes it a
 * config prop. It then checks that the first selectable time lies 60 to 90 minutes ahead, on a
 * 30-minute grid.
 */
package com.didi.drn.hummerx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.didi.drn.hummerx.datepicker.HMXIDatePickerView;
import com.didi.drn.testing.ShadowNativeCollections;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNativeCollections.ShadowReactBridge.class}, instrumentedPackages = "com.facebook.react.bridge")
public class HummerxDrnViewPackageTest {

    /** The host creates the date picker from the package and hands it its config prop. */
    @Test
    public void datePickerOffersTimesFromConfig() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        ViewManager manager = new HummerxDrnViewPackage().createViewManagers(context).get(0);
        assertEquals("HMXIDatePickerView", manager.getName());

        JavaOnlyMap config = JavaOnlyMap.of("minutesInterval", 30, "appointmentDay", 2, "earliestDelta", 60);
        long before = System.currentTimeMillis();
        // The config prop goes in as the initial props, so the picker reads it while the view is
        // being created.
        HMXIDatePickerView view = (HMXIDatePickerView) manager.createView(7, new ThemedReactContext(context, context),
                new ReactStylesDiffMap(JavaOnlyMap.of("config", config)), null, null);

        long selected = view.pickerView.getCurrentSelectTime();
        // Example: at 10:07 the earliest time is 11:07, and the next 30-minute slot is 11:30, 83
        // minutes ahead. The extra second allows for time passing between reading before and
        // calling createView.
        assertTrue(selected >= before + 60 * 60_000L && selected < before + 90 * 60_000L + 1000);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(selected);
        assertEquals(0, cal.get(Calendar.MINUTE) % 30);
    }
}
