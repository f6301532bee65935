/*
 * Subclass of PassengerController; both constructors ignore their input and only invoke the
 * superclass's no-argument constructor.
 */
package com.didi.hawiinav.travel;

import android.content.Context;
import com.didi.map.travel.PassengerController;

public class PassengerControllerV3 extends PassengerController {

    public PassengerControllerV3(Context p0) {
    }

    public PassengerControllerV3() {
    }
}
