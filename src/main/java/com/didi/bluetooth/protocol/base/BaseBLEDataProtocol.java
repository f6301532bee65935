package com.didi.bluetooth.protocol.base;

/**
 * Turns one kind of BLE record into a frame (type byte, then payload) and back.
 */
public abstract class BaseBLEDataProtocol<T extends BaseBLEData> {
    public abstract byte[] encode(T data, String appSecret);

    public abstract T decode(byte[] data, String appSecret);
}
