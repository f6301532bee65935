/*
 * Plays the chunks of an AudioPlayer2 on its own thread. run opens a streaming AudioTrack, polls
 * nextPacket and writes each non-empty packet, sleeping 10 ms when none is ready, until the source
 * reports finished. pause and resume gate the loop through the object's monitor, and stop sets a
 * flag and wakes the loop. The listener hears started on the first written packet, progress for
 * each packet, and at the end either finished or a no-data error; after a stop it hears no final
 * callback.
 */
package com.didi.speechsynthesizer.player;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.data.AudioPacket;
import com.didi.speechsynthesizer.data.AudioPlayer2;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * Plays the 16-bit mono PCM that a synthesis hands out, chunk by chunk, on its own thread, until the
 * synthesis has ended and every chunk is played.
 */
public class SpeechPlayer implements PlayerController, Runnable {

    private final AudioPlayer2 mSource;
    private final SpeechConfig mConfig;
    private final PlayerListener mListener;
    /**
     * volatile so that the loop sees changes made from other threads without taking the lock.
     */
    private volatile boolean mStopped;
    private volatile boolean mPaused;
    private Thread mThread;

    public SpeechPlayer(AudioPlayer2 source, SpeechConfig config, PlayerListener listener) {
        mSource = source;
        mConfig = config;
        mListener = listener;
    }

    @Override
    public synchronized void start() {
        // A second call does nothing, and a player cannot be restarted after its thread ends.
        if (mThread == null) {
            mThread = new Thread(this, "speech-player");
            mThread.start();
        }
    }

    @Override
    public void stop() {
        // The flag is set before the notify, so a paused loop wakes up and sees it.
        mStopped = true;
        synchronized (this) {
            notifyAll();
        }
    }

    @Override
    public synchronized void pause() {
        mPaused = true;
        // The loop checks this only before it fetches the next packet, so a packet already being
        // written finishes first.
        mListener.onPaused(this);
    }

    @Override
    public synchronized void resume() {
        mPaused = false;
        notifyAll();
        mListener.onResumed(this);
    }

    @Override
    public void run() {
        int rate = mConfig.getSampleRate();
        AudioTrack track = null;
        try {
            // At least 4096 bytes: a reported minimum of 2048, or a negative error code, becomes
            // 4096.
            int size = Math.max(AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 4096);
            track = new AudioTrack(mConfig.getStreamType(), rate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
            track.play();
        } catch (RuntimeException e) {
            // A failed setup releases the track and reports an init error; nothing is played and
            // no other callback follows.
            if (track != null) {
                track.release();
            }
            SpeechLogger.logE("player init failed: " + e.getMessage());
            mListener.onPlayerError(this, SpeechSynthesizer.SPEECH_PLAYER_ERROR_INIT_FAILED);
            return;
        }
        boolean started = false;
        try {
            while (!mStopped) {
                synchronized (this) {
                    while (mPaused && !mStopped) {
                        // Waits inside a loop so that it rechecks after spurious wakeups and after
                        // a stop.
                        wait();
                    }
                }
                AudioPacket packet = mSource.nextPacket();
                if (packet != null && packet.data != null && packet.data.length > 0) {
                    if (!started) {
                        started = true;
                        mListener.onStarted(this);
                    }
                    track.write(packet.data, 0, packet.data.length);
                    mListener.onProgressChanged(this, packet.data, packet.data.length);
                } else if (mSource.isFinished()) {
                    break;
                } else {
                    Thread.sleep(10);
                }
            }
        } catch (InterruptedException e) {
            // An interrupt is treated as a stop, so no final callback follows.
            mStopped = true;
        } finally {
            track.stop();
            track.release();
        }
        // After a stop nothing is reported. A natural end reports finished if any data was
        // written, and NO_DATA_PLAYED otherwise.
        if (!mStopped) {
            if (started) {
                mListener.onFinished(this);
            } else {
                mListener.onPlayerError(this, SpeechSynthesizer.SPEECH_PLAYER_ERROR_NO_DATA_PLAYED);
            }
        }
    }
}
