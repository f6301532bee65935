package com.didi.safety.onesdk.business;

/** Asks the security server for a collection's guide (config). */
public interface ConfigRequester {
    void request();
}
