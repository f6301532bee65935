// Stand-in for the Megvii liveness licence manager: it holds no licence and accepts none (a licence
// can't be had here), so checkCachedLicense answers 0 and setLicense refuses with -1.
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {
    public LivenessLicenseManager(Context context) {
    }

    /** The expiry (seconds since the epoch) of the cached licence; 0 when there is none. */
    public long checkCachedLicense() {
        return 0L;
    }

    /** Seconds until the new licence expires; -1: refused. */
    public long setLicense(String license) {
        return -1L;
    }
}
