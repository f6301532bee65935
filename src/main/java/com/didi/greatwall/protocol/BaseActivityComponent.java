package com.didi.greatwall.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A component shown as a screen: it opens its activity with the flow's params and takes the
 * screen's result through {@link ComponentBridge} under its type.
 */
public abstract class BaseActivityComponent extends AbsComponent {

    public abstract String getComponentType();

    public abstract Class<? extends Activity> getActivityClass();

    @Override
    public void onCreate(Context context, Bundle bundle, ComponentListener listener) {
        ComponentBridge.getInstance().register(getComponentType(), listener);
        Intent intent = new Intent(context, getActivityClass());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        ComponentBridge.getInstance().unregister(getComponentType());
    }
}
