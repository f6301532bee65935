/*
 * Switch subclass adding no behaviour; both constructors pass straight through, so it can be made
 * in code or inflated from XML.
 */
package com.didi.map.setting.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** The on/off switch of the setting rows. */
public class SwitchButton extends Switch {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
