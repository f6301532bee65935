// Stand-in for the Hummer JS engine: the list component.
package com.didi.hummer.component.list;

import android.content.Context;
import android.widget.LinearLayout;

import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;

public class List extends HMBase<LinearLayout> {
    public List(Context context, JSValue jsValue) {
        super(context, jsValue);
    }

    @Override
    protected LinearLayout createViewInstance(Context context) {
        // Only a plain vertical LinearLayout in this stub, whereas Hummer's list recycles its item
        // views.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }
}
