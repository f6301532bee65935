package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * Remote switches of the X order panels: the sizes of the passenger and order status slots, in
 * pixels of this screen.
 */
public final class XApolloSPI {
    private static final XApolloSPI INSTANCE = new XApolloSPI();

    private XApolloSPI() {
    }

    public static XApolloSPI getInstance() {
        return INSTANCE;
    }

    /** Whether orders show the X style panels (passenger list over the order card). */
    public boolean isXViewEnabled() {
        return Apollo.o("map_x_order_view").a();
    }

    /** Whether pickup, carpool and prospect trips run the second version of their presenters. */
    public boolean isPresenterV2Enabled() {
        return Apollo.o("map_nav_presenter_v2").a();
    }

    /** Height the passenger list gets when its content overflows; 190 dp unless set remotely. */
    public int getPassengerHeight(Context context) {
        return dp(context, "passenger_height", 190);
    }

    /** Height of the order status slot under the passenger list; 150 dp unless set remotely. */
    public int getOrderStatusViewHeight(Context context) {
        return dp(context, "order_status_height", 150);
    }

    private static int dp(Context context, String key, int defaultDp) {
        IToggle toggle = Apollo.o("map_x_order_view");
        int value = toggle.a() ? toggle.c().k(key, defaultDp) : defaultDp;
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
