// Stand-in for the Omega event-tracking SDK: its configuration constants.
package com.didichuxing.omega.sdk.common;

public class OmegaConfig {
    public static final String SDK_VERSION = "stand-in";
}
