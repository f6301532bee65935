/*
 * Registers ProgressActivity as the screen for component type PROGRESS, found by that alias
 * through the service loader. Launching the activity and driving its lifecycle are left to
 * BaseActivityComponent.
 */
package com.didi.greatwall.frame.component.progress;

import android.app.Activity;

import com.didi.greatwall.protocol.BaseActivityComponent;
import com.didi.greatwall.protocol.Component;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider(value = Component.class, alias = ProgressComponent.TYPE)
public class ProgressComponent extends BaseActivityComponent {
    public static final String TYPE = "PROGRESS";

    @Override
    public String getComponentType() {
        return TYPE;
    }

    @Override
    public Class<? extends Activity> getActivityClass() {
        return ProgressActivity.class;
    }

}
