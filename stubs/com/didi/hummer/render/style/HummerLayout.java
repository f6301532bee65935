// Stand-in for the Hummer JS engine: the container of a page's views.
package com.didi.hummer.render.style;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.didi.hummer.render.component.view.HMBase;

public class HummerLayout extends FrameLayout {
    public HummerLayout(Context context) {
        super(context);
    }

    public HummerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HummerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Adds the component's view. */
    public void addView(HMBase<?> child) {
        if (child != null && child.getView() != null) {
            addView(child.getView());
        }
    }
}
