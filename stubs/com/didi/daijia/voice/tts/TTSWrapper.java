// Stand-in for the driver voice SDK's TTS engine: hands on to Android's TextToSpeech.
package com.didi.daijia.voice.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

public class TTSWrapper {

    private final TextToSpeech tts;
    private Runnable onDone;

    public TTSWrapper(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), status -> { });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                finished();
            }

            @Override
            public void onError(String utteranceId) {
                finished();
            }
        });
    }

    private void finished() {
        Runnable done = onDone;
        onDone = null;
        if (done != null) {
            done.run();
        }
    }

    /** Speaks the text; onDone runs when it has been spoken or failed. */
    public void speak(String text, Runnable onDone) {
        this.onDone = onDone;
        if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(text.hashCode())) != TextToSpeech.SUCCESS) {
            finished();
        }
    }

    public void stop() {
        onDone = null;
        tts.stop();
    }
}
