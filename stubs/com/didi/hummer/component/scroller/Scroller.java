// Stand-in for the Hummer JS engine: the scroller component.
package com.didi.hummer.component.scroller;

import android.content.Context;
import android.widget.ScrollView;

import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;

public class Scroller extends HMBase<ScrollView> {
    public Scroller(Context context, JSValue jsValue) {
        super(context, jsValue);
    }

    @Override
    protected ScrollView createViewInstance(Context context) {
        return new ScrollView(context);
    }
}
