// Stand-in for the Hummer JS engine: the generated bridge of one component: makes instances and calls their methods.
package com.didi.hummer.render.component.view;

import com.didi.hummer.core.engine.JSValue;

public abstract class BaseInvoker<T> {
    /** The component's name in JavaScript. */
    public abstract String getName();

    public abstract T createInstance(JSValue jsValue, Object... params);

    public abstract Object invoke(T instance, String method, Object... args);
}
