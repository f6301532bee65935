/*
 * Bottom-aligned dynamic-event card built on ABSNavDynamicView. It supplies its own layout, a
 * skin-driven background and a countdown rule. For example, a configured countdown of 5 gives 5000
 * ms when both flags are true; any other case gives 13000 ms.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.widget.RelativeLayout;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.MapNavApollo;

public class NavDynamicView extends ABSNavDynamicView {

    public NavDynamicView(Context context) {
        super(context);
    }

    @Override
    public void refreshStyle(int id) {
        // The background is set before the base class refreshes, using the skin's dynamic
        // background key.
        setBackgroundResource(skinProvider.getResId("dynamicViewBg"));
        super.refreshStyle(id);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.nav_dynamic_view;
    }

    @Override
    public long calculateCountDownMs(boolean hasOvertakingEvent, boolean isConfirmable, long countDownMs) {
        long count = MapNavApollo.getDynamicViewCountDown();
        if (count > 0 && hasOvertakingEvent && isConfirmable) {
            // apollo倒计时大于0且两个条件都满足时才使用下发的倒计时（秒），否则默认13秒
            return MapNavApollo.getDynamicViewCountDown() * 1000;
        }
        return 13000L;
    }

    @Override
    public void initViews(int viewID) {
        super.initViews(viewID);
        // Replaces any layout params given by the parent with full width, wrap height and
        // alignment to the parent's bottom. This rule only has effect inside a RelativeLayout.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(rl);
    }
}
