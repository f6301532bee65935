/*
 * Wraps one shared TextToSpeech engine behind a class lock. init creates it once, and play speaks
 * at once when the engine is ready or queues until the init callback runs. That callback either
 * flushes the queue in order or, on failure, drops it.
 */
package com.didi.nav.sdk.common.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.didi.nav.sdk.common.data.DiDiTtsText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Speaks navigation sentences with the device's text-to-speech. Sentences asked for before the
 * engine is ready are spoken once it is; the last one played is kept.
 */
public final class TtsPlayer {
    private static TextToSpeech tts;
    private static boolean ready;
    private static boolean initFailed;
    private static final List<String> pending = new ArrayList<>();
    private static String lastPlayed;

    private TtsPlayer() {
    }

    public static synchronized void init(Context context) {
        if (tts != null) {
            return;
        }
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            // Takes the same class lock as play, so no sentence is queued while the queue is being
            // flushed or cleared.
            synchronized (TtsPlayer.class) {
                ready = status == TextToSpeech.SUCCESS;
                initFailed = !ready;
                if (ready) {
                    tts.setLanguage(Locale.CHINESE);
                    for (String text : pending) {
                        speak(text);
                    }
                }
                // The queue is cleared on failure too, so queued sentences are dropped, and later
                // play calls skip queuing because initFailed is set.
                pending.clear();
            }
        });
    }

    public static synchronized void play(DiDiTtsText text) {
        if (text == null || text.text == null) {
            return;
        }
        lastPlayed = text.text;
        // Before init, with tts still null, the sentence is neither spoken nor queued, yet
        // getLastPlayed still returns it.
        if (ready) {
            speak(text.text);
        } else if (tts != null && !initFailed) {
            pending.add(text.text);
        }
    }

    public static synchronized String getLastPlayed() {
        return lastPlayed;
    }

    private static void speak(String text) {
        // QUEUE_ADD puts a sentence after any still playing; the utterance id comes from the
        // text's hash, so repeated text reuses an id.
        tts.speak(text, TextToSpeech.QUEUE_ADD, null, "nav-" + text.hashCode());
    }
}
