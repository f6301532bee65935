// Stand-in for the base SDK's module loader: loads the Incubator provider (SPI) with the alias.
package com.didi.sdk.data;

import android.content.Context;

import com.didichuxing.foundation.spi.ServiceLoader;

public final class NimbleLoader {
    public static NimbleLoader create() {
        return new NimbleLoader();
    }

    public void load(String alias, Context context) {
        for (Incubator incubator : ServiceLoader.load(Incubator.class, alias)) {
            incubator.onCreate(context);
        }
    }
}
