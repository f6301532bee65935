/*
 * Server-backed synthesizer with one shared instance whose context, text encoding and listener are
 * overwritten by each createSynthesizer. synthesizeData makes a StreamingSynthesizer the data
 * session when none exists and sets its listener and collecting flag. startPlayer wraps that
 * session in a new SpeechPlayer after stopping any earlier player. releaseSynthesizer cancels and
 * drops both, so the next synthesizeData builds a fresh session.
 */
package com.didi.speechsynthesizer;

import android.content.Context;
import android.os.Handler;

import com.didi.speechsynthesizer.data.StreamingSynthesizer;
import com.didi.speechsynthesizer.data.SynthesisListener;
import com.didi.speechsynthesizer.player.PlayerListener;
import com.didi.speechsynthesizer.player.SpeechPlayer;

/**
 * The online synthesizer: the TTS server speaks the text and streams the audio back
 * (StreamingSynthesizer), and a player plays it as it comes.
 */
public class ServerSynthesizer extends SpeechSynthesizer {

    /**
     * One instance serves all callers, so a later create call replaces earlier settings.
     */
    private static final ServerSynthesizer INSTANCE = new ServerSynthesizer();

    public static ServerSynthesizer createSynthesizer(Context context, String textEncode,
                                                      SpeechSynthesizerListener listener) {
        INSTANCE.context = context;
        INSTANCE.textEncode = textEncode;
        INSTANCE.listener = listener;
        return INSTANCE;
    }

    public static ServerSynthesizer initSynthesizer(Context context, String textEncode,
                                                    SpeechSynthesizerListener listener) {
        // Same as createSynthesizer.
        return createSynthesizer(context, textEncode, listener);
    }

    @Override
    public int getEngineStatus() {
        // Returns 0 whatever the state.
        return 0;
    }

    /** The server keeps its own models. */
    @Override
    public int refreshModel(String dataFile) {
        return SYNTHESIZER_SUCCESS;
    }

    @Override
    public void releaseSynthesizer() {
        // Cancels before the session and player references are dropped.
        cancel();
        dataSession = null;
        playerController = null;
    }

    @Override
    public int setAutoPlay(boolean autoSpeech) {
        // Builds or reuses the session with no synthesis listener, which also removes any listener
        // set before.
        synthesizeData(autoSpeech, null);
        return SYNTHESIZER_SUCCESS;
    }

    @Override
    public int initEngine() {
        return setAutoPlay(true);
    }

    @Override
    public void synthesizeData(boolean autoPlay, SynthesisListener synthesisListener) {
        // An existing streaming session is reused; only a missing session, or one of another type,
        // is replaced.
        if (!(dataSession instanceof StreamingSynthesizer)) {
            StreamingSynthesizer streaming = new StreamingSynthesizer(context, config);
            // The player polls for chunks, so the streamer's "more data" messages need no answer.
            streaming.setHandler(new Handler(context.getMainLooper()));
            dataSession = streaming;
        }
        // Set on every call, so passing null removes the earlier listener.
        dataSession.setListener(synthesisListener);
        dataSession.setCollectingData(autoPlay);
    }

    @Override
    public void startSynthesis(boolean autoPlay, SynthesisListener synthesisListener,
                               SpeechSynthesizerListener listener) {
        if (listener != null) {
            // A null listener keeps the one set at creation.
            this.listener = listener;
        }
        synthesizeData(autoPlay, synthesisListener);
    }

    @Override
    public void startPlayer(PlayerListener playerListener) {
        if (playerController != null) {
            // The old player is stopped so that two threads do not write audio at the same time.
            playerController.stop();
        }
        // Needs synthesizeData to have run first, so that dataSession holds a
        // StreamingSynthesizer.
        playerController = new SpeechPlayer((StreamingSynthesizer) dataSession, config, playerListener);
        playerStarted = true;
        playerController.start();
    }
}
