// Stand-in for the Hummer JS engine: a component backed by an Android view and a JavaScript object.
package com.didi.hummer.render.component.view;

import android.content.Context;
import android.view.View;

import com.didi.hummer.core.engine.JSValue;

public abstract class HMBase<T extends View> {
    private final Context context;
    private final JSValue jsValue;
    private final T view;

    public HMBase(Context context, JSValue jsValue) {
        this.context = context;
        this.jsValue = jsValue == null ? new JSValue() : jsValue;
        this.view = createViewInstance(context);
    }

    protected abstract T createViewInstance(Context context);

    public Context getContext() {
        return context;
    }

    public JSValue getJSValue() {
        return jsValue;
    }

    public T getView() {
        return view;
    }
}
