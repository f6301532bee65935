package com.didi.nav.sdk.common.data;

/** One route of several: a ETA, b EDA, c its traffic lights count as the engine reports them. */
public class MultiRouteEtaEdaInfo {
    public long a;
    public long b;
    public long c;

    @Override
    public String toString() {
        return "MultiRouteEtaEdaInfo{eta=" + a + ", eda=" + b + ", lights=" + c + "}";
    }
}
