// Stand-in for the bluetooth collector SDK: receives one collection.
package com.didichuxing.security.bluetooth;

public interface BtCallback {
    void onFinish(BtResult result);
}
