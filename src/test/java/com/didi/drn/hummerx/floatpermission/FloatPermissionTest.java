/*
 * Checks the float-permission module that HummerxDrnPackage returns for the name
 * HMXIDRNFloatPermission. requestPermissions shows an alert dialog, the test clicks its positive
 * button, and later resumes of the host activity decide which of the two callbacks runs. The stack
 * manager is registered with the application before the host activity is built. Both callbacks
 * append a label to one list, so the final assertion checks which callback ran and how many times
 * it ran.
 */
package com.didi.drn.hummerx.floatpermission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.didi.drn.codegen.hummerxdrn.NativeDRNFloatPermissionSpec;
import com.didi.drn.hummerx.HummerxDrnPackage;
import com.didi.drn.hummerx.floatpermission.utils.HummerxDrnStackManager;
import com.didi.drn.testing.ShadowNativeCollections;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNativeCollections.ShadowReactBridge.class}, instrumentedPackages = "com.facebook.react.bridge")
public class FloatPermissionTest {

    /** After the settings screen, the next resume reports the outcome once, and the watcher removes itself. */
    @Test
    public void settingsRoundTripReportsOnce() {
        HummerxDrnStackManager.getInstance().register(RuntimeEnvironment.getApplication());
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        NativeDRNFloatPermissionSpec module = (NativeDRNFloatPermissionSpec) new HummerxDrnPackage().getModule("HMXIDRNFloatPermission", context);
        List<String> outcomes = new ArrayList<>();

        module.requestPermissions("tips", args -> outcomes.add("granted"), args -> outcomes.add("denied"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click posted before the host is paused and
        // resumed.
        shadowOf(Looper.getMainLooper()).idle();
        host.pause().resume();
        // The second pause and resume must add nothing. A repeated report would leave two denied
        // entries and fail the equality check.
        host.pause().resume();

        assertEquals(List.of("denied"), outcomes);
    }
}
