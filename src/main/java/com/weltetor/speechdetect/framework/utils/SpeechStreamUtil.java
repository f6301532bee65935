/*
 * Converts between 16-bit PCM sample arrays and little-endian byte arrays. Also provides blocking
 * loops that read from an InputStream or an AudioRecord until count bytes arrive or the source
 * ends, pausing 5 ms after each chunk.
 */
package com.weltetor.speechdetect.framework.utils;

import android.media.AudioRecord;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SpeechStreamUtil {
    /**
     * Byte pairs are read low byte first, so {0x34, 0x12} becomes 0x1234; an odd trailing byte is
     * dropped, so 5 bytes give 2 shorts.
     */
    public static short[] byteToShortArray(byte[] byteArray) {
        short[] shortArray = new short[byteArray.length / 2];
        ByteBuffer.wrap(byteArray).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shortArray);
        return shortArray;
    }

    /**
     * The inverse of byteToShortArray: 0x1234 becomes {0x34, 0x12}. The shift is arithmetic, but
     * the mask keeps only the wanted 8 bits.
     */
    public static byte[] shortToByteArray(short[] shortArray) {
        int length = shortArray.length;
        byte[] byteArray = new byte[length << 1];
        for (int i = 0; i < length; ++i) {
            int a = shortArray[i];
            int b = i << 1;
            byteArray[b + 0] = (byte) ((a) & 0xff);
            byteArray[b + 1] = (byte) ((a >> 8) & 0xff);
        }
        return byteArray;
    }

    /**
     * Returns the number of bytes read, which is less than count only when the stream reports its
     * end. A read of 0 bytes simply loops again, and each chunk adds a 5 ms sleep.
     */
    public static final int readFully(InputStream is, byte[] buffer, int offset, int count)
            throws IOException {
        if (count < 0)
            throw new IndexOutOfBoundsException();
        int n = 0;
        while (n < count) {
            int l = is.read(buffer, offset + n, count - n);
            if (l < 0)
                break;
            n += l;
            SystemClock.sleep(5);
        }
        return n;
    }

    public static final int readVadFully(InputStream is, byte[] buffer, int offset, int count)
            throws IOException {
        if (count < 0)
            throw new IndexOutOfBoundsException();
        int n = 0;
        while (n < count) {
            int l = is.read(buffer, offset + n, count - n);
            if (l < 0)
                break;
            n += l;
            SystemClock.sleep(5);
        }
        return n;
    }

    /**
     * A negative AudioRecord.read result ends the loop and the bytes gathered so far are returned.
     * Since n starts at 0 and only grows, the result is never negative and the error code is not
     * passed on.
     */
    public static final int readFully(AudioRecord ar, byte[] buffer, int offset, int count)
            throws IOException {
        if (count < 0)
            throw new IndexOutOfBoundsException();
        int n = 0;
        while (n < count) {
            int l = ar.read(buffer, offset + n, count - n);
            if (l < 0)
                break;
            n += l;
            SystemClock.sleep(5);
        }
        return n;
    }
}
