package com.didi.speechsynthesizer.config;

/**
 * Paths of the embedded engine's models.
 */
public class SpeechConstants {

    /** Names of the model assets. */
    public static final String TTS_TEXT_MODLE = "tts/text_hts_didi.dat";
    public static final String TTS_SPEECH_MODLE = "tts/speech_chn_didi";

    /** The speech model the engine runs with; set when the engine starts. */
    public static String TTS_SPEECH_PATH;

    public static void init() {
        if (TTS_SPEECH_PATH == null) {
            TTS_SPEECH_PATH = "/" + TTS_SPEECH_MODLE;
        }
    }
}
