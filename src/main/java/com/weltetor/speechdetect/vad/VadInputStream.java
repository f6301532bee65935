package com.weltetor.speechdetect.vad;

import java.io.IOException;
import java.io.InputStream;

/**
 * Audio read through it also goes to the voice-activity detector; detect() tells where the last
 * block stands in an utterance.
 */
public class VadInputStream extends InputStream {

    public enum SpeechStatus {
        DEFAULT, READY, BEGIN, END, MFE_TIMEOUT_ERR
    }

    private final InputStream mSource;
    private int mPrevious = Integer.MIN_VALUE;

    public VadInputStream(InputStream source) {
        mSource = source;
        MfeUtil.getInstance().mfeInit();
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int count = mSource.read(buffer, offset, length);
        if (count > 0) {
            byte[] block = new byte[count];
            System.arraycopy(buffer, offset, block, 0, count);
            MfeUtil.getInstance().sendData(block);
        }
        return count;
    }

    /**
     * READY when the first quiet block is seen, BEGIN when speech starts, END when it has ended;
     * DEFAULT while nothing changes.
     */
    public SpeechStatus detect() {
        int value = MfeUtil.getInstance().detect();
        SpeechStatus status = SpeechStatus.DEFAULT;
        if (value == 0 && mPrevious == Integer.MIN_VALUE) {
            status = SpeechStatus.READY;
        } else if (value == 1 && mPrevious != 1) {
            status = SpeechStatus.BEGIN;
        } else if (value == 6) {
            status = SpeechStatus.END;
        } else if (value < 0) {
            status = SpeechStatus.MFE_TIMEOUT_ERR;
        }
        mPrevious = value;
        return status;
    }

    @Override
    public void close() throws IOException {
        mSource.close();
        MfeUtil.getInstance().reset();
    }
}
