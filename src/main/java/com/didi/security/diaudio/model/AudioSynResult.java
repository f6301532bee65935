/*
 * Holds the sync answer's data block, with its code and message.
 */
package com.didi.security.diaudio.model;

/** The voiceprint sync answer. */
public class AudioSynResult {
    public Data data;

    public static class Data {
        public int code;
        public String message;
    }
}
