// Stand-in for the DoKit debugging kit's test manager. Its test mode is opened only from the kit's
// floating panel, which is not part of this build, so it stays closed.
package com.didichuxing.doraemonkit.kit.test;

public final class DoKitTestManager {

    public static final DoKitTestManager INSTANCE = new DoKitTestManager();

    public boolean isClose() {
        return true;
    }
}
