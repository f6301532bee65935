package com.didi.peizhen.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical group of choices on the demo screen.
 */
public class ExpandPickView extends LinearLayout {

    public ExpandPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
