/*
 * Keeps at most one SpeechRecognizer alive while the owning screen is resumed: assistantResume
 * creates it and starts a free-form listening session, while assistantPause and assistantDestroy
 * destroy it and clear the field. Each final result hands its first recognized string to the
 * OnUserSpoken callback and then listening starts again. The same restart follows a timeout or
 * no-match error, so the screen keeps listening in a loop until it is paused.
 */
package com.didi.map.sug.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Listens for a spoken destination while the search screen is in front, with the device's speech
 * recognizer, and hands the best match to the screen.
 */
public class VoiceAssistantController {
    public interface OnUserSpoken {
        void setTextToQueryAddress(@NonNull String address);
    }

    private final Activity activity;
    private final OnUserSpoken onUserSpoken;
    private SpeechRecognizer recognizer;

    public VoiceAssistantController(Activity activity, ViewGroup root, OnUserSpoken onUserSpoken) {
        this.activity = activity;
        this.onUserSpoken = onUserSpoken;
    }

    public void onNotifyOwnerResumed() {
        assistantResume();
    }

    public void onNotifyOwnerPaused() {
        assistantPause();
    }

    public void assistantResume() {
        // A second resume while a recognizer exists does nothing, so no second session starts;
        // without a recognition service nothing is created, and the later calls find null and
        // return.
        if (recognizer != null || !SpeechRecognizer.isRecognitionAvailable(activity)) {
            return;
        }
        recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                // A missing or empty result list sends nothing to the screen but still restarts
                // listening.
                if (texts != null && !texts.isEmpty()) {
                    onUserSpoken.setTextToQueryAddress(texts.get(0));
                }
                restartListening();
            }

            @Override public void onReadyForSpeech(Bundle params) { }
            @Override public void onBeginningOfSpeech() { }
            @Override public void onRmsChanged(float rmsdB) { }
            @Override public void onBufferReceived(byte[] buffer) { }
            @Override public void onEndOfSpeech() { }
            @Override public void onError(int error) {
                // Only these two errors restart listening; any other error leaves the recognizer
                // idle but non-null until the next pause clears it and the next resume builds a
                // new one.
                if (error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT || error == SpeechRecognizer.ERROR_NO_MATCH) {
                    restartListening();
                }
            }
            @Override public void onPartialResults(Bundle partialResults) { }
            @Override public void onEvent(int eventType, Bundle params) { }
        });
        recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM));
    }

    private void restartListening() {
        if (recognizer != null) {
            recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM));
        }
    }

    public void assistantPause() {
        if (recognizer != null) {
            // Clearing the field after destroy lets the next assistantResume pass its null check
            // and build a fresh recognizer.
            recognizer.destroy();
            recognizer = null;
        }
    }

    public void assistantDestroy() {
        assistantPause();
    }
}
