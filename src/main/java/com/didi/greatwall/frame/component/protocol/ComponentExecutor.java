/*
 * Dispatches lifecycle steps to a component. create and destroy work on any Component. resume,
 * pause and stop act only when the component is an AbsComponent and otherwise do nothing.
 */
package com.didi.greatwall.frame.component.protocol;

import android.content.Context;
import android.os.Bundle;

import com.didi.greatwall.protocol.AbsComponent;
import com.didi.greatwall.protocol.Component;
import com.didi.greatwall.protocol.ComponentListener;

/** Moves a component through its lifecycle; the resume, pause and stop steps reach AbsComponents only. */
public final class ComponentExecutor {
    private ComponentExecutor() {
    }

    /**
     * There is no null check here, so a null component throws.
     */
    public static void create(Component component, Context context, Bundle bundle, ComponentListener listener) {
        component.onCreate(context, bundle, listener);
    }

    /**
     * The instanceof check also makes this, pause and stop ignore null.
     */
    public static void resume(Component component) {
        if (component instanceof AbsComponent) {
            ((AbsComponent) component).onResume();
        }
    }

    public static void pause(Component component) {
        if (component instanceof AbsComponent) {
            ((AbsComponent) component).onPause();
        }
    }

    public static void stop(Component component) {
        if (component instanceof AbsComponent) {
            ((AbsComponent) component).onStop();
        }
    }

    /**
     * A null component is ignored.
     */
    public static void destroy(Component component) {
        if (component != null) {
            component.onDestroy();
        }
    }

    /**
     * The component is stopped before it is destroyed.
     */
    public static void stopAndDestroy(Component component) {
        stop(component);
        destroy(component);
    }
}
