/*
 * Inflates a divider layout into itself. LaneLineView inserts one between each pair of adjacent
 * lane cells.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.widget.skin.SkinLinearLayout;

public class LaneLineDivideView extends SkinLinearLayout {

    public static final String TAG = "LaneLineDivideView";
    public LaneLineDivideView(Context context) {
        this(context, null);
    }

    public LaneLineDivideView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LaneLineDivideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With a null context nothing is inflated and the view stays empty.
        if (context == null) {
            MR2Log.d(TAG, "context is null");
            return;
        }
        View.inflate(context, R.layout.nav_lane_line_divide_line_layout, this);
    }

}
