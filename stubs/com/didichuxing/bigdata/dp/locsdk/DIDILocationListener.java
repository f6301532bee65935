// Stand-in for the location SDK: receives location fixes, errors and provider status.
package com.didichuxing.bigdata.dp.locsdk;

public interface DIDILocationListener {
    void onLocationChanged(DIDILocation location);

    void onLocationError(int errType, ErrInfo errInfo);

    void onStatusUpdate(String provider, int status, String description);
}
