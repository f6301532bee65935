/*
 * Packs ints and longs into little-endian byte arrays and reads an int back; toInt uses only the
 * first four entries.
 */
package com.veltefen.idocr.digest;

/**
 * Little-endian conversions between numbers and bytes; BlockDigest reverses them for its
 * big-endian words.
 */
public class ByteUtils {

    public static int toInt(byte[] bytes) {
        int value = 0;
        // Walks from the high byte down: {1,0,0,0} gives 1, and {0,0,0,1} gives 16777216.
        for (int i = 3; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }

    public static byte[] fromInt(int value) {
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }

    public static byte[] fromLong(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }
}
