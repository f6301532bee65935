/*
 * Registers the native page step as a Component service under the alias "NATIVE_PAGE_PROCEDURE"
 * and gives its base component GreatWallNativeActivity as the activity class.
 */
package com.didi.greatwall.frame.component.act;

import android.app.Activity;

import com.didi.greatwall.protocol.Component;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider(alias = GreatWallNativeProcedureComponent.ALIAS, value = Component.class)
public class GreatWallNativeProcedureComponent extends GreatWallBaseActivityComponent {
    public static final String ALIAS = "NATIVE_PAGE_PROCEDURE";

    @Override
    public Class<? extends Activity> getActivityClass() {
        return GreatWallNativeActivity.class;
    }
}
