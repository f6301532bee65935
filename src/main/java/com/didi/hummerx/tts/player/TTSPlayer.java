/*
 * Speaks texts through one process-wide TextToSpeech engine. play gives each text an id "tts-N"
 * and stores the text and its listener under that id. It then speaks at once, or, while the engine
 * is still starting, keeps the id as the single pending one until onInit. The engine's progress
 * callbacks use the id to find the listener, and finish removes both entries when an utterance
 * ends, stops or fails. Map and state access is synchronized on the player, which is shared by
 * play, onInit and the engine callbacks.
 */
package com.didi.hummerx.tts.player;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Speaks text with the system's text-to-speech engine, one text at a time (a new text replaces the
 * one being spoken). Each listener hears about its own text, which is also the case name passed
 * back. A text given before the engine is ready waits for it; if the engine fails to start, the
 * text gets error code 100.
 */
public class TTSPlayer {
    public static final int CODE_INIT_FAILED = 100;

    public interface TTSPlayStatusListener {
        void onError(String aCase, int code, String strText);

        void onFinish(String aCase);

        void onProgress(String aCase, int progress);

        void onStart(String aCase);
    }

    private static TTSPlayer instance;

    public static synchronized TTSPlayer getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an activity. Later
            // calls get the same instance and their context is ignored.
            instance = new TTSPlayer(context.getApplicationContext());
        }
        return instance;
    }

    private final TextToSpeech tts;
    private final Map<String, String> texts = new HashMap<>();
    private final Map<String, TTSPlayStatusListener> listeners = new HashMap<>();
    /**
     * Stays null until onInit runs; after that it holds the engine's init status, which speak
     * checks.
     */
    private Integer initStatus;
    private String pendingId;
    private int nextId;

    private TTSPlayer(Context context) {
        tts = new TextToSpeech(context, this::onInit);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
                TTSPlayStatusListener l = listener(id);
                if (l != null) l.onStart(text(id));
            }

            @Override
            public void onDone(String id) {
                TTSPlayStatusListener l = listener(id);
                // finish removes the entries before onFinish, so each listener hears the end of
                // its text only once.
                if (l != null) l.onFinish(finish(id));
            }

            @Override
            public void onStop(String id, boolean interrupted) {
                TTSPlayStatusListener l = listener(id);
                // A stopped or interrupted utterance, such as one flushed by a newer play, reports
                // onFinish and not an error.
                String text = finish(id);
                if (l != null) l.onFinish(text);
            }

            @Override
            public void onError(String id) {
                onError(id, TextToSpeech.ERROR);
            }

            @Override
            public void onError(String id, int errorCode) {
                TTSPlayStatusListener l = listener(id);
                String text = finish(id);
                // The text serves both as the case name and as the error text.
                if (l != null) l.onError(text, errorCode, text);
            }

            @Override
            public void onRangeStart(String id, int start, int end, int frame) {
                TTSPlayStatusListener l = listener(id);
                String text = text(id);
                if (l != null && text != null && text.length() > 0) {
                    // Progress is the percentage of characters reached: end 30 in a 120-character
                    // text gives 30 * 100 / 120 = 25.
                    l.onProgress(text, end * 100 / text.length());
                }
            }
        });
    }

    private synchronized TTSPlayStatusListener listener(String id) {
        return listeners.get(id);
    }

    private synchronized String text(String id) {
        return texts.get(id);
    }

    private synchronized String finish(String id) {
        listeners.remove(id);
        return texts.remove(id);
    }

    private synchronized void onInit(int status) {
        initStatus = status;
        String id = pendingId;
        pendingId = null;
        if (id != null) {
            // Only the last text given before init is spoken here. If the status is not SUCCESS,
            // speak reports CODE_INIT_FAILED to its listener instead.
            speak(id);
        }
    }

    public synchronized void play(String text, TTSPlayStatusListener listener) {
        String id = "tts-" + (nextId++);
        texts.put(id, text);
        listeners.put(id, listener);
        if (initStatus == null) {
            // A newer text given before init replaces the waiting one. The old listener gets
            // onFinish with its text, and that text is never spoken.
            if (pendingId != null) {
                TTSPlayStatusListener old = listeners.get(pendingId);
                String oldText = finish(pendingId);
                if (old != null) old.onFinish(oldText);
            }
            pendingId = id;
        } else {
            speak(id);
        }
    }

    private void speak(String id) {
        // speak runs only after initStatus is set, from onInit or from play's else branch, and
        // both callers hold the lock. This makes the comparison safe to unbox.
        if (initStatus != TextToSpeech.SUCCESS) {
            TTSPlayStatusListener l = listeners.remove(id);
            String text = texts.remove(id);
            if (l != null) l.onError(text, CODE_INIT_FAILED, text);
            return;
        }
        // QUEUE_FLUSH drops whatever is speaking or queued. Passing the id as the utterance id is
        // how the callbacks find the text and the listener.
        tts.speak(texts.get(id), TextToSpeech.QUEUE_FLUSH, null, id);
    }

    public void stop() {
        // Acts on the engine only; a text still pending before init is not cancelled.
        tts.stop();
    }

    public boolean isPlaying() {
        return tts.isSpeaking();
    }
}
