// Stand-in for the wireless security (WSG) SDK: collection for a scene, through SecurityWrapper.
package com.didi.security.wireless;

import com.didi.security.wireless.adapter.SecurityWrapper;

public final class SecurityManager {
    private SecurityManager() {
    }

    public static String syncCollect(String scene, int param) {
        return SecurityWrapper.c(scene);
    }

    public static String syncCollectBeforeUpdate(String scene) {
        return SecurityWrapper.c(scene);
    }
}
