/*
 * Subclass of DriverController whose two constructors, one taking a Context, store nothing and run
 * only the implicit no-argument superclass constructor.
 */
package com.didi.hawiinav.travel;

import android.content.Context;
import com.didi.map.travel.DriverController;

public class DriverControllerV3 extends DriverController {

    public DriverControllerV3(Context p0) {
    }

    public DriverControllerV3() {
    }
}
