/*
 * Declares an empty final class with no fields or methods in the device package.
 */
package com.didi.drn.hummerx.device;

public final class DeviceInfoPlaceholder {
}
