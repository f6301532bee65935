package com.didi.sdk.push;

/**
 * The push protocol settings, as JSON {"l": [entry]}, that an app provides through SPI.
 */
public interface ISetting {
    String getSettings();
}
