/*
 * Pairs a synthesizer error code with a short English description, which is picked once when the
 * object is built.
 */
package com.didi.speechsynthesizer.publicutility;

import com.didi.speechsynthesizer.SpeechSynthesizer;

/**
 * An error code of the synthesizer with its description.
 */
public class SpeechError {

    public final int code;
    public final String description;

    public SpeechError(int code) {
        this.code = code;
        // Both fields are final, so the description stays matched to the code for the object's
        // whole life.
        this.description = describe(code);
    }

    private static String describe(int code) {
        switch (code) {
            case SpeechSynthesizer.SYNTHESIZER_ERROR_UNINITIALIZED:
                return "synthesizer not initialised";
            case SpeechSynthesizer.SYNTHESIZER_ERROR_BUSY:
                return "synthesizer busy";
            case SpeechSynthesizer.SYNTHESIZER_ERROR_EMPTY_TEXT_ERROR:
                return "empty text";
            case SpeechSynthesizer.SYNTHESIZER_ERROR_TOO_LONG_TEXT_ERROR:
                return "text too long";
            case SpeechSynthesizer.SYNTHESIZER_UNSUPPORTED_ENCODING:
                return "unsupported text encoding";
            case SpeechSynthesizer.SYNTHESIZER_SO_UNSATISFIED_LINK_ERROR:
                return "embedded engine library not loaded";
            case SpeechSynthesizer.SYNTHESIZER_ERROR_CONNECT_ERROR:
            // These four connection-related codes share one description, so the text alone cannot
            // tell them apart.
            case SpeechSynthesizer.SYNTHESIZER_ERROR_CONNECTION_TIMEOUT:
            case SpeechSynthesizer.SYNTHESIZER_ERROR_CANNOT_CONNECT_TO_SERVER:
            case SpeechSynthesizer.SYNTHESIZER_ERROR_NETWORK_DISCONNECTED:
                return "network error";
            case SpeechSynthesizer.SYNTHESIZER_ERROR_RESPONSE_PARSE_ERROR:
                return "server response not understood";
            default:
                // Codes not named above are split by range: an unmatched code from 4000 through
                // 4999 reads "player error", and an unmatched 3000 reads "synthesis error".
                return code >= 4000 && code < 5000 ? "player error" : "synthesis error";
        }
    }
}
