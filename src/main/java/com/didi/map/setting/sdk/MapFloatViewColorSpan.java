package com.didi.map.setting.sdk;

import android.content.Context;
import android.text.style.ForegroundColorSpan;

/** Colours the "floating window" note beside the app's own navigation. */
public class MapFloatViewColorSpan extends ForegroundColorSpan {
    public MapFloatViewColorSpan(Context context) {
        super(context.getResources().getColor(R.color.map_setting_float_text_color));
    }
}
