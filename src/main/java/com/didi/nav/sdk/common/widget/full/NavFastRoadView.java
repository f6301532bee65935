/*
 * Fast-road card built on ABSNavFastRoadView. It supplies its layout and repaints its background
 * from the skin's dynamic background key whenever a skin is applied.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;

public class NavFastRoadView extends ABSNavFastRoadView {

    public NavFastRoadView(Context context) {
        // Unlike sibling widgets, the two-argument path passes defStyleAttr 0 to the base class.
        super(context, null);
    }

    public NavFastRoadView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public NavFastRoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.nav_fastroad_view;
    }

    @Override
    public void applySkin(@NonNull SkinProvider skinProvider) {
        super.applySkin(skinProvider);
        // Set after the base class applies the skin, so this background is the one that stays.
        setBackgroundResource(skinProvider.getResId("dynamicViewBg"));
    }
}
