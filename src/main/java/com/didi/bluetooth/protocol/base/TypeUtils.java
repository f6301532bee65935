/*
 * Converts ints, longs and floats to and from fixed-size byte arrays through ByteBuffer, whose
 * default order is big-endian; every method is stateless.
 */
package com.didi.bluetooth.protocol.base;

import java.nio.ByteBuffer;

/**
 * Big-endian conversions between numbers and bytes.
 */
public final class TypeUtils {
    private TypeUtils() {
    }

    public static byte[] intToBytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    public static byte[] longToBytes(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    public static byte[] floatToBytes(float value) {
        return ByteBuffer.allocate(4).putFloat(value).array();
    }

    public static int byteToInt(byte value) {
        // Masking drops the sign, so a byte reads as 0 to 255: (byte) 0xF0 gives 240, not -16.
        return value & 0xFF;
    }

    public static int bytesToInt(byte[] bytes) {
        // Reads only the first 4 bytes; a shorter array throws BufferUnderflowException.
        return ByteBuffer.wrap(bytes).getInt();
    }

    public static long bytesToLong(byte[] bytes) {
        return ByteBuffer.wrap(bytes).getLong();
    }

    public static float bytesToFloat(byte[] bytes) {
        return ByteBuffer.wrap(bytes).getFloat();
    }
}
