/*
 * Registers the H5 page step as a Component service under the alias "H5_PAGE_PROCEDURE" and gives
 * its base component GreatWallWebActivity as the activity class.
 */
package com.didi.greatwall.frame.component.act;

import android.app.Activity;

import com.didi.greatwall.protocol.Component;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider(alias = GreatWallWebComponent.ALIAS, value = Component.class)
public class GreatWallWebComponent extends GreatWallBaseActivityComponent {
    public static final String ALIAS = "H5_PAGE_PROCEDURE";

    @Override
    public Class<? extends Activity> getActivityClass() {
        return GreatWallWebActivity.class;
    }
}
