package com.didi.speechsynthesizer.data;

/**
 * Where a player takes synthesized audio from, chunk by chunk.
 */
public interface AudioPlayer2 {

    void write(byte[] data);

    void flush();

    /** The next chunk, or null when none is ready yet. */
    AudioPacket nextPacket();

    /** True once synthesis has ended and every chunk has been taken. */
    boolean isFinished();
}
