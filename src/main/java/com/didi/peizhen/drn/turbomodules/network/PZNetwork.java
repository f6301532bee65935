/*
 * Exposes the NetworkService queries to JavaScript by overriding the generated NativePZNetworkSpec
 * methods. Every call is forwarded unchanged to one NetworkServiceImpl instance that is created
 * together with the module.
 */
package com.didi.peizhen.drn.turbomodules.network;

import com.didi.drn.codegen.peizhenbizdrn.NativePZNetworkSpec;
import com.didi.peizhen.support.annotation.KeepClassMember;
import com.facebook.react.bridge.ReactApplicationContext;

@KeepClassMember
public class PZNetwork extends NativePZNetworkSpec {
    public PZNetwork(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Created once per module instance, so every query from this module goes to the same service
     * object.
     */
    private final NetworkService networkService = new NetworkServiceImpl();

    /**
     * The service returns an int, which is widened to double because the overridden spec method
     * returns double.
     */
    @Override
    public double getNetworkState() {
        return networkService.getNetworkState();
    }

    @Override
    public String getWifiSSID() {
        return networkService.getWifiSSID();
    }

    @Override
    public boolean isAirplaneModeOn() {
        return networkService.isAirplaneModeOn();
    }

    @Override
    public boolean isMobileDataOn() {
        return networkService.isMobileDataOn();
    }

    @Override
    public boolean isNetworkAvailable() {
        return networkService.isNetworkAvailable();
    }

    @Override
    public boolean isSimReady() {
        return networkService.isSimReady();
    }
}
