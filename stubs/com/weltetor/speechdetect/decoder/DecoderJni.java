// Stand-in for the native keyword/speech detection decoder (libdecoder). The recognition model is
// native and not here: audio pushed to it is taken and nothing is detected (an empty result).
package com.weltetor.speechdetect.decoder;

public class DecoderJni {

    public static int pushData(byte[] data, int length, boolean isEnd) {
        return 0;
    }

    public static String getDetectResult() {
        return "";
    }

    public static int reset() {
        return 0;
    }

    public static int decoderExit() {
        return 0;
    }

    public static int detectDestroy() {
        return 0;
    }
}
