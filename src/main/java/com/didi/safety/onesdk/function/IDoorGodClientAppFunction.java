package com.didi.safety.onesdk.function;

/** Functions the host app registers with the collection SDK. */
public interface IDoorGodClientAppFunction {
}
