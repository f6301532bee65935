/*
 * Wraps an Android TextToSpeech engine in a shared singleton that speaks short strings and holds
 * transient audio focus while an utterance plays. speak skips text equal to the last one spoken,
 * stores it as pendingText, and either speaks it at once or builds the engine; the engine reports
 * back through onInit, which sets the language and speaks the pending text. The progress listener
 * requests focus when an utterance starts and abandons it when the utterance finishes. Errors and
 * failed init shut the engine down and clear lastSpokenText, so the next speak rebuilds the engine
 * and can repeat the same text.
 */
package com.didi.safety.onesdk.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.didi.map.sdk.assistant.util.AudioFocusRequests;

import java.util.Locale;

public class TTSUtil implements TextToSpeech.OnInitListener {

    public static TTSUtil instance;
    public TextToSpeech tts;
    public Context context;
    public AudioManager audioManager;
    public AudioFocusRequest audioFocusRequest;
    public boolean ttsReady = false;
    public String pendingText;
    public String lastSpokenText = null;
    public static Locale locale = null;
    public boolean muted = false;
    private final AudioManager.OnAudioFocusChangeListener legacyFocusListener =
            focusChange -> onLegacyFocusChanged(focusChange);

    /**
     * Every call overwrites the static locale, even when the instance already exists, but the new
     * locale only takes effect at the next onInit. The context is used only on the first call.
     */
    public static synchronized TTSUtil getInstance(Context ctx, Locale lo) {
        locale = lo;
        if (instance == null) {
            instance = new TTSUtil(ctx, locale);
        }
        return instance;
    }

    public TTSUtil(Context ctx, Locale lo) {
        // The application context keeps this long-lived singleton from holding on to the caller's
        // Activity.
        this.context = ctx.getApplicationContext();
        locale = lo;
        audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Does nothing while an engine exists. The constructor returns before the engine is ready, and
     * onInit runs later. A rebuilt engine always starts at rate 0.9, whatever setSpeechRate set
     * before.
     */
    public final synchronized void initTts() {
        if (tts != null) return;
        tts = new TextToSpeech(context, this);
        tts.setSpeechRate(0.9f);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) { requestAudioFocus(); }

            @Override
            public void onDone(String utteranceId) { abandonAudioFocus(); }

            @Override
            public void onStop(String utteranceId, boolean interrupted) { abandonAudioFocus(); }

            @Override
            public void onError(String utteranceId) {
                abandonAudioFocus();
                shutdownTts();
                lastSpokenText = null;
            }
        });
    }

    @Override
    public void onInit(int status) {
        // On failed init or an unusable language, the engine is dropped as reset does, so the next
        // speak builds a new one. pendingText is kept.
        if (status != TextToSpeech.SUCCESS || tts == null) {
            reset();
            return;
        }
        int result = tts.setLanguage(locale);
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            reset();
            return;
        }
        ttsReady = true;
        if (pendingText != null) {
            speakInternal(pendingText);
            pendingText = null;
        }
    }

    /**
     * Text is dropped silently until the engine is ready. QUEUE_FLUSH cuts off any current speech.
     * When muted, the utterance still plays at volume 0, so the focus callbacks still fire.
     */
    public final void speakInternal(String text) {
        if (!ttsReady) return;
        Bundle params = new Bundle();
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, muted ? 0f : 1f);
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, "TTS_UTTERANCE_ID");
    }

    public final void requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            // A new request is built for each utterance and replaces the field, so
            // abandonAudioFocus releases the newest one. MAY_DUCK asks other apps to lower their
            // volume instead of pausing.
            audioFocusRequest = AudioFocusRequests.newBuilder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                    .setAudioAttributes(attrs)
                    .setOnAudioFocusChangeListener(focusChange -> onFocusChanged(focusChange))
                    .build();

            audioManager.requestAudioFocus(audioFocusRequest);

        } else {
            audioManager.requestAudioFocus(
                    legacyFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
            );
        }
    }

    public final void abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null) audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(legacyFocusListener);
        }
    }

    /**
     * Both focus listeners ignore changes, so speech goes on after focus is lost.
     */
    public static void onFocusChanged(int focusChange) {
    }

    public static void onLegacyFocusChanged(int focusChange) {
    }

    public void speak(String text) {
        LogUtils.d("TTS", "text is " + text + " lastspoken " + lastSpokenText);
        // Only the previous text is compared. For "A", "A", "B", "A", the second "A" is skipped
        // and the rest are spoken. A null text throws here.
        if (text.equals(lastSpokenText)) return;
        lastSpokenText = text;

        // If speak is called several times before init finishes, only the last text survives for
        // onInit to speak.
        pendingText = text;
        if (!ttsReady) {
            initTts();
        } else {
            speakInternal(text);
        }
    }

    public void stopSpeaking() {
        if (tts != null) tts.stop();
    }

    public void setMuted(boolean mute) {
        this.muted = mute;
    }

    /**
     * The new language is not saved to locale, so a rebuilt engine goes back to locale. Pitch and
     * rate set here are also lost when the engine is rebuilt.
     */
    public void setLanguage(Locale newLang) {
        if (tts != null) tts.setLanguage(newLang);
    }

    public void setSpeechRate(float rate) {
        if (tts != null) tts.setSpeechRate(rate);
    }

    public void setPitch(float pitch) {
        if (tts != null) tts.setPitch(pitch);
    }

    public void reset() {
        shutdownTts();
        lastSpokenText = null;
    }

    /**
     * ttsReady is cleared only when an engine existed.
     */
    public void shutdownTts() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
            ttsReady = false;
        }
    }
}
