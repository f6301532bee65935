/*
 * Holds a synthesizer's parameter map, seeded with volume and speed 5, Chinese as the language and
 * a 16000 Hz rate, plus the audio stream type, which starts as STREAM_MUSIC. setParam checks
 * values and stores them as strings, and getSampleRate reads the rate back from the map.
 */
package com.didi.speechsynthesizer.config;

import android.media.AudioManager;
import android.os.Bundle;

import com.didi.speechsynthesizer.SpeechSynthesizer;

import java.util.HashMap;
import java.util.Map;

/**
 * A synthesizer's parameters (speaker, language, speed, volume, ...), the audio stream it plays on
 * and the bundle of the current request.
 */
public class SpeechConfig {

    public Bundle bundle;
    private int mStreamType = AudioManager.STREAM_MUSIC;
    private final Map<String, Object> mParams = new HashMap<>();

    public SpeechConfig() {
        mParams.put(SpeechSynthesizer.SPEAK_VOLUME, "5");
        mParams.put(SpeechSynthesizer.SPEAK_SPEED, "5");
        mParams.put(SpeechSynthesizer.PARAM_LANGUAGE, SpeechSynthesizer.LANGUAGE_ZH);
        mParams.put(SpeechSynthesizer.PARAM_AUDIO_RATE, "16000");
    }

    /**
     * Sets one parameter. Speed and volume take whole numbers; an empty key or value is refused.
     */
    public int setParam(int engineStatus, String key, String value) {
        // The key is checked first, so a call with both key and value empty returns
        // PARAM_KEY_INVALID.
        if (key == null || key.isEmpty()) {
            return SpeechSynthesizer.PARAM_KEY_INVALID;
        }
        if (value == null || value.isEmpty()) {
            return SpeechSynthesizer.PARAM_VALUE_INVALID;
        }
        if (SpeechSynthesizer.SPEAK_SPEED.equals(key) || SpeechSynthesizer.SPEAK_VOLUME.equals(key)) {
            try {
                // Only the format is checked: "7" is stored as the string "7", while "5.5" is
                // refused.
                Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return SpeechSynthesizer.PARAM_VALUE_INVALID;
            }
        }
        mParams.put(key, value);
        return SpeechSynthesizer.SYNTHESIZER_SUCCESS;
    }

    public Map<String, Object> getParams() {
        // The live map is returned, so changes made by the caller change this config.
        return mParams;
    }

    public void setStreamType(int streamType) {
        mStreamType = streamType;
    }

    public int getStreamType() {
        return mStreamType;
    }

    public int getSampleRate() {
        try {
            // A rate that is not a whole number, or none at all (String.valueOf gives "null"),
            // falls back to 16000.
            return Integer.parseInt(String.valueOf(mParams.get(SpeechSynthesizer.PARAM_AUDIO_RATE)));
        } catch (NumberFormatException e) {
            return 16000;
        }
    }
}
