package com.didi.speechsynthesizer.data;

/**
 * One chunk of synthesized PCM audio. Indexes count from 1; a negative index marks the last chunk.
 */
public class AudioPacket {

    public byte[] data;
    public int index;
    public int progress;
    public int totalLength;
}
