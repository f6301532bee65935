/*
 * Supplies, as a DRNReactPackageProvider service, a set holding the React Native packages for
 * Hummer, HummerX and HummerX views plus this app's PZDrnPackage.
 */
package com.didi.peizhen.drn;

import androidx.annotation.NonNull;

import com.didi.drn.api.core.DRNReactPackageProvider;
import com.didi.drn.hummer.framework.HummerDrnPackage;
import com.didi.drn.hummerx.HummerxDrnPackage;
import com.didi.drn.hummerx.HummerxDrnViewPackage;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.facebook.react.ReactPackage;

import java.util.HashSet;
import java.util.Set;

@ServiceProvider(DRNReactPackageProvider.class)
public class HummerDrnReactPackageProvider implements DRNReactPackageProvider {

    @NonNull
    @Override
    public Set<ReactPackage> addReactPackage() {
        // A new set of four fresh package instances is built on every call.
        Set<ReactPackage> set = new HashSet<>();
        set.add(new HummerDrnPackage());
        set.add(new HummerxDrnPackage());
        set.add(new HummerxDrnViewPackage());
        set.add(new PZDrnPackage());
        return set;
    }
}
