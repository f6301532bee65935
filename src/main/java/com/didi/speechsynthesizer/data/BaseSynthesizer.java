/*
 * Keeps the state that synthesizer implementations share: audio packets keyed by index, a read
 * cursor, a finished flag, the listener and the config. Producers put packets into the map, and
 * readers walk it in index order, reading key n+1 after cursor n. Every access to the map locks on
 * the map itself. Most interface methods here do nothing or return 0 or null, and subclasses
 * override them.
 */
package com.didi.speechsynthesizer.data;

import android.content.Context;
import android.util.SparseArray;

import com.didi.speechsynthesizer.config.SpeechConfig;

/**
 * This abstract class implements {@link SynthesisController} partially, which resides in the middle of
 * inheritance chain and derives from base class. Next to it, it is the implementation class
 * implementing {@link SynthesisController}
 *
 */
public abstract class BaseSynthesizer implements SynthesisController, AudioPlayer2 {
    public SparseArray<AudioPacket> packets;
    public boolean storeEnabled = false;
    public static boolean enabled = true;
    public int currentIndex;
    public boolean finished;
    public Context context;
    public SynthesisListener listener;
    public SpeechConfig config;

    /**
     * reset() can be overridden, so a subclass override runs here before that subclass's own field
     * initializers do. packets is created on this first call.
     */
    public BaseSynthesizer(Context context, SpeechConfig config) {
        reset();
        this.context = context;
        this.config = config;
    }

    @Override
    public int refreshModel(String mode) {
        return 0;
    }

    @Override
    public void setListener(SynthesisListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCollectingData(boolean enabled) {
        this.storeEnabled = enabled;
    }

    @Override
    public void write(byte[] data) {

    }

    @Override
    public void flush() {

    }

    @Override
    public AudioPlayer2 getAudioPlayer() {
        return null;
    }

    public void reset() {
        currentIndex = 0;
        finished = false;
        if (packets == null) {
            packets = new SparseArray<>();
        } else {
            synchronized (packets) {
                packets.clear();
            }
        }
    }

    /**
     * Keys start at 1, so cursor 0 asks for packet 1. A gap in the keys ends iteration even when
     * later packets exist.
     */
    public boolean hasNextChunk() {
        boolean hasNext = false;
        synchronized (packets) {
            if (packets.get(currentIndex + 1) != null) {
                hasNext = true;
            }
        }
        return hasNext;
    }

    @Override
    public int initialize(boolean force) {
        return 0;
    }

    @Override
    public void release() {

    }

    @Override
    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
