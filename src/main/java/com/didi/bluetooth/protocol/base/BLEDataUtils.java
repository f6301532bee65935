package com.didi.bluetooth.protocol.base;

import java.util.List;

/**
 * Byte helpers for BLE frames. A frame is one type byte followed by the payload.
 */
public final class BLEDataUtils {
    private BLEDataUtils() {
    }

    public static byte[] concat(List<byte[]> parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, result, offset, part.length);
            offset += part.length;
        }
        return result;
    }

    public static byte[] pack(byte[] payload, int dataType) {
        byte[] frame = new byte[payload.length + 1];
        frame[0] = (byte) dataType;
        System.arraycopy(payload, 0, frame, 1, payload.length);
        return frame;
    }

    /** Copies the payload of the frame into out and returns the frame's data type. */
    public static int unpack(byte[] frame, byte[] out) {
        System.arraycopy(frame, 1, out, 0, Math.min(out.length, frame.length - 1));
        return frame[0] & 0xFF;
    }

    public static byte getByte(byte[] data, int index) {
        return data[index];
    }

    public static byte[] subBytes(byte[] data, int begin, int count) {
        byte[] result = new byte[count];
        System.arraycopy(data, begin, result, 0, count);
        return result;
    }
}
