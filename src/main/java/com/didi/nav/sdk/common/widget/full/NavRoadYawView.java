/*
 * Supplies its base class with a layout resource, a skinned background and layout params that
 * place the view full width at the bottom of a RelativeLayout parent.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.didi.nav.sdk.common.R;

/**
 * 偏航提示view
 *
 */
public class NavRoadYawView extends ABSNavRoadYawView {
    public NavRoadYawView(Context context) {
        super(context, null);
    }

    public NavRoadYawView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavRoadYawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The background comes from the "dynamicViewBg" skin key and is set before the base class
     * applies its own colors.
     */
    @Override
    public void applySkinColors() {
        int res = skinProvider.getResId("dynamicViewBg");
        this.setBackgroundResource(res);
        super.applySkinColors();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.nav_roadyaw_view;
    }

    /**
     * After the base setup, replaces the layout params with full-width, content-height params
     * aligned to the parent's bottom edge.
     */
    @Override
    public void initView() {
        super.initView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.setLayoutParams(layoutParams);
    }
}
