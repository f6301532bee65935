/*
 * Single shared instance; each allowXOrder call reads the named Apollo switch again.
 */
package com.didi.map.setting.sdk.spi;

import com.didichuxing.apollo.sdk.Apollo;

/** Whether the X-order service is switched on. */
public class XOrderApolloSPI {
    private static final XOrderApolloSPI INSTANCE = new XOrderApolloSPI();

    public static XOrderApolloSPI getInstance() {
        return INSTANCE;
    }

    public boolean allowXOrder() {
        return Apollo.o("xapp_serving_switch_on_off").a();
    }
}
