package com.didi.greatwall.frame.component.act;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.greatwall.frame.component.toolkit.ActivityComponentBridge;

/**
 * A procedure shown as a page: on resume it opens its page with the procedure's params and a name
 * under which the page finds this component and its listener; on destroy it closes the page.
 */
public abstract class GreatWallBaseActivityComponent extends GreatWallBaseComponent {
    private String componentName;

    public abstract Class<? extends Activity> getActivityClass();

    @Override
    public void onResume() {
        if (componentName != null) {
            return;
        }
        componentName = getClass().getSimpleName() + "@" + System.identityHashCode(this);
        ActivityComponentBridge.getInstance().put(componentName, this, componentListener);
        Intent intent = new Intent(context, getActivityClass());
        if (params != null) {
            intent.putExtras(params);
        }
        intent.putExtra("component_name", componentName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        if (componentName != null) {
            ActivityComponentBridge.getInstance().remove(componentName);
            componentName = null;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTIVITY_FINISH_ACTION"));
    }
}
